package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import login.auth.LoginManager2;
import server.StubServer;
import server.Wait;
import server.routes.LoginRoutes;

/**
 * The login and account jobs, from the login page the app's navigator opens, against the stand-in
 * server: password and SMS login, a refused password, register, forgotten password, profile edit,
 * phone binding, logout and the user provider.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        LoginManager2.getInstance().clearLoginCache(app);
    }

    /** Starts the screen the app asked for last (LoginDisplayActivity with its page). */
    private LoginDisplayActivity startAsked(Context from) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was asked for", intent);
        LoginDisplayActivity activity = Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
        Wait.until(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
        return activity;
    }

    private LoginDisplayActivity openLoginPage() throws Exception {
        LoginManager2.getMsgHandler().loginActions.loginingAndListener(app);
        return startAsked(app);
    }

    private static void type(LoginDisplayActivity a, int id, String text) {
        ((EditText) a.fragment.getView().findViewById(id)).setText(text);
    }

    private static void click(LoginDisplayActivity a, int id) {
        a.fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a stored user in through the password route, the way the login page does. */
    private void loginAs(String phone, String password, String nickname) throws Exception {
        LoginRoutes.addUser(server, phone, password, nickname);
        logIn(phone, password);
    }

    private void logIn(String account, String password) throws Exception {
        LoginDisplayActivity login = openLoginPage();
        click(login, R.id.talvavan_login_account_login_layout);
        type(login, R.id.talvavan_login_phone_number_et, account);
        type(login, R.id.talvavan_login_password_et, password);
        ((CheckBox) login.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
        click(login, R.id.talvavan_login_confirm_btn);
        Wait.until(() -> LoginManager2.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginSavesSessionAndTellsTheApp() throws Exception {
        loginAs("13800000001", "secret1", "Amy");

        LoginManager2 session = LoginManager2.getInstance();
        assertTrue(session.isSessionValid());
        assertEquals("Amy", session.getUserInfo().getNickName());
        String saved = app.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE)
                .getString("talvavan_login_login_key", "");
        assertEquals(session.getToken(), new JSONObject(saved).getString("access_token"));
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "mmc.talvavan.login.action".equals(sent.getAction()) && sent.getIntExtra("talvavan_login_type", 0) == 1;
        }
        assertTrue(told);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginRoutes.addUser(server, "13800000002", "secret2", "Bob");
        LoginDisplayActivity login = openLoginPage();
        click(login, R.id.talvavan_login_account_login_layout);
        type(login, R.id.talvavan_login_phone_number_et, "13800000002");
        type(login, R.id.talvavan_login_password_et, "wrong-pass");
        ((CheckBox) login.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
        click(login, R.id.talvavan_login_confirm_btn);
        Wait.until(() -> !server.received("/auth/user/password").isEmpty() && "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager2.getInstance().isLoggedIn());
    }

    @Test
    public void smsCodeLoginCreatesTheAccount() throws Exception {
        LoginDisplayActivity login = openLoginPage();
        type(login, R.id.talvavan_login_phone_number_et, "13900000003");
        click(login, R.id.talvavan_login_code_btn);
        Wait.until(() -> LoginRoutes.lastCode(server, "13900000003") != null);
        type(login, R.id.talvavan_login_code_et, LoginRoutes.lastCode(server, "13900000003"));
        ((CheckBox) login.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
        click(login, R.id.talvavan_login_confirm_btn);
        Wait.until(() -> LoginManager2.getInstance().isLoggedIn());
        assertEquals("13900000003", LoginManager2.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void anEmailCodeIsSentWithTheCaptchaTheUserSolved() throws Exception {
        server.register("/auth/email", request -> LoginRoutes.captchaText(server) != null && LoginRoutes.captchaText(server).equals(request.param("verify_code"))
                ? StubServer.Response.json(new JSONObject().put("code", 200).put("msg", "ok"))
                : StubServer.Response.json(400, new JSONObject().put("code", 304072).put("msg", "请先输入图形验证码")));
        try {
            LoginDisplayActivity login = openLoginPage();
            type(login, R.id.talvavan_login_phone_number_et, "amy@example.com");
            click(login, R.id.talvavan_login_code_btn);
            Wait.until(() -> ((BaseLoginFragment) login.fragment).needCaptcha);
            type(login, R.id.talvavan_login_captcha_et, LoginRoutes.captchaText(server));
            click(login, R.id.talvavan_login_code_btn);
            Wait.until(() -> server.received("/auth/email").size() == 2);
            assertEquals(((BaseLoginFragment) login.fragment).captchaUuid, server.received("/auth/email").get(1).param("uuid"));
            assertEquals(LoginRoutes.captchaText(server), server.received("/auth/email").get(1).param("verify_code"));
        } finally {
            LoginRoutes.register(server);
        }
    }

    @Test
    public void theLoginPageShowsOnePageAfterItIsRecreated() throws Exception {
        LoginManager2.getMsgHandler().loginActions.loginingAndListener(app);
        org.robolectric.android.controller.ActivityController<LoginDisplayActivity> controller =
                Robolectric.buildActivity(LoginDisplayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        controller.recreate();
        LoginDisplayActivity login = controller.get();
        int pages = 0;
        for (androidx.fragment.app.Fragment page : login.getSupportFragmentManager().getFragments()) {
            pages += page.getId() == R.id.talvavan_login_container ? 1 : 0;
        }
        assertEquals(1, pages);
        assertTrue(login.fragment.isAdded());
    }

    @Test
    public void registerThenLogInWithThePassword() throws Exception {
        LoginDisplayActivity login = openLoginPage();
        login.fragment.titleBar.rightText.performClick();
        LoginDisplayActivity register = startAsked(login);
        assertTrue(register.fragment instanceof AccountSettingsFragment);
        type(register, R.id.talvavan_login_phone_number_et, "13700000004");
        click(register, R.id.talvavan_login_code_btn);
        Wait.until(() -> LoginRoutes.lastCode(server, "13700000004") != null);
        type(register, R.id.talvavan_login_code_et, LoginRoutes.lastCode(server, "13700000004"));
        type(register, R.id.talvavan_login_password_et, "newpass4");
        click(register, R.id.talvavan_login_confirm_btn);
        Wait.until(() -> LoginManager2.getInstance().getToken() != null);
        assertEquals(1, server.table("login.users").size());

        LoginManager2.getInstance().clearLoginCache(app);
        LoginDisplayActivity again = openLoginPage();
        click(again, R.id.talvavan_login_account_login_layout);
        type(again, R.id.talvavan_login_phone_number_et, "13700000004");
        type(again, R.id.talvavan_login_password_et, "newpass4");
        ((CheckBox) again.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
        click(again, R.id.talvavan_login_confirm_btn);
        Wait.until(() -> LoginManager2.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailCode() throws Exception {
        LoginRoutes.addUser(server, "13600000005", "oldpass5", "Eve").put("email", "eve@example.com");
        LoginManager2.getInstance().navigator.openResetPassword(app);
        LoginDisplayActivity forget = startAsked(app);
        type(forget, R.id.talvavan_login_phone_number_et, "eve@example.com");
        click(forget, R.id.talvavan_login_code_btn);
        Wait.until(() -> LoginRoutes.lastCode(server, "eve@example.com") != null);
        type(forget, R.id.talvavan_login_code_et, LoginRoutes.lastCode(server, "eve@example.com"));
        type(forget, R.id.talvavan_login_password_et, "newpass5");
        click(forget, R.id.talvavan_login_confirm_btn);
        Wait.until(forget::isFinishing);
        JSONObject user = server.table("login.users").get(0);
        assertEquals("newpass5", user.getString("password"));
    }

    @Test
    public void profileShowsTheUserAndSavesANewNickname() throws Exception {
        loginAs("13500000006", "secret6", "Old");
        LoginManager2.getMsgHandler().navigator.openBindPhone(app, false);
        LoginDisplayActivity profile = startAsked(app);
        Wait.until(() -> "Old".equals(((TextView) profile.findViewById(R.id.talvavan_profile_nick_name_tv)).getText().toString()));
        click(profile, R.id.talvavan_profile_nick_name_layout);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.talvavan_profile_nick_name_et)).setText("New");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "New".equals(server.table("login.users").get(0).optString("nickname"))
                && !server.received("/auth/user/info").isEmpty());
        assertEquals("New", LoginManager2.getInstance().getUserInfo().getNickName());
        assertEquals("New", ((TextView) profile.findViewById(R.id.talvavan_profile_nick_name_tv)).getText().toString());
    }

    @Test
    public void bindPhoneChangesThePhoneAfterTheCode() throws Exception {
        loginAs("13400000007", "secret7", "Pat");
        LoginManager2.getMsgHandler().navigator.openBindPhoneForResult(app, true, 45678);
        LoginDisplayActivity bind = startAsked(app);
        type(bind, R.id.talvavan_login_phone_number_et, "13400000070");
        click(bind, R.id.talvavan_login_code_btn);
        Wait.until(() -> LoginRoutes.lastCode(server, "13400000070") != null);
        type(bind, R.id.talvavan_login_code_et, LoginRoutes.lastCode(server, "13400000070"));
        click(bind, R.id.talvavan_login_confirm_btn);
        Wait.until(bind::isFinishing);
        assertEquals("13400000070", server.table("login.users").get(0).getString("phone"));
        assertEquals("13400000070", shadowOf(bind).getResultIntent().getStringExtra("ext_data"));
    }

    @Test
    public void profileBindsAPhoneWithTheAreaCodePicked() throws Exception {
        LoginRoutes.addUser(server, "", "secret11", "Ann").put("email", "ann@example.com");
        logIn("ann@example.com", "secret11");
        LoginManager2.getMsgHandler().navigator.openBindPhone(app, false);
        LoginDisplayActivity profile = startAsked(app);
        click(profile, R.id.talvavan_profile_phone_layout);
        LoginDisplayActivity bind = startAsked(profile);
        PhoneBindFragment page = (PhoneBindFragment) bind.fragment;

        click(bind, R.id.talvavan_login_phone_number_area_btn);
        assertTrue(page.areaPopupWindow.isShowing());
        android.widget.ListView list = page.areaAdapter.listView;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("+852", ((TextView) bind.fragment.getView().findViewById(R.id.talvavan_login_phone_number_area_btn)).getText().toString());

        type(bind, R.id.talvavan_login_phone_number_et, "61234567");
        click(bind, R.id.talvavan_login_code_btn);
        Wait.until(() -> LoginRoutes.lastCode(server, "85261234567") != null);
        type(bind, R.id.talvavan_login_code_et, LoginRoutes.lastCode(server, "85261234567"));
        click(bind, R.id.talvavan_login_confirm_btn);
        Wait.until(bind::isFinishing);
        assertEquals("85261234567", server.received("/auth/user/phone").get(0).param("phone"));
        assertEquals("85261234567", server.table("login.users").get(0).getString("phone"));
    }

    @Test
    public void logoutClearsTheSessionAndTellsTheApp() throws Exception {
        loginAs("13300000008", "secret8", "Lou");
        LoginManager2.getMsgHandler().navigator.openBindPhone(app, false);
        LoginDisplayActivity profile = startAsked(app);
        click(profile, R.id.talvavan_profile_quit_btn);
        assertFalse(LoginManager2.getInstance().isLoggedIn());
        assertNull(LoginManager2.getInstance().getToken());
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= sent.getIntExtra("talvavan_login_type", 0) == 2;
        }
        assertTrue(told);
    }

    @Test
    public void theTokenIsRefreshedWithTheRefreshToken() throws Exception {
        loginAs("13300000010", "secret10", "Rey");
        LoginManager2 session = LoginManager2.getInstance();
        String oldToken = session.getToken();
        java.util.concurrent.atomic.AtomicReference<Boolean> done = new java.util.concurrent.atomic.AtomicReference<>();
        session.navigator.refreshToken(app, oldToken, session.tokenModel.getRefreshToken(), done::set);
        Wait.until(() -> done.get() != null);
        assertTrue(done.get());
        assertFalse(oldToken.equals(session.getToken()));
        done.set(null);
        session.navigator.refreshToken(app, oldToken, "rt-wrong", done::set);
        Wait.until(() -> done.get() != null);
        assertFalse(done.get());
    }

    @Test
    public void aRefreshAnsweredWithPlainTextReportsFailure() throws Exception {
        loginAs("13300000012", "secret12", "Kai");
        LoginManager2 session = LoginManager2.getInstance();
        server.register("/auth/token", request -> StubServer.Response.text(200, "text/plain", "oops"));
        try {
            java.util.concurrent.atomic.AtomicReference<Boolean> done = new java.util.concurrent.atomic.AtomicReference<>();
            session.navigator.refreshToken(app, session.getToken(), session.tokenModel.getRefreshToken(), done::set);
            Wait.until(() -> done.get() != null);
            assertFalse(done.get());
        } finally {
            LoginRoutes.register(server);
        }
    }

    @Test
    public void aSignInWhoseProfileFailsToLoadIsUndoneWithAMessage() throws Exception {
        LoginRoutes.addUser(server, "13300000013", "secret13", "Liv");
        server.register("/auth/user/info", request -> StubServer.Response.json(500, new JSONObject().put("code", 500).put("msg", "服务繁忙")));
        try {
            LoginDisplayActivity login = openLoginPage();
            click(login, R.id.talvavan_login_account_login_layout);
            type(login, R.id.talvavan_login_phone_number_et, "13300000013");
            type(login, R.id.talvavan_login_password_et, "secret13");
            ((CheckBox) login.findViewById(R.id.talvavan_quick_checkbox)).setChecked(true);
            click(login, R.id.talvavan_login_confirm_btn);
            Wait.until(() -> app.getString(R.string.talvavan_login_hint_login_fail).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(LoginManager2.getInstance().getToken());
        } finally {
            LoginRoutes.register(server);
        }
    }

    @Test
    public void providerGivesTheTokenAndUserToAnotherApp() throws Exception {
        Uri base = Uri.parse("content://" + app.getPackageName() + ".login.user.provider/user/");
        org.robolectric.android.controller.ContentProviderController.of(new com.velviria.talvavan.login.provider.TalvavanUserProvider())
                .create(app.getPackageName() + ".login.user.provider");
        assertNull(app.getContentResolver().getType(Uri.withAppendedPath(base, "1")));
        loginAs("13200000009", "secret9", "Pia");
        String token = app.getContentResolver().getType(Uri.withAppendedPath(base, "1"));
        assertEquals(LoginManager2.getInstance().getToken(), new JSONObject(token).getString("access_token"));
        String user = app.getContentResolver().getType(Uri.withAppendedPath(base, "2"));
        assertEquals("Pia", new JSONObject(user).getString("nickname"));
    }
}
