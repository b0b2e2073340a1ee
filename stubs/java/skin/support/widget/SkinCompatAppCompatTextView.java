/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the AppCompat-flavoured skinnable text view; the same as SkinCompatTextView here.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SkinCompatAppCompatTextView extends SkinCompatTextView {
    public SkinCompatAppCompatTextView(Context context) {
        super(context);
    }

    public SkinCompatAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
