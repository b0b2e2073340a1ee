package com.cyvenor.newbee.utils;

import androidx.annotation.ColorRes;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;

import skin.support.content.res.SkinCompatResources;

/**
 * The app's two theme colors, as color resource ids of the current skin. The gradients run between
 * them: primary is the blue end, accent the green end.
 */
public class ColorUtils {

    @ColorRes
    public static int getPrimaryColor() {
        return SkinCompatResources.getInstance().getSkinResId(NBApplication.getApp(), R.color.newbee_08dfff);
    }

    @ColorRes
    public static int getAccentColor() {
        return SkinCompatResources.getInstance().getSkinResId(NBApplication.getApp(), R.color.newbee_70ff6a);
    }
}
