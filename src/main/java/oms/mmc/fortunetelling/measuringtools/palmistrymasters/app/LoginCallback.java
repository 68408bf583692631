/*
 * Registered by KsxApplication.initPay as the pay module's lifecycle listener. It reacts only to
 * logout and feedback, because onLogin is empty.
 */
package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import android.app.Activity;
import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.util.AccountUtils;
import login.auth.LoginManager2;

import app.pay.checkout.PayLifecycleListener;

/**
 * Pay lifecycle hook: logout clears the cached account, the checkout's feedback opens customer service.
 */
public final class LoginCallback implements PayLifecycleListener {
    @Override // app.pay.checkout.PayLifecycleListener
    public void onLogin(Context context) {
    }

    @Override // app.pay.checkout.PayLifecycleListener
    public void onLogout(Context context) {
        // Saves null as the user info, dropping the stored account.
        AccountUtils.updateUserInfo(context, (TalvavanUserInFo) null);
    }

    @Override // app.pay.checkout.PayLifecycleListener
    public void openFeedback(Activity activity) {
        // userInfo is read from the shared message handler each time feedback opens, so it
        // reflects the login state at that moment.
        AccountUtils.startCustomerService(activity, LoginManager2.getMsgHandler().userInfo);
    }
}
