package app.auth.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util.Logger;

/**
 * Collects the process reports of the one-key login core (code, operator, process, step, result,
 * times). The reports are logged and kept in memory; the tree names no server for them.
 */
public class ReportManager {
    private static volatile ReportManager instance;

    public final List<JSONObject> pending = new ArrayList<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void report(int code, String operator, int process, String step, String success, String result,
                       String preTime, long cost, long total, String codeText, String message,
                       boolean ticket, boolean auth) {
        JSONObject row = new JSONObject();
        try {
            row.put("code", code).put("operator", operator).put("process", process).put("step", step)
                    .put("success", success).put("result", result).put("preTime", preTime).put("cost", cost)
                    .put("total", total).put("codeText", codeText).put("message", message);
        } catch (Exception ignored) {
        }
        synchronized (pending) {
            pending.add(row);
        }
        Logger.debug("ProcessFenroNiaLogger", "report--" + row);
    }
}
