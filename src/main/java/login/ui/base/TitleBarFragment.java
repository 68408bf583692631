/*
 * Base for login pages that wraps each subclass's content view in a shared layout with a title bar
 * on top.
 */
package login.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginTitleBar;

import app.ui2.BaseFragment;

public abstract class TitleBarFragment extends BaseFragment {
    public LoginTitleBar titleBar;

    /**
     * Called first in onCreateView, while titleBar is still null, so subclasses should use
     * titleBar only from onViewCreated on.
     */
    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);

        // 通用布局：上方标题栏，下方容器放置页面内容
        View rootView = inflater.inflate(R.layout.talvavan_login_base_frag, null);
        titleBar = (LoginTitleBar) rootView.findViewById(R.id.talvavan_login_title);
        ((FrameLayout) rootView.findViewById(R.id.talvavan_login_frag_container))
                .addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Called by the hosting activity when it restarts; pages override it to refresh.
     */
    public void onRestart() {
    }

    public boolean onBackPressed() {
        return false;
    }
}
