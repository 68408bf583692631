/*
 * Tap handler for one icon cell: passes the view to ClickTracker, then calls the IconAdapter's
 * item listener with that adapter's activity and the material fixed when the listener was made.
 */
package calravio.adapter;

import android.view.View;

import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

public class IconClickListener implements View.OnClickListener {

    public final MaterialBean material;
    public final IconAdapter adapter;

    public IconClickListener(IconAdapter adapter, MaterialBean materialBean) {
        this.adapter = adapter;
        this.material = materialBean;
    }

    @Override
    public void onClick(View v) {
        analytics.auto.track.agent.ClickTracker.trackClick(v);
        adapter.itemListener.onItemClick(adapter.activity, material);
    }
}
