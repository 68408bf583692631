// Stand-in for the support library's android.support.v7.view.ContextThemeWrapper, which Glide 4.9.0 (pre-androidx) creates
// at run time: the androidx one does the work.
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends androidx.appcompat.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
