/*
 * Keeps album marks in the local database and mirrors each add or remove to the server with a
 * fire-and-forget request whose failures are ignored. The local write happens first, synchronously
 * on the calling worker thread, and the server call is enqueued afterwards whether or not the
 * local row already existed. Reads come only from the local table.
 */
package com.cyvenor.newbee.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.Mark;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.utils.UserUniqueUtils;

import java.util.List;

public class NBMarkRepo {

    /**
     * 标记收藏
     */
    @WorkerThread
    public static void mark(String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        // An existing row is left untouched, so marking the same album again keeps its first
        // timestamp rather than refreshing it.
        Mark mark = NewBeeDatabase.getDatabase().markDao().query(albumId);
        if (mark == null) {
            mark = new Mark();
            mark.setAlbumId(albumId);
            mark.setTimestamp(System.currentTimeMillis());
            NewBeeDatabase.getDatabase().markDao().insert(mark);
        }

        // This request is sent even when the row already existed; here the user id comes before
        // the album id.
        NBApiManager.getIns().getApiService().addCollect(UserUniqueUtils.userUniqueId(), albumId).enqueue(new CallbackWrapper<Object>() {
            @Override
            public void failure(@NonNull ApiException e) {
                // do nothing
            }
        });

    }

    /**
     * 取消收藏标记
     */
    @WorkerThread
    public static void unmark(String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        Mark mark = NewBeeDatabase.getDatabase().markDao().query(albumId);
        if (mark != null) {
            NewBeeDatabase.getDatabase().markDao().delete(mark);
        }

        NBApiManager.getIns().getApiService().removeCollect(UserUniqueUtils.userUniqueId(), albumId).enqueue(new CallbackWrapper<Object>() {
            @Override
            public void failure(@NonNull ApiException e) {
                // do nothing
            }
        });

    }

    /**
     * 获取mark的albumId列表
     *
     */
    @WorkerThread
    public static List<String> getMarkIds(int count) {
        return NewBeeDatabase.getDatabase().markDao().queryByLimit(count);
    }

    /**
     * 分页获取收藏
     */
    @WorkerThread
    public List<Mark> getAllMarkByPage(int page, int pageSize) {
        // Pages start at 1: page 3 with pageSize 20 gives offset 40, and page 1 gives 0.
        int fromIndex = pageSize * (page - 1);
        return NewBeeDatabase.getDatabase().markDao().queryAll(fromIndex, pageSize);
    }

}
