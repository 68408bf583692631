/*
 * Hosts a single TitleBarFragment whose class and arguments arrive in the launching intent. The
 * static helpers build that intent and add FLAG_ACTIVITY_NEW_TASK when started from a non-Activity
 * context. onCreate chooses the theme and status-bar style before calling super, then either picks
 * up the fragment restored by the fragment manager or instantiates the requested class and adds it
 * to the container. Restarts, activity results and back presses are forwarded to that fragment.
 */
package com.velviria.talvavan.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.velviria.talvavan.login.R;

import login.ui.base.BaseLoginFragment;
import login.ui.base.TitleBarFragment;

public class LoginDisplayActivity extends BaseLoginFragment {

    /**
     * Stays null when no class is given, when it cannot be instantiated or when it is not a
     * TitleBarFragment; each forwarding method checks for null first.
     */
    public TitleBarFragment fragment;

    /**
     * The bundle may be null; the class travels as a Serializable extra and is read back in
     * onCreate.
     */
    public static Intent createIntent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        intent.putExtra("display_fragment_data", bundle);
        intent.putExtra("display_fragment_clazz", clazz);
        return intent;
    }

    public static void start(Context context, Class<?> clazz) {
        Intent intent = createIntent(context, clazz, null);
        // Starting an activity from a non-Activity context, such as an application or service,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like start, but it passes arguments and swallows any exception from startActivity, so a
     * failed launch is silent.
     */
    public static void startQuietly(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = createIntent(context, clazz, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Bundle bundle = intent.getBundleExtra("display_fragment_data");
        boolean isLoginTheme = false;
        if (bundle != null) {
            // The login-theme flag is read from the fragment's argument bundle, so the same bundle
            // also reaches the fragment.
            isLoginTheme = bundle.getBoolean("display_fragment_is_login", false);
        }
        // setTheme has to run before super.onCreate and setContentView to affect the inflated
        // views.
        if (isLoginTheme) {
            setTheme(R.style.Talvavan_Login_Login_Theme);
        }

        if (getResources().getBoolean(R.bool.talvavan_login_status_text)) {
            Window window = getWindow();
            // From API 23 the light status-bar flag gives dark status-bar icons; on 21 and 22 that
            // flag does not exist, so a fixed status-bar colour is set instead.
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(0xFF909090);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvavan_login_base_act);

        Class<?> clazz = (Class<?>) intent.getSerializableExtra("display_fragment_clazz");

        if (clazz == null) {
            return;
        }
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up in the container instead of adding a second copy.
        if (savedInstanceState != null) {
            fragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.talvavan_login_container);
            return;
        }

        try {
            // newInstance needs an accessible no-argument constructor; a failure, or a class that
            // is not a TitleBarFragment, leaves the container empty.
            Object obj = clazz.newInstance();
            if (obj != null && (obj instanceof TitleBarFragment)) {
                fragment = (TitleBarFragment) obj;
            } else {
                return;
            }
        } catch (Exception ignored) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.talvavan_login_container, fragment);
        transaction.commit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (fragment != null) {
            fragment.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent poiSearch) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, poiSearch);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the press first; if its onBackPressed returns true the press is
        // consumed, otherwise the activity's default back handling runs.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
