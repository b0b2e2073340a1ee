package com.cyvenor.newbee.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cyvenor.newbee.db.tb.PlayHistory;

import java.util.List;
import java.util.Set;

/**
 * Local play history, one row per album; lists are newest first.
 */
@Dao
public interface PlayHistoryDao {

    @Insert
    void insert(PlayHistory history);

    /**
     * Updates the row with the same id.
     */
    @Update
    void update(PlayHistory history);

    @Query("SELECT * FROM tb_play_history WHERE albumId = :albumId LIMIT 1")
    PlayHistory query(String albumId);

    /**
     * One page: limit rows starting at row offset.
     */
    @Query("SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT :limit OFFSET :offset")
    List<PlayHistory> queryAll(int offset, int limit);

    @Query("SELECT * FROM tb_play_history WHERE albumId IN (:albumIds)")
    List<PlayHistory> queryIn(Set<String> albumIds);

    /**
     * The most recently played record, or null.
     */
    @Query("SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT 1")
    PlayHistory queryRecent();

    @Query("SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT :count")
    List<PlayHistory> queryByLimit(int count);

    @Query("SELECT COUNT(*) FROM tb_play_history")
    int count();
}
