/*
 * Stand-in for the Android-skin-support library (skin.support, not served here): the saved skin name.
 */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE_NAME = "skin_preference";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final SkinPreference sInstance = new SkinPreference();

    private SharedPreferences mPref;

    public static void init(Context context) {
        sInstance.mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SkinPreference getInstance() {
        return sInstance;
    }

    /** "" for the default skin, and before init. */
    public String getSkinName() {
        return mPref == null ? "" : mPref.getString(KEY_SKIN_NAME, "");
    }
}
