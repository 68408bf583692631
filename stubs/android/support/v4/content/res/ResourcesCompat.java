// Stand-in for the support library's android.support.v4.content.res.ResourcesCompat, which Glide 4.9.0 (pre-androidx) calls
// at run time: delegates to androidx.core.content.res.ResourcesCompat.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
