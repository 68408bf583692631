/*
 * Pairs a ShareDialog with the ShareAdapter whose item-selection listener it implements; both
 * references are fixed at construction.
 */
package app.launch.guide;

import app.share.adapter.ShareAdapter;

/** 分享列表选择回调 */
public class ShareDialogCallbackAdapter implements ShareAdapter.ShareItemListener {
    public final ShareDialog shareDialog;
    public final ShareAdapter callbacks;

    public ShareDialogCallbackAdapter(ShareDialog shareDialog, ShareAdapter callbacks) {
        this.shareDialog = shareDialog;
        this.callbacks = callbacks;
    }
}
