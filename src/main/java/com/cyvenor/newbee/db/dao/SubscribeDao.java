/*
 * Declares access to tb_subscribe, where each row holds one artist id.
 */
package com.cyvenor.newbee.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyvenor.newbee.db.tb.Subscribe;

import java.util.List;

/**
 * 艺人订阅状态
 */
@Dao
public interface SubscribeDao {

    @Insert
    void insert(Subscribe subscribe);

    @Delete
    void delete(Subscribe subscribe);

    @Query("SELECT * FROM tb_subscribe WHERE  artistId=:artistId")
    Subscribe query(String artistId);

    /**
     * Lists every row, in no set order.
     */
    @Query("SELECT * FROM tb_subscribe ")
    List<Subscribe> queryAll();
}
