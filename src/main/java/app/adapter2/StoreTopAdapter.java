/*
 * Binds each top-shelf ad to a row that shows its title and image, and gives the whole row an
 * AdClickListener holding the ad and its position so that a tap can log and open that ad.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.image.ImageHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

/**
 * 货架顶部商品列表适配器.
 */

public final class StoreTopAdapter extends BaseRecyclerAdapter {

    public StoreTopAdapter(Activity activity, List list) {
        super(activity, list);
        if (list == null) {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_adapter_store_top;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        NormalAdData normalAdData = (NormalAdData) obj;
        if (baseViewHolder != null) {
            TextView textView = baseViewHolder.getTextView(R.id.tv_title);
            if (textView != null) {
                // A null item is still bound: the title and image URL become null and the click
                // listener receives null data, so tapping that row does nothing.
                textView.setText(normalAdData != null ? normalAdData.getTitle() : null);
            }
        }
        ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, normalAdData != null ? normalAdData.getImgUrl() : null, baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo) : null, R.color.ksx_color_d8d8d8);
        if (baseViewHolder != null) {
            View view = baseViewHolder.itemView;
            if (view != null) {
                // A fresh listener is made on every bind, so a reused row view reports the
                // position it is currently bound to.
                view.setOnClickListener(new AdClickListener(this, normalAdData, i));
            }
        }
    }
}
