package com.cyvenor.newbee.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyvenor.newbee.db.tb.Mark;

import java.util.List;

/**
 * Locally marked (favourite) albums; lists are newest first.
 */
@Dao
public interface MarkDao {

    @Insert
    void insert(Mark mark);

    @Delete
    void delete(Mark mark);

    @Query("SELECT * FROM tb_mark WHERE albumId = :albumId LIMIT 1")
    Mark query(String albumId);

    /**
     * The album ids of the newest count marks.
     */
    @Query("SELECT albumId FROM tb_mark ORDER BY timestamp DESC LIMIT :count")
    List<String> queryByLimit(int count);

    @Query("SELECT * FROM tb_mark ORDER BY timestamp DESC")
    List<Mark> queryAll();

    /**
     * One page: limit rows starting at row offset.
     */
    @Query("SELECT * FROM tb_mark ORDER BY timestamp DESC LIMIT :limit OFFSET :offset")
    List<Mark> queryAll(int offset, int limit);

    @Query("SELECT COUNT(*) FROM tb_mark")
    int count();
}
