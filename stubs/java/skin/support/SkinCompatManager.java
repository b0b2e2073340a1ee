/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the members this app calls, written from its callers. It keeps the app's layout inflaters and the
 * current skin name; a skin is a set of the app's own resources named "<name>_<skin>".
 */
package skin.support;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

public class SkinCompatManager {
    private static volatile SkinCompatManager sInstance;

    private final Application mApplication;
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();

    private SkinCompatManager(Application application) {
        mApplication = application;
        SkinPreference.init(application);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(application);
                }
            }
        }
        return sInstance;
    }

    /** Null before withoutActivity has run. */
    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return Collections.unmodifiableList(mInflaters);
    }

    /** Loads the skin saved in the preferences (the default skin when none was saved). */
    public void loadSkin() {
        SkinCompatResources.getInstance().setSkin(mApplication, SkinPreference.getInstance().getSkinName());
    }
}
