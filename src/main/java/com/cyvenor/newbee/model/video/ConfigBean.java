/*
 * Stores remote configuration values as raw strings. Many switches are read back as booleans that
 * are true only when the stored value is exactly "1", and other getters return the raw string
 * unchanged. A few getters add fallbacks: a built-in home-page message when the tip is empty, an
 * empty string for a missing iron host, and parsed seconds with defaults for the watch-report
 * value. Two nested groups, ActIconConfigDTO and GpActivityConfigDTO, hold read-only settings.
 * They are reached through getActIconConfig and getGpActivityConfig, and either can return null.
 * Fields with no setter here can only be filled by code that writes the fields directly.
 */
package com.cyvenor.newbee.model.video;

import android.text.TextUtils;

public class ConfigBean {

    private String isAsh;
    private String noDataFriendlyTips;
    private String hideHotRank;
    private String hideFilmLibrary;
    private String hideHotSearch;
    private String hideAlbumHotRank;

    private String isIron;
    private String ironHost;

    /**
     * 是否加载自定义TAB图标
     */
    private String isLoadCustomTabbarIcon;

    private String shareLinkType;
    private ActIconConfigDTO actIconConfig;

    public boolean getIsAsh() {
        // Calling equals on the literal makes a null field safe: null, "0", "true" and " 1" all
        // give false, and only "1" gives true. The same rule applies to every boolean getter in
        // this class.
        return "1".equals(isAsh);
    }

    public void setIsAsh(String isAsh) {
        this.isAsh = isAsh;
    }

    public String getNoDataFriendlyTips() {
        // isEmpty treats null and "" alike, so either one gives the built-in message. A
        // whitespace-only tip is not empty and is returned as it is.
        return TextUtils.isEmpty(noDataFriendlyTips) ? "首页暂无数据，请稍后再试！" : noDataFriendlyTips;
    }

    public void setNoDataFriendlyTips(String noDataFriendlyTips) {
        this.noDataFriendlyTips = noDataFriendlyTips;
    }

    public boolean getHideHotRank() {
        return "1".equals(hideHotRank);
    }

    public void setHideHotRank(String hideHotRank) {
        this.hideHotRank = hideHotRank;
    }

    public boolean getHideFilmLibrary() {
        return "1".equals(hideFilmLibrary);
    }

    public void setHideFilmLibrary(String hideFilmLibrary) {
        this.hideFilmLibrary = hideFilmLibrary;
    }

    public boolean getHideHotSearch() {
        return "1".equals(hideHotSearch);
    }

    public void setHideHotSearch(String hideHotSearch) {
        this.hideHotSearch = hideHotSearch;
    }

    public boolean getHideAlbumHotRank() {
        return "1".equals(hideAlbumHotRank);
    }

    public void setHideAlbumHotRank(String hideAlbumHotRank) {
        this.hideAlbumHotRank = hideAlbumHotRank;
    }

    public boolean getIsIron() {
        return "1".equals(isIron);
    }

    public String getIronHost() {
        // Null becomes "" so callers can compare or concatenate without their own null check. An
        // empty string that was actually stored passes through unchanged.
        if ( null == ironHost){
            return "";
        }
        return ironHost;
    }
    public boolean getIsLoadCustomTabbarIcon() {
        return "1".equals(isLoadCustomTabbarIcon);
    }

    public void setIsLoadCustomTabbarIcon(String isLoadCustomTabbarIcon) {
        this.isLoadCustomTabbarIcon = isLoadCustomTabbarIcon;
    }

    public String getShareLinkType() {
        return shareLinkType;
    }

    public ActIconConfigDTO getActIconConfig() {
        return actIconConfig;
    }

    private String supportUpdateNickname;
    public String getSupportUpdateNickname() {
        return supportUpdateNickname;
    }

    private String isShowLibrary;
    private String isShowLibraryTags;
    /**
     * Unlike the boolean switches above, these return the raw stored string, so callers must
     * interpret the value themselves and handle null.
     */
    public String getIsShowLibrary() {
        return isShowLibrary;
    }
    public String getIsShowLibraryTags() {
        return isShowLibraryTags;
    }

    /**
     * Read back raw, like the two fields above, with no "1" conversion.
     */
    private String supportHorizontalFeedSlide; //是否支持横向左右滑动
    public String getSupportHorizontalFeedSlide() {
        return supportHorizontalFeedSlide;
    }

    private String supportShowFloatingLayer; //是否开启浮层
    public String getSupportShowFloatingLayer() {
        return supportShowFloatingLayer;
    }

    private String supportShowBootAnimation; //是否显示开机动画
    public String getSupportShowBootAnimation() {
        return supportShowBootAnimation;
    }


    /**
     * Read-only group of activity icon settings. Each getter returns the stored string as is,
     * possibly null, with no defaults or parsing.
     */
    public static class ActIconConfigDTO {
        private String actScreenType;
        private String bannerImage;
        private String actUrl;
        private String actFrequency;
        private String actIcon;



        public String getBannerImage() {
            return bannerImage;
        }

        public String getActUrl() {
            return actUrl;
        }

        public String getActScreenType() {
            return actScreenType;
        }

        public String getActFrequency() {
            return actFrequency;
        }

        public String getActIcon() {
            return actIcon;
        }
    }

    private GpActivityConfigDTO gpActivityConfig;

    public GpActivityConfigDTO getGpActivityConfig() {
        return gpActivityConfig;
    }

    /**
     * Read-only group of activity settings. Two getters convert their values: the speed-ball
     * switch becomes a boolean, and the report seconds become an int.
     */
    public static class GpActivityConfigDTO {
        private String gpActSpeedBallSwitch;
        private String gpActReportWatchSecond;
        private String gpActHomePageLink;
        private String gpActDetailPageLink;

        public boolean getGpActSpeedBallSwitch() {
            // TextUtils.equals accepts null on either side, so a missing value gives false rather
            // than throwing.
            return TextUtils.equals(gpActSpeedBallSwitch, "1");
        }

        /**
         * Parsing is redone on every call. Examples: null or "" gives 60, "30" gives 30, "abc"
         * prints a stack trace and gives 0, and "-5" parses to -5 because no range is enforced.
         */
        public int getGpActReportWatchSecond() {
            int second;
            if (TextUtils.isEmpty(gpActReportWatchSecond)) {
                second = 60;
            } else {
                try {
                    second = Integer.parseInt(gpActReportWatchSecond);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    second = 0;
                }
            }
            return second;
        }

        public String getGpActHomePageLink() {
            return gpActHomePageLink;
        }

        public String getGpActDetailPageLink() {
            return gpActDetailPageLink;
        }
    }
}
