/*
 * Handles clicks on the first of four ad slots in a StoreCenterAdapter row, acting on clicks the
 * ThrottledClickListener base passes to onThrottledClick. It takes the first NormalAdData of the
 * row's store data and records a Umeng event numbered by row and slot. It then opens the ad's
 * content through WebLauncher with the host's context.
 */
package app.adapter2;

import android.view.View;

import app.adapter.BaseViewHolder;
import app.device.ThrottledClickListener;
import app.webapi.WebLauncher;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdStoreData;

public final class StoreAd1ClickListener extends ThrottledClickListener {

    public final NormalAdStoreData storeData;
    public final StoreCenterAdapter host;
    /**
     * The row position, which sets the event number together with the slot.
     */
    public final int position;

    public StoreAd1ClickListener(StoreCenterAdapter host, BaseViewHolder baseViewHolder, NormalAdStoreData normalAdStoreData, int i) {
        super();
        this.host = host;
        this.storeData = normalAdStoreData;
        this.position = i;
    }

    @Override
    public void onThrottledClick(View view) {
        List<NormalAdData> list = storeData.getData();
        // A null or empty list, or a null content, means no event and no page.
        if (list != null && !list.isEmpty()) {
            NormalAdData normalAdData = list.get(0);
            String content = normalAdData.getContent();
            if (content != null) {
                // The suffix is position * 4 + 1, so row 0 reports 1 and row 2 reports 9. The
                // other three slot listeners add 2 to 4, which gives each ad in a row its own
                // number.
                MobclickAgent.onEvent(host.context, "shouxiang_huojia_center" + (position * 4 + 1), "手相货架中间" + (position * 4 + 1));
                WebLauncher.openWeb(WebLauncher.INSTANCE, host.context, content, null, null, null, 28);
            }
        }
    }
}
