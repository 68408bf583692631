/*
 * Forwards a throttled click on a child view inside a data row to the adapter's child click
 * listener, along with the data index captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.device.ThrottledClickListener;

/**
 * itemChildViews的点击事件监听器
 */
public class ChildClickListener extends ThrottledClickListener {
    public final int position;
    public final BaseRecyclerAdapter adapter;

    public ChildClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View v) {
        // The listener is read from the adapter at click time, so one set after binding still
        // receives clicks.
        OnChildClickListener onChildClickListener = adapter.childClickListener;
        if (onChildClickListener != null) {
            onChildClickListener.onChildClick(v, position);
        }
    }
}
