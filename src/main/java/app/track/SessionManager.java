package app.track;

import java.util.UUID;

/**
 * The tracking session: a new id while the app is in use; stopping it ends the session so the
 * next one starts with a fresh id.
 */
public class SessionManager {
    public String sessionId = UUID.randomUUID().toString();
    public boolean active = true;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A new id is drawn at once; setActive(true) afterwards reuses that id.
     */
    public void stop() {
        active = false;
        sessionId = UUID.randomUUID().toString();
    }
}
