/*
 * Forwards a throttled click on a whole data row to the adapter's item click listener, passing the
 * data index captured during binding.
 */
package app.adapter;

import android.view.View;

import app.device.ThrottledClickListener;

public class ItemClickListener extends ThrottledClickListener {
    public final int position;
    public final BaseRecyclerAdapter adapter;

    public ItemClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View v) {
        // The listener is read at click time, so setting itemClickListener after binding still
        // takes effect.
        OnItemClickListener onItemClickListener = adapter.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }
}
