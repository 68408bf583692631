/*
 * Runnable that, when run, calls the page's showAdCallback JavaScript function on the bridge's
 * WebView.
 */
package app.webapi;

import oms.mmc.fortunetelling.measuringtools.liba_base.net.WebJsCallJava;

public class JsAdCallback implements Runnable {

   public final WebJsCallJava jsBridge;

   @Override
   public void run() {
      this.jsBridge.webView.loadUrl("javascript:showAdCallback()");
   }

   public JsAdCallback(WebJsCallJava jsBridge) {
      this.jsBridge = jsBridge;
   }
}
