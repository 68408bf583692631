/*
 * Callback for long presses on a row's child view, given its data index.
 */
package app.adapter;

import android.view.View;

/**
 * Description:itemChildViews的LongClick监听接口
 */
public interface OnChildLongClickListener {
    void onChildLongClick(View view, int position);
}
