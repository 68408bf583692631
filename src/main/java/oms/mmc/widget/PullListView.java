/*
 * A pull-to-refresh container whose content is a PullableListView with the id android.R.id.list.
 * Touches keep reaching the list during a refresh because the constructor turns off touch
 * blocking.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

public class PullListView extends PullRefreshAdapterViewBase {
    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowScrollWhileRefreshing();
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new PullableListView(this, context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Delegates to the list for context menu information.
        return ((PullableListView) refreshableView).getContextMenuInfo();
    }

}
