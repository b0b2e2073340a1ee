/*
 * Sets up app-wide skinning through the skin-support library and reports which skin is active by
 * reading the stored skin name.
 */
package com.cyvenor.newbee.utils.skin;

import android.app.Application;
import android.text.TextUtils;

import skin.custom.app.SkinSwitchInflater;
import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.utils.SkinPreference;

public class SkinUtils {

    /**
     * All three inflaters are added before loadSkin, so the skin is loaded with them in place;
     * withoutActivity takes the Application rather than an Activity.
     */
    public static void init(Application ctx) {
        SkinCompatManager.withoutActivity(ctx)
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinSwitchInflater())
                .loadSkin();
    }

    public static boolean isLight() {
        // TextUtils.equals returns false when no name is stored, so a null skin name counts as not
        // light.
        return TextUtils.equals(curSkin(), "light");
    }

    public static String curSkin() {
        return SkinPreference.getInstance().getSkinName();
    }

}
