/*
 * Base fragment that reports page start and end to Umeng and forwards lifecycle, visibility and
 * view events to the click tracker. The page name, which is the class's simple name by default,
 * keys each Umeng page so that start and end calls pair up.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import analytics.auto.track.agent.ClickTracker;
import app.base.ActivityHolder;

public class BaseFragment extends Fragment {
    public ActivityHolder activityHolder = new ActivityHolder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHolder.activity = getActivity();
    }

    /**
     * Hiding or showing a fragment does not trigger onPause or onResume, so the page end and start
     * are reported here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        ClickTracker.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(getPageName());
        } else {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = getView();
        if (view == null) return null;
        return (T) view.findViewById(viewId);
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        ClickTracker.onFragmentDestroy((Object) this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickTracker.onFragmentViewCreated(this, view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
