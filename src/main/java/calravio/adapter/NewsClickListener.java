/*
 * Tap handler for one news view in the flipper of a type 3 row: passes the view to ClickTracker,
 * then calls CalraVioAdapter's item listener with its activity and that news item's material.
 */
package calravio.adapter;

import android.view.View;

import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

public class NewsClickListener implements View.OnClickListener {

    public final MaterialBean material;
    public final CalraVioAdapter adapter;

    public NewsClickListener(CalraVioAdapter adapter, MaterialBean materialBean) {
        this.adapter = adapter;
        this.material = materialBean;
    }

    @Override
    public void onClick(View v) {
        analytics.auto.track.agent.ClickTracker.trackClick(v);
        adapter.itemListener.onItemClick(adapter.activity, material);
    }
}
