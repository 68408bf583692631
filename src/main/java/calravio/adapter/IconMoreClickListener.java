/*
 * Tap handler for one cell of the horizontal strip: passes the view to ClickTracker, then calls
 * the IconMoreAdapter's item listener with its activity and the material fixed when the listener
 * was made.
 */
package calravio.adapter;

import android.view.View;

import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

public class IconMoreClickListener implements View.OnClickListener {

    public final MaterialBean material;
    public final IconMoreAdapter adapter;

    public IconMoreClickListener(IconMoreAdapter adapter, MaterialBean materialBean) {
        this.adapter = adapter;
        this.material = materialBean;
    }

    @Override
    public void onClick(View v) {
        analytics.auto.track.agent.ClickTracker.trackClick(v);
        adapter.itemListener.onItemClick(adapter.activity, material);
    }
}
