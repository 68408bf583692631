package app.ui.widget.refresh;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The classic header (arrow, "pull / release / refreshing" text and last update time).
 */
public class ClassicRefreshHeader extends PtrClassicDefaultHeader implements RefreshUiHandler {
    /**
     * Drawing is entirely the library's classic header; this class only adds the RefreshUiHandler
     * type.
     */
    public ClassicRefreshHeader(Context context) {
        super(context);
    }
}
