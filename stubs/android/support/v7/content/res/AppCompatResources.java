// Stand-in for the support library's android.support.v7.content.res.AppCompatResources, which Glide 4.9.0 (pre-androidx)
// calls at run time: delegates to androidx.appcompat.content.res.AppCompatResources.
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }
}
