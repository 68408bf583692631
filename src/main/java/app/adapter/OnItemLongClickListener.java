/*
 * Callback for long presses on a whole data row, given its data index.
 */
package app.adapter;

import android.view.View;

/**
 * Description:itemViews的longClick监听器
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
