/*
 * Stand-in for the Android-skin-support library (skin.support, not served here): maps a resource to
 * its counterpart in the current skin, the app resource of the same type named "<name>_<skin>".
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();

    private String mSkinName = "";

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public void setSkin(Context context, String skinName) {
        mSkinName = skinName == null ? "" : skinName;
    }

    /** The skin's resource id for resId, or 0 when the default skin is on or the skin has none. */
    public int getTargetResId(Context context, int resId) {
        if (TextUtils.isEmpty(mSkinName) || resId == 0) {
            return 0;
        }
        try {
            Resources res = context.getResources();
            return res.getIdentifier(res.getResourceEntryName(resId) + "_" + mSkinName,
                    res.getResourceTypeName(resId), context.getPackageName());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** resId itself, or its counterpart in the current skin. */
    public int getSkinResId(Context context, int resId) {
        int target = getTargetResId(context, resId);
        return target == 0 ? resId : target;
    }
}
