/*
 * Two-tab switch between account login and quick login, inflated from its own layout and sized to
 * full width and 40dp height. Tapping the inactive tab flips directLogin, restyles both tabs
 * through setDirectLogin and reports the new mode to the registered listener. Tapping the tab that
 * is already active does nothing beyond click tracking. setDirectLogin can also be called
 * directly, for example to set the initial tab, and that path notifies nobody.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

import app.login.ui.LoginFragment;
import analytics.auto.track.agent.ClickTracker;

public class LogintabLayout extends LinearLayout implements View.OnClickListener {

    public FrameLayout accountLoginLayout;
    public TextView accountLoginText;
    public View accountLoginLine;

    public FrameLayout quickLoginLayout;
    public TextView quickLoginText;
    public View quickLoginLine;

    /**
     * true means the quick-login tab is selected and false means account login. The constructor
     * does not restyle the tabs, so until setDirectLogin is first called their look comes from the
     * inflated layout.
     */
    public boolean directLogin = false;
    public WayChangeListener wayChangeListener;


    public LogintabLayout(Context context) {
        this(context, null);
    }

    public LogintabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogintabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(getContext(), R.layout.talvavan_login_tab, this);
        // Converts 40dp to pixels and rounds to the nearest pixel: at density 2.75, 40 * 2.75 +
        // 0.5 = 110.5, which truncates to 110px.
        int height = (int) (40 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setOrientation(HORIZONTAL);
        accountLoginLayout = findViewById(R.id.talvavan_login_account_login_layout);
        accountLoginText = findViewById(R.id.talvavan_login_account_login_tv);
        accountLoginLine = findViewById(R.id.talvavan_login_account_login_line);

        quickLoginLayout = findViewById(R.id.talvavan_login_quick_login_layout);
        quickLoginText = findViewById(R.id.talvavan_login_quick_login_tv);
        quickLoginLine = findViewById(R.id.talvavan_login_quick_login_line);

        // Only the two tab containers get this listener, so onClick needs to compare against just
        // these two views.
        accountLoginLayout.setOnClickListener(this);
        quickLoginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean current;
        // The click is tracked before any check, so taps on the already active tab are recorded
        // too.
        ClickTracker.onViewClicked(v);
        if (v == accountLoginLayout) {
            // The account tab only acts while quick mode is on, and it switches quick mode off;
            // the quick tab below is the mirror case.
            if (!directLogin) return;
            current = false;
            setDirectLogin(current);
        } else if (v == quickLoginLayout) {
            if (directLogin) return;
            current = true;
            setDirectLogin(current);
        } else {
            return;
        }
        // With no listener registered, the tabs still switch visually but the mode change is not
        // reported.
        if (null == wayChangeListener) return;
        ((LoginFragment) wayChangeListener).setQuickMode(current);
    }

    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
        // The selected tab gets the accent colour and a visible underline. The other tab gets the
        // content-text colour and its line set to GONE, so the line takes no space.
        if (directLogin) {
            accountLoginText.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_content_text));
            accountLoginLine.setVisibility(GONE);

            quickLoginText.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_accent));
            quickLoginLine.setVisibility(VISIBLE);
        } else {
            accountLoginText.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_accent));
            accountLoginLine.setVisibility(VISIBLE);

            quickLoginText.setTextColor(getContext().getResources().getColor(R.color.talvavan_login_content_text));
            quickLoginLine.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null means later tab taps only restyle the tabs.
     */
    public void setWayChange(WayChangeListener changeTab) {
        this.wayChangeListener = changeTab;
    }

    public interface WayChangeListener {
    }
}
