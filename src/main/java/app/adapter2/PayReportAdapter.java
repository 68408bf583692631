/*
 * Binds PayReportBean items to the ksx_item_order row layout and shows only each item's name in
 * tv_content.
 */
package app.adapter2;

import android.app.Activity;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.PayReportBean;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class PayReportAdapter extends BaseRecyclerAdapter {

    public PayReportAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        PayReportBean payReportBean = (PayReportBean) obj;
        // Both the item and the holder must be non-null. If either is null, or tv_content is
        // missing, the row is left unchanged.
        if (!(payReportBean == null || baseViewHolder == null)) {
            TextView textView = baseViewHolder.getTextView(R.id.tv_content);
            if (textView != null) {
                textView.setText(payReportBean.getName());
            }
        }
    }

    /**
     * Every view type uses the same layout.
     */
    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_item_order;
    }
}
