/*
 * Callback for clicks on a row's child view, given its data index.
 */
package app.adapter;

import android.view.View;

/**
 * Description:itemChildViews的click监听接口
 */
public interface OnChildClickListener {
    void onChildClick(View view, int position);
}
