/*
 * Handles clicks on the third of four ad slots in a StoreCenterAdapter row, acting on clicks the
 * ThrottledClickListener base passes through. It reads the third NormalAdData of the row's store
 * data and logs a Umeng event numbered by row and slot. It then opens that ad's content through
 * WebLauncher with the host's context.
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

public final class StoreAd3ClickListener extends ThrottledClickListener {

    public final NormalAdStoreData storeData;
    public final StoreCenterAdapter host;
    /**
     * The row position, used only to number the analytics event.
     */
    public final int position;

    public StoreAd3ClickListener(StoreCenterAdapter host, BaseViewHolder baseViewHolder, NormalAdStoreData normalAdStoreData, int i) {
        super();
        this.host = host;
        this.storeData = normalAdStoreData;
        this.position = i;
    }

    @Override
    public void onThrottledClick(View view) {
        List<NormalAdData> list = storeData.getData();
        // size() > 2 makes sure index 2 exists. A shorter or null list, or a null content, sends
        // no event and opens no page.
        if (list != null && list.size() > 2) {
            NormalAdData normalAdData = list.get(2);
            String content = normalAdData.getContent();
            if (content != null) {
                // The suffix is position * 4 + 3, so row 0 gives 3 and row 1 gives 7. The suffix
                // never clashes with the other three slots of any row.
                MobclickAgent.onEvent(host.context, "shouxiang_huojia_center" + (position * 4 + 3), "手相货架中间" + (position * 4 + 3));
                WebLauncher.openWeb(WebLauncher.INSTANCE, host.context, content, null, null, null, 28);
            }
        }
    }
}
