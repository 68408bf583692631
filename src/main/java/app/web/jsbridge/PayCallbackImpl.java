/*
 * Receives payment results and acts on the WebBrowserFragment held in the inherited callback
 * field; each handler casts callback to that fragment type.
 */
package app.web.jsbridge;

import oms.mmc.pay.MMCPayController;

import app.base3.BaseController;
import app.ui2.WebBrowserFragment;

public class PayCallbackImpl extends BaseController implements MMCPayController.PayResultListener {

    @Override
    public void onPaySuccess(String payOrderId, String msg, MMCPayController.ServiceContent serviceContent) {
        // Nothing happens when no callback is set, and the reload also needs the fragment's
        // WebView to exist.
        if (callback != null) {
            WebBrowserFragment fragment = (WebBrowserFragment) callback;
            // The page is loaded again, so it shows the order as paid.
            if (fragment.webView != null) {
                fragment.webView.reload();
            }
        }
    }

    @Override
    public void onPayFailure(String payOrderId, String msg, MMCPayController.ServiceContent serviceContent) {
        if (callback != null) {
            WebBrowserFragment fragment = (WebBrowserFragment) callback;
        }
    }

    @Override
    public void onPayCancel(String payOrderId, String msg, MMCPayController.ServiceContent serviceContent) {
        if (callback != null) {
            WebBrowserFragment fragment = (WebBrowserFragment) callback;
        }
    }
}
