/*
 * Tracks artist subscriptions in the local database and mirrors each change to the server with a
 * request whose failures are ignored, so isSubscribe and subscribeToggle read only the local
 * table. subscribe and unsubscribe are static synchronized, so they serialize on the class lock,
 * and the local insert or delete completes before the network call is enqueued.
 */
package com.cyvenor.newbee.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.Subscribe;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.utils.UserUniqueUtils;

/**
 *
 * @Desc: 订阅仓库
 */
public class NBSubscribeRepo {

    /**
     * 返回传入的artistId是否被订阅
     *
     */
    public static boolean isSubscribe(String artistId) {
        if (TextUtils.isEmpty(artistId)) {
            return false;
        }

        // Only the local row counts; no server lookup is made.
        return NewBeeDatabase.getDatabase().getSubscribeDao().query(artistId) != null;
    }

    /**
     * 订阅
     */
    @WorkerThread
    public static synchronized void subscribe(String artistId) {
        if (TextUtils.isEmpty(artistId)) {
            return;
        }

        Subscribe subscribe = NewBeeDatabase.getDatabase().getSubscribeDao().query(artistId);
        // Inserting only when absent keeps one row per artist, even if subscribe is called twice.
        if (subscribe == null) {
            subscribe = new Subscribe();
            subscribe.setArtistId(artistId);
            NewBeeDatabase.getDatabase().getSubscribeDao().insert(subscribe);
        }

        // The request is sent even when the row already existed; here the artist id comes before
        // the user id.
        NBApiManager.getIns().getApiService().subscribe(artistId, UserUniqueUtils.userUniqueId()).enqueue(new CallbackWrapper<Object>() {
            @Override
            public void failure(@NonNull ApiException e) {
                // do nothing
            }
        });
    }

    /**
     * 取消订阅
     */
    @WorkerThread
    public static synchronized void unsubscribe(String artistId) {
        if (TextUtils.isEmpty(artistId)) {
            return;
        }

        Subscribe subscribe = NewBeeDatabase.getDatabase().getSubscribeDao().query(artistId);
        if (subscribe != null) {
            NewBeeDatabase.getDatabase().getSubscribeDao().delete(subscribe);
        }
        NBApiManager.getIns().getApiService().unsubscribe(artistId, UserUniqueUtils.userUniqueId()).enqueue(new CallbackWrapper<Object>() {
            @Override
            public void failure(@NonNull ApiException e) {
                // do nothing
            }
        });
    }

    /**
     * 订阅且返回新的订阅状态：是否已订阅
     *
     */
    @WorkerThread
    public static boolean subscribeToggle(String artistId) {
        // This read runs outside the class lock, so the decision rests on the local row as it
        // stands now. The returned value is the state this call sets locally, not a server
        // confirmation.
        Subscribe subscribe = NewBeeDatabase.getDatabase().getSubscribeDao().query(artistId);
        if (subscribe == null) {
            subscribe(artistId);
            return true;
        }

        unsubscribe(artistId);
        return false;
    }

}
