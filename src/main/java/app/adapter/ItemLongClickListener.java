/*
 * Forwards a long press on a data row to the adapter's item long-click listener with the captured
 * data index; longClickEnabled is not checked here.
 */
package app.adapter;

import android.view.View;

/**
 * Description:ItemViews的LongClick的监听器
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final BaseRecyclerAdapter adapter;
    public ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        OnItemLongClickListener onItemLongClickListener = adapter.itemLongClickListener;
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(v, position);
        }
        // Returning false does not consume the long press, so the row's click listener may also
        // fire.
        return false;
    }
}
