/*
 * Process-wide singleton holding a JsBridge2 listener. The nested holder class creates the
 * instance on the first getInstance call, and setListener returns the instance so calls can be
 * chained.
 */
package app.settings;

import app.web.jsbridge.JsBridge2;

public class Settings2 {

    public JsBridge2 listener;

    public static class SettingsHolder {
        public static Settings2 instance = new Settings2();
    }

    private Settings2() {

    }

    public static Settings2 getInstance() {
        return Settings2.SettingsHolder.instance;
    }

    public Settings2 setListener(JsBridge2 listener) {
        this.listener = listener;
        return this;
    }
}
