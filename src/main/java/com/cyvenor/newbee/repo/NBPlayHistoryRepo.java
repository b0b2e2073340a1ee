/*
 * Reads play history from the local database, either as a 1-based page or keyed by album id for
 * batch lookups.
 */
package com.cyvenor.newbee.repo;

import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NBPlayHistoryRepo {

    /**
     * 分页获取播放历史
     */
    @WorkerThread
    public List<PlayHistory> getAllPlayHistoryByPage(int page, int pageSize) {
        // For example, page 2 with pageSize 10 skips the first 10 rows.
        int fromIndex = pageSize * (page - 1);
        return NewBeeDatabase.getDatabase().playHistoryDao().queryAll(fromIndex, pageSize);
    }

    /**
     * 根据传入的albumId数组查出对应的播放历史列表
     */
    public Map<String, PlayHistory> queryIn(Set<String> albumIds) {
        Map<String, PlayHistory> map = new HashMap<>();
        // Album ids with no row get no map entry. If the query returns several rows for one album
        // id, the last one wins.
        for (PlayHistory playHistory : NewBeeDatabase.getDatabase().playHistoryDao().queryIn(albumIds)) {
            map.put(playHistory.getAlbumId(), playHistory);
        }
        return map;
    }

    /**
     *
     * 根据albumId查询播放历史
     */
    public PlayHistory query(String albumId) {
        return NewBeeDatabase.getDatabase().playHistoryDao().query(albumId);
    }

}
