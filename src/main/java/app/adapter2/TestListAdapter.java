/*
 * Binds ShangCeBean.DataBean items to the ksx_adapter_shance row layout. The icon loads through
 * the shared ImageHelper instance with a colour resource as placeholder, and the name goes into
 * vTvTitle. The test and comment counts are formatted through string resources read from the App
 * instance. A null item skips all binding, and a null holder skips the text views but still starts
 * the icon load with a null image view.
 */
package app.adapter2;

import android.app.Activity;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.kit.module.common.base.App;
import app.image.ImageHelper;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.ShangCeBean;

public final class TestListAdapter extends BaseRecyclerAdapter {

    public TestListAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        ShangCeBean.DataBean dataBean = (ShangCeBean.DataBean) obj;
        if (dataBean != null) {
            ShangCeBean.DataBean dataBean2 = dataBean;
            ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, dataBean2.getIcon(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.vIvImg) : null, R.color.ksx_default_status_color);
            if (baseViewHolder != null) {
                TextView textView = baseViewHolder.getTextView(R.id.vTvTitle);
                if (textView != null) {
                    textView.setText(dataBean2.getName());
                }
            }
            if (baseViewHolder != null) {
                TextView textView2 = baseViewHolder.getTextView(R.id.vTvTestCount);
                if (textView2 != null) {
                    // The count is turned into a String before formatting, so ksx_format_ce
                    // receives text: a count of 1200 is passed as "1200".
                    String string = App.getInstance().getString(R.string.ksx_format_ce, new Object[]{String.valueOf(dataBean2.getTest_count())});
                    textView2.setText(string);
                }
            }
            if (baseViewHolder != null) {
                TextView textView3 = baseViewHolder.getTextView(R.id.vTvCommentCount);
                if (textView3 != null) {
                    // The comment count follows the same pattern with ksx_format_comment.
                    String string2 = App.getInstance().getString(R.string.ksx_format_comment, new Object[]{String.valueOf(dataBean2.getComment())});
                    textView3.setText(string2);
                }
            }
        }
    }

    /**
     * Every view type uses the same layout.
     */
    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_adapter_shance;
    }
}
