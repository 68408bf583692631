package app.analytics.event;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.config.AnalyticsConfig;
import app.analytics.log.AnalyticsLogger;
import app.context.DeviceContext;

/**
 * A named analytics event with its properties; send() hands it to Umeng analytics (nothing is sent
 * before the app context is known).
 */
public class CustomEvent {
    public final LinkedHashMap properties;
    public final String name;
    public final Object extra;

    public CustomEvent(LinkedHashMap properties, String name, Object extra) {
        // Null properties become an empty map, so the log and the send never see null.
        this.properties = properties == null ? new LinkedHashMap() : properties;
        this.name = name;
        this.extra = extra;
    }

    @SuppressWarnings("unchecked")
    public void send() {
        // Logging comes before the context check, so an event dropped for want of a context still
        // shows in the debug log.
        if (AnalyticsConfig.Holder.INSTANCE.debug) {
            AnalyticsLogger.Holder.INSTANCE.log(name + " " + properties);
        }
        if (DeviceContext.appContext == null) {
            return;
        }
        // Only the name and properties are sent; extra stays with the object.
        MobclickAgent.onEventObject(DeviceContext.appContext, name, (Map<String, Object>) properties);
    }
}
