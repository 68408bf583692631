/*
 * Handles a tap on one store ad cell. It logs a Umeng event numbered by the cell's position, then
 * opens the ad's content as a web page. StoreAdAdapter creates one for each bound cell and passes
 * itself for the context.
 */
package app.report.ad;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import app.device.ThrottledClickListener;
import app.webapi.WebLauncher;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;

/**
 * 广告栏的点击事件
 */
public final class AdItemClickListener extends ThrottledClickListener {
    public final StoreAdAdapter adapter;
    public final NormalAdData ad;
    public final int position;

    public AdItemClickListener(StoreAdAdapter adapter, NormalAdData ad, int position) {
        this.adapter = adapter;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View v) {
        NormalAdData ad = this.ad;
        // Nothing is logged or opened when the ad or its content is null.
        if (ad != null) {
            String content = ad.getContent();
            if (content != null) {
                // The event id and label use the 1-based cell number, so position 0 is reported as
                // 1 and position 2 as 3.
                MobclickAgent.onEvent(adapter.context, "shouxiang_huojia_baogao" + String.valueOf(position + 1),
                        "手相货架报告页面" + String.valueOf(position + 1));
                WebLauncher.openWeb(WebLauncher.INSTANCE, adapter.context, content, null, null, null,
                        28);
            }
        }
    }
}
