/*
 * Loads a received image URL into the fragment's introducerImage, and ignores the result when the
 * URL is null or empty or the fragment is detached.
 */
package app.pay.checkout;

import android.text.TextUtils;

import app.image.ImageHelper;

public class ToastResultCallback implements ResultCallback {
    public final PayMainFragment fragment;

    public ToastResultCallback(PayMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String url = (String) result;
        if (fragment.isAdded() && !TextUtils.isEmpty(url)) {
            ImageHelper.SingletonHolder.INSTANCE.loadImage(fragment.getActivity(), url, fragment.introducerImage, 0);
        }
    }
}
