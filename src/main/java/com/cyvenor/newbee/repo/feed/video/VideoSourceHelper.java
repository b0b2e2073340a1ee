/*
 * Picks a URL from a list of video sources by definition, falling back to lower definitions when
 * the requested one is absent.
 */
package com.cyvenor.newbee.repo.feed.video;

import com.cyvenor.newbee.model.video.NBVideoSourceInfo;
import com.cyvenor.newbee.utils.NumberUtil;

import java.util.List;

/**
 *
 * @Desc: 视频辅助类
 */
public class VideoSourceHelper {

    /**
     * 根据传入的默认码率，获取想查找码率的m3u8地址
     * 优先使用参数传入的defaultDef，无法找到，会降序查找
     * 直到匹配成功，清晰度小于0时返回空串
     *
     * @param defaultDef  清晰度
     * @param videoSources  源信息
     * @return  返回匹配的m3u8地址
     */
    public static String findMatchDefM3u8Url(int defaultDef, List<NBVideoSourceInfo> videoSources) {
        if (defaultDef < 0) {
            return "";
        }

        // The first source whose parsed definition equals the target wins, even if its URL is
        // null; a higher definition is never chosen.
        for (NBVideoSourceInfo next : videoSources) {
            int theDef = NumberUtil.parseInt(next.getDefinition());
            if (theDef != defaultDef) {
                continue;
            }

            return next.getUrl();
        }

        // Each miss recurses with the target lowered by one. For example, def 4 against sources at
        // 1 and 2 tries 4, then 3, then returns the def-2 URL; with no match down to 0, the result
        // is an empty string.
        return findMatchDefM3u8Url(defaultDef - 1, videoSources);
    }

    /**
     * 根据传入的默认码率，获取想查找码率的seek地址
     * 优先使用参数传入的defaultDef，无法找到，会降序查找
     * 直到匹配成功，清晰度小于0时返回空串
     *
     * @param defaultDef  清晰度
     * @param videoSources  源信息
     * @return  返回匹配的seek地址
     */
    public static String findMatchDefSeekUrl(int defaultDef, List<NBVideoSourceInfo> videoSources) {
        if (defaultDef < 0) {
            return "";
        }

        for (NBVideoSourceInfo next : videoSources) {
            int theDef = NumberUtil.parseInt(next.getDefinition());
            if (theDef != defaultDef) {
                continue;
            }

            return next.getSeek();
        }

        // The same descent as findMatchDefM3u8Url, but it returns the seek field of the matching
        // source.
        return findMatchDefSeekUrl(defaultDef - 1, videoSources);
    }

}
