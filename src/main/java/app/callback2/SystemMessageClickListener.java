/*
 * Handles child-view clicks in the SystemMessageActivity message list. A click on the vItemSMCos
 * view looks up the message at that position and passes its action content to ActionHelper.
 */
package app.callback2;

import android.view.View;

import app.action.ActionHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.SystemMessageModel;
import oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity.SystemMessageActivity;

public final class SystemMessageClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final SystemMessageActivity activity;

    public SystemMessageClickListener(SystemMessageActivity systemMessageActivity) {
        this.activity = systemMessageActivity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Clicks on any other child view are ignored.
        if (view.getId() == R.id.vItemSMCos) {
            // The item comes from the activity's message adapter through a static accessor. A null
            // item sends null action content to openAction.
            SystemMessageModel.DataBeanX.DataBean dataBean = (SystemMessageModel.DataBeanX.DataBean) SystemMessageActivity.getMessageAdapter(activity).getItem(i);
            ActionHelper.openAction(activity, dataBean != null ? dataBean.getActioncontent() : null);
        }
    }
}
