package app.track;

import android.app.Application;
import android.text.TextUtils;

import app.context.DeviceContext;
import app.prefs.LogCachePrefs;
import app.track.event.UserInfo;
import app.track.lifecycle.ActivityTracker;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The datapick tracker: every event, profile and link message is appended to the log cache
 * ("dataPickCache" / logStrCache) and sent to the collect endpoint on the tracker's thread; the
 * cache is cleared only after the server accepted the batch, so unsent messages go with the next
 * send.
 */
public class Tracker {

    public static final String COLLECT_URL = "https://datapick.example/api/v1/log";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so the double-checked getInstance never hands out a half-built tracker.
     */
    private static volatile Tracker instance;

    /** Page titles registered by pages, keyed by AccountUtils.getPageKey. */
    public final Map<String, String> pageNames = new ConcurrentHashMap<>();
    public final Map<String, String> activityTitleMap = new ConcurrentHashMap<>();
    public final Map<String, String> fragmentTitleMap = new ConcurrentHashMap<>();
    public SessionManager sessionManager = new SessionManager();
    public boolean startReported;
    public String phone;
    public String targetId;
    /**
     * When set, this is used for messages without an explicit session, ahead of sessionManager's
     * id.
     */
    public String sessionId;
    private final OkHttpClient client = new OkHttpClient();

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }

    /** Keeps the application context and registers the page lifecycle tracker. */
    public void init(Application application) {
        DeviceContext.appContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public UserInfo.UserInfoBuilder newUserInfoBuilder() {
        return new UserInfo.UserInfoBuilder(LogType.INFO);
    }

    /** Builder for an update of the profile already sent. */
    public UserInfo.UserInfoBuilder userInfo() {
        return new UserInfo.UserInfoBuilder(LogType.INFOUPDATE);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void track(String eventName, JSONObject properties) {
        // Uses the id set by setSessionId; when that is null, log falls back to sessionManager's
        // id.
        track(sessionId, eventName, properties);
    }

    public void track(String sessionId, String eventName, JSONObject properties) {
        // Failures are printed and swallowed, so tracking never throws to the caller.
        try {
            log(sessionId, LogType.TRACK, eventName, properties, "track");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one message and schedules a send.
     */
    public void log(Object session, LogType type, String eventName, JSONObject properties, String kind) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("type", kind);
        message.put("log_type", type.value);
        if (eventName != null) {
            message.put("event", eventName);
        }
        // Priority is the session passed in, then setSessionId's id, then sessionManager's current
        // id. E.g. track(null, ...) with no id set uses sessionManager.sessionId.
        message.put("session_id", session != null ? String.valueOf(session)
                : (sessionId != null ? sessionId : sessionManager.sessionId));
        message.put("time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(targetId)) {
            message.put("target_id", targetId);
        }
        if (!TextUtils.isEmpty(phone)) {
            message.put("phone", phone);
        }
        // properties is always present, as an empty object when none is given.
        message.put("properties", properties != null ? properties : new JSONObject());
        // Set when the message is built, so it stays true even if the send later fails.
        if ("$StartApp".equals(eventName)) {
            startReported = true;
        }
        // Read, append and write share one lock with flush's trim, so two messages logged at once
        // are never lost to an overwrite.
        synchronized (this) {
            JSONArray cached = readCache();
            cached.put(message);
            // apply updates the in-memory prefs at once, so the next readCache already sees this
            // message.
            LogCachePrefs.getInstance().prefs.edit().putString("logStrCache", cached.toString()).apply();
        }
        // getInstance creates the executor; without this call the static field can still be null.
        ExecutorHolder.getInstance();
        // One task per message. Sends run one after another on the single thread, and each sends
        // whatever is still cached.
        ExecutorHolder.executor.execute(new TrackTask(this));
    }

    /** Messages stored and not yet accepted by the server. */
    public synchronized JSONArray readCache() {
        // Empty or unreadable text gives an empty array, so a corrupt cache is replaced by the
        // next write.
        String text = LogCachePrefs.getInstance().prefs.getString("logStrCache", "");
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }

    /** Sends the cached messages in one batch; keeps them when the send fails. */
    public void flush() {
        // Before init nothing is sent and the messages stay cached.
        if (DeviceContext.appContext == null) {
            return;
        }
        JSONArray batch = readCache();
        if (batch.length() == 0) {
            return;
        }
        // When the stub.server system property is set, its value with /api/v1/log appended
        // replaces the collect URL.
        String url = System.getProperty("stub.server") == null ? COLLECT_URL
                : System.getProperty("stub.server") + "/api/v1/log";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, batch.toString())).build();
        // The network call runs outside the lock, so logging is not blocked while a send is in
        // flight.
        try (Response response = client.newCall(request).execute()) {
            // A non-success status keeps the cache as it is, like an IOException.
            if (response.isSuccessful()) {
                synchronized (this) {
                    // Messages logged during the send were appended after the batch; only those
                    // past batch.length() are kept. E.g. a batch of 3 with 5 cached now keeps
                    // messages 4 and 5.
                    JSONArray now = readCache();
                    JSONArray rest = new JSONArray();
                    for (int i = batch.length(); i < now.length(); i++) {
                        rest.put(now.opt(i));
                    }
                    // The key is cleared when nothing remains.
                    if (rest.length() == 0) {
                        LogCachePrefs.getInstance().clearLogStrCache();
                    } else {
                        LogCachePrefs.getInstance().prefs.edit().putString("logStrCache", rest.toString()).apply();
                    }
                }
            }
        } catch (IOException e) {
            // Unsent messages stay in the cache for the next send.
        }
    }
}
