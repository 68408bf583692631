/*
 * Binds store ads into grid cells that show a title and a photo; each cell opens its ad through
 * AdItemClickListener. ReportDetailAdapter hosts it inside ad rows. It creates one for each nested
 * RecyclerView and later refreshes it with setData.
 */
package app.report.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.image.ImageHelper;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;

public final class StoreAdAdapter extends BaseRecyclerAdapter {

    @Override
    public int getItemLayout(int position) {
        return R.layout.ksx_adapter_store_ad;
    }

    /**
     * Either null argument ends in an exception from throwJavaNpe, after super has already run.
     */
    public StoreAdAdapter(Activity context, List list) {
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
        // A null item still binds. The title gets null text, the image loads with a null URL, and
        // a listener is attached, but a tap on it then does nothing.
        NormalAdData ad = (NormalAdData) item;
        if (holder != null) {
            TextView textView = holder.getTextView(R.id.tv_title);
            if (textView != null) {
                textView.setText(ad != null ? ad.getTitle() : null);
            }
        }
        ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, ad != null ? ad.getImgUrl() : null, holder != null ? holder.getImageView(R.id.iv_photo) : null, R.color.ksx_color_d8d8d8);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setOnClickListener(new AdItemClickListener(this, ad, position));
            }
        }
    }
}
