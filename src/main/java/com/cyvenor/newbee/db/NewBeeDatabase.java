package com.cyvenor.newbee.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.db.dao.MarkDao;
import com.cyvenor.newbee.db.dao.PlayHistoryDao;
import com.cyvenor.newbee.db.dao.SubscribeDao;
import com.cyvenor.newbee.db.tb.Mark;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.db.tb.Subscribe;

/**
 * The app's local database: subscriptions, marks (favourites) and play history. One instance per
 * process. Main-thread queries are allowed because callers such as NBFeedVM.preLoadFeedList query
 * on the main thread.
 */
@Database(entities = {Subscribe.class, Mark.class, PlayHistory.class}, version = 1, exportSchema = false)
public abstract class NewBeeDatabase extends RoomDatabase {

    private static final String DB_NAME = "newbee.db";

    private static volatile NewBeeDatabase sInstance;

    public static NewBeeDatabase getDatabase() {
        if (sInstance == null) {
            synchronized (NewBeeDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(NBApplication.getApp(), NewBeeDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract SubscribeDao getSubscribeDao();

    public abstract MarkDao markDao();

    public abstract PlayHistoryDao playHistoryDao();
}
