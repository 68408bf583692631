/*
 * Binds ReportDataRecord items to the ksx_adpater_report_home row layout. Each bind resets the
 * row's layout params to a fixed height and writes the record name into tv_name, and a null item
 * or holder skips both steps.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.kit.module.common.base.App;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ReportDataRecord;

public final class ReportHomeAdapter extends BaseRecyclerAdapter {

    public ReportHomeAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        ReportDataRecord reportDataRecord = (ReportDataRecord) obj;
        if (!(reportDataRecord == null || baseViewHolder == null)) {
            View view = baseViewHolder.itemView;
            if (view != null) {
                App it;
                // Width -2 is WRAP_CONTENT. Height is 70dp turned into pixels with rounding:
                // density 2.0 gives 140.5, truncated to 140, and density 3.0 gives 210. With no
                // App instance the density falls back to 0, so the height is 0. Plain
                // ViewGroup.LayoutParams replace the row's existing params, margins included.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, (int) (((it = App.getInstance()) != null ? it.getResources().getDisplayMetrics().density : 0.0f) * 70 + 0.5f));
                view.setLayoutParams(layoutParams);
            }
            TextView textView = baseViewHolder.getTextView(R.id.tv_name);
            if (textView != null) {
                textView.setText(reportDataRecord.getName());
            }
        }
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_adpater_report_home;
    }
}
