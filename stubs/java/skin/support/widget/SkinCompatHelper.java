/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the members this app calls, written from its callers.
 */
package skin.support.widget;

public abstract class SkinCompatHelper {
    protected static final int INVALID_ID = 0;

    /** resId when a skin can replace it (the app's own resources), else 0. */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x7f ? resId : INVALID_ID;
    }

    public abstract void applySkin();
}
