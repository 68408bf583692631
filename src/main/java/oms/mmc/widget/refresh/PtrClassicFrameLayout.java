/*
 * A pull-to-refresh frame where every constructor creates a classic header and installs it as the
 * header view. It also registers the header in the UI handler chain, a singly linked list of
 * holders, so the header receives refresh callbacks. The last-update setters forward to the header
 * and ignore calls while it is null.
 */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.refresh.ClassicRefreshHeader;
import app.ui.widget.refresh.RefreshFrameLayout;
import app.ui.widget.refresh.RefreshUiHandler;
import app.ui.widget.refresh.RefreshUiHandlerHolder;

/**
 * Wrapper of a view group that contains a customized view.
 */
public class PtrClassicFrameLayout extends RefreshFrameLayout {

    public ClassicRefreshHeader header;
    /**
     * Each call creates a new header. Calling it again installs and appends another header, and
     * the earlier one stays in the chain.
     */
    public final void initHeader() {
        header = new ClassicRefreshHeader(getContext());
        setHeaderView(header);
        ClassicRefreshHeader newHeader = header;
        RefreshUiHandlerHolder holder = this.handlerHolder;
        // If there is no head holder, the header is shown but not registered for callbacks.
        if (newHeader != null && holder != null) {
            if (holder.handler != null) {
                // append the header to the end of the handler chain unless it is already registered
                while (true) {
                    // For a chain A→B and a new header C, the walk checks A, then B, finds no next
                    // holder and links C after B. If C were already A, it returns without adding.
                    RefreshUiHandler current = holder.handler;
                    if (current != null && current == newHeader) {
                        return;
                    }
                    RefreshUiHandlerHolder next = holder.next;
                    if (next == null) {
                        RefreshUiHandlerHolder entry = new RefreshUiHandlerHolder();
                        entry.handler = newHeader;
                        holder.next = entry;
                        return;
                    }
                    holder = next;
                }
            }
            // An empty head slot takes the header directly, with no new holder.
            holder.handler = newHeader;
        }
    }



    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * Specify the last update time by this key string
     */
    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    /**
     * Using an object to specify the last update time.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

	public ClassicRefreshHeader getHeader() {
		return header;
	}

}
