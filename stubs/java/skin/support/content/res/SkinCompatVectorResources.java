/*
 * Stand-in for the Android-skin-support library (skin.support, not served here): a drawable of the
 * current skin, vector drawables included.
 */
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class SkinCompatVectorResources {
    public static Drawable getDrawableCompat(Context context, int resId) {
        return AppCompatResources.getDrawable(context, SkinCompatResources.getInstance().getSkinResId(context, resId));
    }
}
