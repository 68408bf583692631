package com.talvavan.pay.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the coupon list (the served SwipeRefreshLayout).
 */
public class RefreshLayout extends SwipeRefreshLayout {
    /**
     * Used when the view is created in code.
     */
    public RefreshLayout(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
