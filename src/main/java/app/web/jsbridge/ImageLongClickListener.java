/*
 * Shows a small save popup at the touch point when an image in a WebView is long-pressed, and
 * saves that image when the popup's button is tapped. The hit URL is stored in the shared
 * WebViewHelper, and the button reads it back at tap time. A data:image URL is decoded in place,
 * while other URLs go through the image loader; either way the bitmap ends up in
 * WebViewHelper.requestSaveImage. The popup position comes from touchX and touchY, which a touch
 * listener must record on the same helper before the long press.
 */
package app.web.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import oms.mmc.R;

import app.image.ImageCallback;
import app.image.ImageHelper;
import analytics.auto.track.agent.ClickTracker;

public class ImageLongClickListener implements View.OnLongClickListener {

    public final WebViewHelper webHelper;

    public ImageLongClickListener(WebViewHelper helper) {
        webHelper = helper;
    }

    @Override
    public boolean onLongClick(View view) {
        WebView webView = (WebView) view;
        WebView.HitTestResult hit = webView.getHitTestResult();
        // With no hit result or an unknown target there is nothing to offer, so the event is left
        // to the WebView.
        if (hit == null) {
            return false;
        }
        int hitType = hit.getType();
        if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
            return false;
        }
        View vpop = View.inflate(webHelper.context, R.layout.alc_web_popwindow, null);
        // The size is 120 by 45 dp turned into pixels; at density 3.0 that is 360 by 135.
        final PopupWindow popupWindow = new PopupWindow(vpop, webHelper.dpToPx(120), webHelper.dpToPx(45));
        popupWindow.setOutsideTouchable(true);
        popupWindow.getContentView().findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.trackClick(v);
                popupWindow.dismiss();
                if (TextUtils.isEmpty(webHelper.imageUrl)) {
                    Toast.makeText(webHelper.context, R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
                } else {
                    ImageHelper imageHelper = ImageHelper.SingletonHolder.INSTANCE;
                    Activity activity = webHelper.activity;
                    String imageUrl = webHelper.imageUrl;
                    ImageCallback callback = new ImageCallback() {
                        @Override
                        public void onStart() {
                            // For a data URL the bitmap is decoded from the text after the first
                            // comma. A decode failure leaves it null and still goes on to the
                            // saver, which then shows the failure toast.
                            if (webHelper.imageUrl.startsWith("data:image")) {
                                // 内嵌的base64图片直接解码
                                String[] parts = webHelper.imageUrl.split(",");
                                Bitmap bitmap = null;
                                try {
                                    byte[] bytes = Base64.decode(parts[1], Base64.DEFAULT);
                                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                WebViewHelper.requestSaveImage(webHelper, bitmap);
                            }
                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            WebViewHelper.requestSaveImage(webHelper, bitmap);
                        }
                    };
                    if (!imageHelper.isContextInvalid(activity)) {
                        imageHelper.getImageLoader().loadImageToBitmap(activity, imageUrl, callback);
                    }
                }
            }
        });

        // Only image hits set imageUrl and show the popup; other known hit types build it but
        // never display it. The popup sits 10 px below the last recorded touch.
        if (hitType == WebView.HitTestResult.IMAGE_TYPE) {
            webHelper.imageUrl = hit.getExtra();
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, webHelper.touchX, webHelper.touchY + 10);
        }
        // Returning false leaves the long press unconsumed, so the WebView's own handling still
        // runs.
        return false;
    }
}
