package app.pay.ui.prize;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import oms.mmc.pay.prize.MMCPrizeActivity;

/**
 * Pull to refresh of the prize list: loads page 1 again.
 */
public class PrizeRefreshHandler implements PtrHandler {
    public final MMCPrizeActivity activity;

    public PrizeRefreshHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the prize list is at its top. The list view is checked, not
        // the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        MMCPrizeActivity.requestPrizes(activity, 1);
    }
}
