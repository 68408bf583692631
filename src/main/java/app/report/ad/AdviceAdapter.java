/*
 * Binds ad entries into rows that show the ad's image and open its content on tap. Each bind of a
 * non-null ad gives the row a fresh AdContentClickListener. A recycled row therefore opens the ad
 * now bound to it, not the one it showed before.
 */
package app.report.ad;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.image.ImageHelper;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

/**
 * 广告栏
 */
public final class AdviceAdapter extends BaseRecyclerAdapter {

    @Override
    public int getItemLayout(int position) {
        return R.layout.ksx_rv_item_advice;
    }

    /**
     * The null checks run after super has received the arguments. Either null argument ends in an
     * exception from throwJavaNpe.
     */
    public AdviceAdapter(Activity context, List list) {
        super(context, list);
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        if (list == null) {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        NormalAdData ad = (NormalAdData) item;
        // A null item leaves the row untouched, keeping whatever image and listener it had.
        if (ad != null) {
            ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, ad.getImgUrl(), holder != null ? holder.getImageView(R.id.iv_advice) : null, R.color.ksx_color_cccccc);
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView != null) {
                    itemView.setOnClickListener(new AdContentClickListener(ad, this, ad, holder));
                }
            }
        }
    }
}
