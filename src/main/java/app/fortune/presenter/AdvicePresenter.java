package app.fortune.presenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.TestListAdapter;
import app.fortune.contract.AdvicePresenterBase;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ShangCeBean;

/**
 * onReset is deliberately a no-op. This presenter keeps no state of its own to clear.
 */
public final class AdvicePresenter extends AdvicePresenterBase {
    /** The teacher block of the store tab, inflated once by the tab. */
    public View teacherView;
    public RecyclerView shangCeView;
    public TestListAdapter shangCeAdapter;

    @Override
    public void onReset() {
    }

    /**
     * Adds the quick-test list to the tab once, then shows it only while it has items.
     */
    public void showShangCe(LinearLayout mainLayout, List<ShangCeBean.DataBean> list) {
        if (shangCeView == null) {
            shangCeView = new RecyclerView(activity);
            shangCeView.setLayoutManager(new GridLayoutManager(activity, 2));
            shangCeAdapter = new TestListAdapter(activity, new ArrayList());
            shangCeView.setAdapter(shangCeAdapter);
            mainLayout.addView(shangCeView);
        }
        shangCeAdapter.setData(list != null ? list : new ArrayList());
        shangCeView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
