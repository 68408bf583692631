package oms.mmc.fu.core.module.account;

import android.content.Context;

import com.umeng.message.PushAgent;

import app.util.AccountUtils;

/**
 * The user's account as the talisman home sees it: the push token and the login session.
 */
public class AccountRepository {
    private final Context context;
    private final Session session;

    public AccountRepository(Context context) {
        // Keeps the application context, so the repository does not hold on to a screen.
        this.context = context.getApplicationContext();
        this.session = new Session(this.context);
    }

    public String getPushToken() {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    public Session getSession() {
        return session;
    }

    public static class Session {
        private final Context context;

        Session(Context context) {
            this.context = context;
        }

        /** Reloads the signed-in user, if any. */
        public void refresh() {
            // Nothing reloads when no user is signed in.
            if (AccountUtils.isLoggedIn()) {
                AccountUtils.refresh(context, false);
            }
        }
    }
}
