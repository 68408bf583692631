/*
 * Forwards a long press on a child view inside a data row to the adapter's child long-click
 * listener, along with the data index captured at bind time.
 */
package app.adapter;

import android.view.View;

/**
 * itemChildViews的longClick事件监听器
 */
public class ChildLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final BaseRecyclerAdapter  adapter;

    public ChildLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        OnChildLongClickListener onChildLongClickListener = adapter.childLongClickListener;
        // Fires only when a child click listener is also set and longClickEnabled is true.
        // Returning false leaves the event unconsumed.
        if (adapter.childClickListener != null && adapter.longClickEnabled && onChildLongClickListener != null) {
            onChildLongClickListener.onChildLongClick(v, position);
        }
        return false;
    }
}
