/*
 * Callback for clicks on a whole data row, given its data index.
 */
package app.adapter;

import android.view.View;

/**
 * Description:itemViews的click监听器
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
