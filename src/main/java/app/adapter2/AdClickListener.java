/*
 * Handles a tap on a top-shelf product. When the tapped ad data and its content are both non-null,
 * it logs an analytics event numbered by the item's position and opens that content with
 * WebLauncher in the adapter's context; otherwise the tap does nothing.
 */
package app.adapter2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import app.device.ThrottledClickListener;
import app.webapi.WebLauncher;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;

/**
 * 商品点击
 */
public final class AdClickListener extends ThrottledClickListener {

    public final StoreTopAdapter adapter;
    public final NormalAdData data;
    public final int position;

    public AdClickListener(StoreTopAdapter storeTopAdapter, NormalAdData normalAdData, int i) {
        this.adapter = storeTopAdapter;
        this.data = normalAdData;
        this.position = i;
    }

    @Override
    public void onThrottledClick(View view) {
        String content;
        NormalAdData normalAdData = this.data;
        if (normalAdData != null && (content = normalAdData.getContent()) != null) {
            int i = this.position;
            // The event suffix is one-based, so position 0 logs suffix 1 and position 2 logs
            // suffix 3.
            MobclickAgent.onEvent(this.adapter.context, "shouxiang_huojia_top"+String.valueOf(i + 1),"手相货架顶部"+String.valueOf(i + 1));
            WebLauncher.openWeb(WebLauncher.INSTANCE,this.adapter.context, content, null, null, null, 28);
        }
    }
}
