/*
 * Pushes the user's locally kept subscriptions and collections to the server and starts the
 * history sync, all under the current user's token. sync starts all three steps without waiting,
 * so their requests may finish in any order. The subscription step has no completion signal. The
 * collection and history steps get callbacks that notify their own set of SyncCallbacks, on
 * success and on failure alike.
 */
package com.cyvenor.newbee.session;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.cyvenor.newbee.db.tb.Mark;
import com.cyvenor.newbee.db.tb.Subscribe;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.NBCollectDataSetRepo;
import com.cyvenor.newbee.repo.brand.NBSubscribeDataSetRepo;
import com.cyvenor.newbee.utils.user_behavior.HistoryRecorder;
import com.cyvenor.newbee.vm.NBMeVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc   :  用户登录后同步本地的用户个人数据，如订阅、收藏和历史
 */
public class UserDataSyncProcessor {

    /**
     * Volatile, so the double-checked getIns hands out a fully constructed instance.
     */
    public static volatile UserDataSyncProcessor sIns;
    /**
     * Listeners for the end of the collection sync, kept apart from the history listeners so a
     * screen can wait for just one step. A repeated registration is stored once.
     */
    public final Set<SyncCallback> mCollectCallbacks = new HashSet<>();
    public final Set<SyncCallback> mHistoryCallbacks = new HashSet<>();

    public static UserDataSyncProcessor getIns() {
        if (sIns == null) {
            synchronized (UserDataSyncProcessor.class) {
                if (sIns == null) {
                    sIns = new UserDataSyncProcessor();
                }
            }
        }
        return sIns;
    }

    //================================ Function ================================
    public void sync() {
        this.syncSubscribe();
        this.syncCollect(new NBMeVM.ResultCallBack<Object>() {
            @Override
            public void failure(@NonNull ApiException exception) {
                // Failure and success both notify, so listeners learn that the step ended, not
                // whether it worked.
                notifyAllCallBack(mCollectCallbacks);
            }

            @Override
            public void success(Object o) {
                notifyAllCallBack(mCollectCallbacks);
            }
        });
        this.syncHistory(new NBMeVM.ResultCallBack<Object>() {
            @Override
            public void failure(@NonNull ApiException exception) {
                notifyAllCallBack(mHistoryCallbacks);
            }

            @Override
            public void success(Object o) {
                notifyAllCallBack(mHistoryCallbacks);
            }
        });
    }

    //================================ CallBack ================================
    public interface SyncCallback {
        void onComplete();
    }

    public void registerCollectSyncCallback(SyncCallback callback) {
        // Null callbacks are ignored on both register and remove, so the sets never gain a null
        // entry.
        if (callback == null) return;
        mCollectCallbacks.add(callback);
    }

    public void registerHistorySyncCallback(SyncCallback callback) {
        if (callback == null) return;
        mHistoryCallbacks.add(callback);
    }
    
    public void removeCollectSyncCallback(SyncCallback callback) {
        if (callback == null) return;
        mCollectCallbacks.remove(callback);
    }

    public void removeHistorySyncCallback(SyncCallback callback) {
        if (callback == null) return;
        mHistoryCallbacks.remove(callback);
    }

    public final void notifyAllCallBack(Set<SyncCallback> callbacks) {
        // An empty set returns early. Otherwise each callback gets onComplete once per
        // notification, in HashSet order.
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (SyncCallback callback : callbacks) {
            if (callback != null) {
                callback.onComplete();
            }
        }

    }
    //================================ Sub Function ================================

    //订阅
    public final void syncSubscribe() {
        // A request is made only when local subscriptions exist. With none, nothing is sent.
        List<Subscribe> subs = new NBSubscribeDataSetRepo().subscribeLocalAllData();

        if (subs != null && !subs.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < subs.size(); i++) {
                ids.add(subs.get(i).getArtistId());
            }
            // Artist IDs are joined with commas in list order, so [a1, a2, a3] becomes "a1,a2,a3".
            params.put("artistIds", Joiner.on(",").join(ids));
            // Expects a logged-in user, because the token is read from the stored user.
            // handleSuccess sets that user before it calls sync.
            params.put("token", NBSessionManager.getSession().getUserInfo().getToken());

            // Failures are ignored, and the local subscriptions stay as they are.
            NBApiManager.getIns().getApiService().syncSubscribeData(params).enqueue(new CallbackWrapper<Object>() {
                @Override
                public void failure(@NonNull ApiException exception) {
                }
            });
        }
    }

    /**
     * 同步收藏
     */
    public final void syncCollect(NBMeVM.ResultCallBack<Object> callBack) {
        // 本地已有收藏数据
        List<Mark> marks = new NBCollectDataSetRepo().collectLocalData();
        // With no local collections, the callback gets success(null) at once, so the collection
        // listeners are still notified.
        if (marks != null && !marks.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < marks.size(); i++) {
                ids.add(marks.get(i).getAlbumId());
            }
            // Sent as albumIds, for example "b1,b2", together with the token, in the same shape as
            // the subscription sync.
            params.put("albumIds", Joiner.on(",").join(ids));
            params.put("token", NBSessionManager.getSession().getUserInfo().getToken());

            // 同步云端
            NBApiManager.getIns().getApiService().syncCollectData(params).enqueue(new CallbackWrapper<Object>() {
                @Override
                public void failure(@NonNull ApiException exception) {
                    if (callBack != null) {
                        callBack.failure(exception);
                    }
                }

                @Override
                public void success(Object o) {
                    if (callBack != null) {
                        callBack.success(o);
                    }
                }
            });
        } else if (callBack != null) {
            callBack.success(null);
        }
    }

    /**
     * 同步历史
     */
    public final void syncHistory(NBMeVM.ResultCallBack<Object>callBack){
        // Delegates to HistoryRecorder, which decides when the callback runs.
        HistoryRecorder.INSTANCE.syncHistory(callBack);
    }
}
