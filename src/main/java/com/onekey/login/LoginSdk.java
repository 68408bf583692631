package com.onekey.login;

import android.content.Context;

import com.onekey.login.listener.InitListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.auth.task.ResultDispatcher;
import app.login.ReportTask;
import app.login.SdkCore;

/**
 * Entry of the one-key login core (app.login.SdkCore). init wires the core, then fetches the
 * operator config on the core's executor; the outcome reaches the listener (1022 = ready).
 */
public class LoginSdk {
    private static final LoginSdk INSTANCE = new LoginSdk();

    public static LoginSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        SdkCore core = SdkCore.getInstance();
        // The executor is made once and reused on later init calls. Its daemon thread does not
        // keep the process alive.
        if (core.executor == null) {
            ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "one-key-login");
                thread.setDaemon(true);
                return thread;
            });
            core.executor = executor;
        }
        core.context = context;
        core.init(context, appId);
        // The listener is set before the task is queued, so a result cannot be dispatched before a
        // listener exists.
        ResultDispatcher.getInstance().initListener = listener;
        core.executor.execute(new ReportTask(core, 1));
    }
}
