/*
 * Opens an advice ad's content as a web page when its row is tapped, through
 * ThrottledClickListener's onThrottledClick. AdviceAdapter creates one for each bound row and
 * supplies the Activity context.
 */
package app.report.ad;

import android.view.View;

import app.adapter.BaseViewHolder;
import app.device.ThrottledClickListener;
import app.webapi.WebLauncher;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;

/**
 *建议的广告点击事件
 */
public final class AdContentClickListener extends ThrottledClickListener {

    public final AdviceAdapter adapter;
    public final NormalAdData ad;

    public AdContentClickListener(NormalAdData ad, AdviceAdapter adapter, NormalAdData ad2, BaseViewHolder baseViewHolder) {
        this.ad = ad;
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        String content = ad.getContent();
        // A null content string makes the tap do nothing.
        if (content != null) {
            WebLauncher.openWeb(WebLauncher.INSTANCE, adapter.context, content, null, null, null, 28);
        }
    }
}
