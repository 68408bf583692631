/*
 * Links a ShareDialog to MoreShareAdapter's more-items listener.
 */
package app.launch.guide;

import app.share.adapter.MoreShareAdapter;

public class ShareDialogListenerAdapter implements MoreShareAdapter.MoreItemListener {

    public final ShareDialog shareDialog;

    public ShareDialogListenerAdapter(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }
}
