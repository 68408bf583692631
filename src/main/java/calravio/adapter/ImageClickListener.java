/*
 * Tap handler for one image row: passes the view to ClickTracker, then calls the ImageAdapter's
 * item listener with its activity and the material fixed when the listener was made.
 */
package calravio.adapter;

import android.view.View;

import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;

public class ImageClickListener implements View.OnClickListener {

    public final MaterialBean material;
    public final ImageAdapter adapter;

    public ImageClickListener(ImageAdapter adapter, MaterialBean materialBean) {
        this.adapter = adapter;
        this.material = materialBean;
    }

    @Override
    public void onClick(View v) {
        analytics.auto.track.agent.ClickTracker.trackClick(v);
        adapter.itemListener.onItemClick(adapter.activity, material);
    }
}
