package com.cyvenor.newbee.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.model.video.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选集与切换清晰度分组辅助类
 */
public class SeriesGroupHelper {

    /**
     * Returns the index of the group holding the same vid. If no group holds it, the result is
     * groupData.size(). Null or empty input gives 0.
     */
    public static int findGroupId(VideoBean videoBean,
                                  List<List<VideoBean>> groupData) {
        int groupId = 0;
        if (videoBean != null && groupData != null && !groupData.isEmpty()) {
            for (List<VideoBean> group : groupData) {
                for (VideoBean tempVideoBean : group) {
                    if (TextUtils.equals(tempVideoBean.getVid(),
                            videoBean.getVid())) {
                        return groupId;
                    }
                }

                groupId++;
            }
        }

        return groupId;
    }

    @NonNull
    public static List<List<VideoBean>> group(List<VideoBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return new ArrayList<>();
        }

        final int count = datas.size();
        final int pageSize = 20;

        // Up to 20 items stay in one group; above that, groups of 20 and the rest, e.g. 25 gives 20
        // and 5, 45 gives 20, 20 and 5.
        final int pageCount = count / pageSize;

        List<List<VideoBean>> result = new ArrayList<>();
        if (count <= pageSize) {
            result.add(datas);
        } else {
            for (int i = 0; i < pageCount; i++) {
                // Each subList is a view backed by datas, so structural changes to datas
                // invalidate these groups.
                result.add(datas.subList(i * pageSize, (i + 1) * pageSize));
            }

            // The trailing group holds the remainder; when count is an exact multiple of 20
            // (40 or more) no trailing group is added, e.g. 40 gives 20 and 20.
            if (pageCount * pageSize < count) {
                result.add(datas.subList(pageCount * pageSize, count));
            }
        }

        return result;
    }
}
