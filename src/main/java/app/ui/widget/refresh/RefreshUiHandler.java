package app.ui.widget.refresh;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * A view that follows the pull-to-refresh states (ultra-ptr's UI handler).
 */
public interface RefreshUiHandler extends PtrUIHandler {
}
