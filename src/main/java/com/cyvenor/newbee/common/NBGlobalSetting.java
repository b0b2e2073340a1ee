/*
 * Process-wide mutable settings. Most are plain in-memory flags and strings with defaults. The
 * video splash switch and the navigation title are also persisted in the NBKV key-value store. The
 * no-data tip is resolved from app resources when the class first loads, so the application
 * instance returned by NBApplication.getApp() must already exist by then. Gray mode is handed
 * straight to the skin library's GrayModelHelper singleton.
 */
package com.cyvenor.newbee.common;

import android.text.TextUtils;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.model.video.ConfigBean;

import skin.support.widget.GrayModelHelper;

/**
 * 全局类型属性
 *
 */
public class NBGlobalSetting {

    /**
     * 播放器降级的开关
     */
    public static boolean sPlayerDegrade = false;
    /**
     * 空数据友好提示语
     */
    public static String noDataFriendlyTips = NBApplication.getApp().getString(R.string.newbee_home_no_data);
    /**
     * 是否允许feed流支持横屏播放
     */
    public static boolean sAllowLandscapeFeed = true;
    /**
     * 是否允许昵称设置修改
     */
    public static boolean sAllowNicknameChange = true;
    /**
     * 是否允许展示滑动提示
     */
    public static boolean sAllowShowSwipe = true;

    /**
     * 是否跳过移动网络提示
     */
    public static boolean sAllowSkipMobileNetwork = false;
    /**
     * 是否允许片库分类
     */
    public static boolean sAllowVaultClassify = true;

    /**
     * 是否隐藏排行榜
     */
    public static boolean hideHotRank = false;
    /**
     * 是否隐藏影片库
     */
    public static boolean hideFilmLibrary = false;
    /**
     * 是否隐藏热搜
     */
    public static boolean hideHotSearch = false;
    /**
     * 是否隐藏影片库榜单
     */
    public static boolean hideAlbumHotRank = false;

    // 运营活动相关配置
    /**
     * 是否加入风火轮玩法
     */
    public static boolean sGpActSpeedBallSwitch = false;
    /**
     * 活动详情页的链接
     */
    public static String sGpActDetailPageLink = "https://7.cyvenor.com/genesis/#/detail?isFull=1&hideClose=1";
    /**
     * 活动首页的链接
     */
    public static String sGpActHomePageLink = "https://7.cyvenor.com/genesis/#/?isFull=1&hideClose=1";
    /**
     * 上报时间
     */
    public static int sGpActReportWatchSecond = 60;

    /**
     * 运营活动icon相关配置
     */
    public static ConfigBean.ActIconConfigDTO sActIconConfig = null;

    /**
     * 是否开启视频开屏
     * @return true: 开启
     */
    public static boolean isVideoSplash() {
        // Reads the stored "video_splash" key, and reports true when nothing has been stored yet.
        return NBKV.getBool("video_splash", true);
    }

    /**
     * 视频开屏开关
     * @param open true : open
     */
    public static void setVideoSplash(boolean open) {
        NBKV.putBool("video_splash", open);
    }

    /**
     * tab icon 加载是否成功标志，默认加载失败
     */
    public static boolean isLoadCustomTabbarIcon = false;

    public static void setNavTitle(String title) {
        // A null or empty title is ignored, so a title stored earlier is kept rather than cleared.
        if (TextUtils.isEmpty(title)) return;
        NBKV.putString("nav_title", title);
    }

    public static String getNavTitle() {
        // Gives an empty string unless custom tab icons loaded, even if a title is stored. When
        // the flag is true but no title was stored, the default is also empty.
        return isLoadCustomTabbarIcon?NBKV.getString("nav_title", ""):"";
    }

    /**
     * Both arrays hold three empty strings, and the trailing comma in tabImagesSelect does not add
     * a fourth element.
     */
    public static String[] tabImagesDefault = {"", "", ""};
    public static String[] tabImagesSelect = {"", "","",};

    /**
     * 设置APP 是否是灰色
     * @param isAsh true : ash style
     */
    public static void setAllGrayModel(boolean isAsh) {
        GrayModelHelper.getInstance().setAllGrayModel(isAsh);
    }
}
