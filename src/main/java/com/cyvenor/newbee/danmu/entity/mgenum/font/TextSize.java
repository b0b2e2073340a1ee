/*
 * Pixel sizes for danmaku text, avatars, backgrounds and medals. All are converted from dp once,
 * when the class initializes, through ScreenUtil.dp2px and the application context.
 * NBApplication.getApp() must therefore return a usable context before this class is first
 * touched. The getters read the font-size setting on every call and map 0 to 4 onto five tiers;
 * any other value gets the middle tier.
 */
package com.cyvenor.newbee.danmu.entity.mgenum.font;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.danmu.manager.SettingsManager;
import com.cyvenor.newbee.utils.ScreenUtil;

public final class TextSize {

    /**
     * One dp and 34 dp expressed in pixels for the current screen.
     */
    public static final int DIP_1 = ScreenUtil.dp2px(NBApplication.getApp(), 1);

    public static final int DIP_34 = ScreenUtil.dp2px(NBApplication.getApp(), 34);

    /**
     * Text tiers run 13, 15, 18, 19 and 21 dp, with uneven steps between them.
     */
    public static final int SMALLEST = ScreenUtil.dp2px(NBApplication.getApp(), 13);

    public static final int SMALL = ScreenUtil.dp2px(NBApplication.getApp(), 15);

    public static final int MIDDLE = ScreenUtil.dp2px(NBApplication.getApp(), 18);

    public static final int BIG = ScreenUtil.dp2px(NBApplication.getApp(), 19);

    public static final int BIGGEST = ScreenUtil.dp2px(NBApplication.getApp(), 21);


    /**
     * Avatar tiers run 19 to 31 dp in steps of 3.
     */
    public static final int AVATAR_SMALLEST = ScreenUtil.dp2px(NBApplication.getApp(), 19);

    public static final int AVATAR_SMALL = ScreenUtil.dp2px(NBApplication.getApp(), 22);

    public static final int AVATAR_MIDDLE = ScreenUtil.dp2px(NBApplication.getApp(), 25);

    public static final int AVATAR_BIG = ScreenUtil.dp2px(NBApplication.getApp(), 28);

    public static final int AVATAR_BIGGEST = ScreenUtil.dp2px(NBApplication.getApp(), 31);


    /**
     * Each avatar background is 9 dp larger than the avatar of the same tier, e.g. 28 against 19
     * for the smallest tier.
     */
    public static final int AVATAR_BACKGROUND_SMALLEST = ScreenUtil.dp2px(NBApplication.getApp(), 28);

    public static final int AVATAR_BACKGROUND_SMALL = ScreenUtil.dp2px(NBApplication.getApp(), 31);

    public static final int AVATAR_BACKGROUND_MIDDLE = ScreenUtil.dp2px(NBApplication.getApp(), 34);

    public static final int AVATAR_BACKGROUND_BIG = ScreenUtil.dp2px(NBApplication.getApp(), 37);

    public static final int AVATAR_BACKGROUND_BIGGEST = ScreenUtil.dp2px(NBApplication.getApp(), 40);


    /**
     * Backgrounds without an avatar run 26 to 34 dp in steps of 2.
     */
    public static final int NORMAL_BACKGROUND_SMALLEST = ScreenUtil.dp2px(NBApplication.getApp(), 26);

    public static final int NORMAL_BACKGROUND_SMALL = ScreenUtil.dp2px(NBApplication.getApp(), 28);

    public static final int NORMAL_BACKGROUND_MIDDLE = ScreenUtil.dp2px(NBApplication.getApp(), 30);

    public static final int NORMAL_BACKGROUND_BIG = ScreenUtil.dp2px(NBApplication.getApp(), 32);

    public static final int NORMAL_BACKGROUND_BIGGEST = ScreenUtil.dp2px(NBApplication.getApp(), 34);


    /**
     * Medal tiers run 17 to 21 dp in steps of 1.
     */
    public static final int NORMAL_MEDAL_SMALLEST = ScreenUtil.dp2px(NBApplication.getApp(), 17);

    public static final int NORMAL_MEDAL_SMALL = ScreenUtil.dp2px(NBApplication.getApp(), 18);

    public static final int NORMAL_MEDAL_MIDDLE = ScreenUtil.dp2px(NBApplication.getApp(), 19);

    public static final int NORMAL_MEDAL_BIG = ScreenUtil.dp2px(NBApplication.getApp(), 20);

    public static final int NORMAL_MEDAL_BIGGEST = ScreenUtil.dp2px(NBApplication.getApp(), 21);

    public static int getTextSize() {
        // Setting 3 gives BIG (19 dp); a stored value such as 7 or -1 falls to MIDDLE (18 dp).
        switch (SettingsManager.getInstance().getFontSize()) {
            case 0:
                return SMALLEST;
            case 1:
                return SMALL;
            case 2:
                return MIDDLE;
            case 3:
                return BIG;
            case 4:
                return BIGGEST;
            default:
                return MIDDLE;
        }
    }

    public static int getAvatarBackgroundSize() {
        // Same five-way mapping as getTextSize; unknown settings give 34 dp.
        switch (SettingsManager.getInstance().getFontSize()) {
            case 0:
                return AVATAR_BACKGROUND_SMALLEST;
            case 1:
                return AVATAR_BACKGROUND_SMALL;
            case 2:
                return AVATAR_BACKGROUND_MIDDLE;
            case 3:
                return AVATAR_BACKGROUND_BIG;
            case 4:
                return AVATAR_BACKGROUND_BIGGEST;
            default:
                return AVATAR_BACKGROUND_MIDDLE;
        }
    }

    public static int getNormalBackgroundSize() {
        // Same mapping; unknown settings give 30 dp.
        switch (SettingsManager.getInstance().getFontSize()) {
            case 0:
                return NORMAL_BACKGROUND_SMALLEST;
            case 1:
                return NORMAL_BACKGROUND_SMALL;
            case 2:
                return NORMAL_BACKGROUND_MIDDLE;
            case 3:
                return NORMAL_BACKGROUND_BIG;
            case 4:
                return NORMAL_BACKGROUND_BIGGEST;
            default:
                return NORMAL_BACKGROUND_MIDDLE;
        }
    }

}
