package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.ListView;

/** The ListView inside a PullListView; it exposes its context-menu info to the owner. */
class PullableListView extends ListView {
    /**
     * This is the PullListView that wraps this list.
     */
    private final PullListView owner;

    PullableListView(PullListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    /**
     * The override is public where View's is protected, so the owner can read the menu info.
     */
    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
