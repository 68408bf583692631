/*
 * A WebView whose constructor passes, on API levels 21 and 22 only, a context built from an empty
 * Configuration to the superclass instead of the caller's context.
 */
package app.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

public class CompatWebView extends WebView {
    public CompatWebView(Context context) {
        super(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
              && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
              ? context.createConfigurationContext(new Configuration()) : context);
    }
}
