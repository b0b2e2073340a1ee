/*
 * Fetches danmaku for a playback position over two channels, CDN JSON files and an API call. The
 * results are kept as a sorted pool, from which time windows are handed out. request resets state
 * and schedules, on mHandler, repeated attempts for each channel plus a 21.5-second deadline. Each
 * channel completes on its first response, at the deadline, or once playback has left the
 * requested interval, and its remaining attempts are then dropped. The first channel to complete
 * replaces the pool; the second merges into it, passes the pool to the optional callback and
 * cancels what is pending. getBufferByPosition then moves the items within the render scope of a
 * position into mCurrentBuffer, which data() exposes to the parser.
 */
package com.cyvenor.newbee.danmu.datasrc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.danmu.BarrageCallbackWrapper;
import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.entity.NBDanmakusRawEntity;
import com.cyvenor.newbee.danmu.manager.ConfigManager;
import com.cyvenor.newbee.danmu.stuffer.BarrageUtil;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * 弹幕数据源
 */

public class NBDanmakuSource implements IDataSource<NBDanmakusEntity> {

    /**
     * 当前用于Player 需要显示的弹幕buffer.
     */
    public NBDanmakusEntity mCurrentBuffer;
    /**
     * 缓冲池
     */
    public NBDanmakusEntity mAllBuffer;
    /**
     * 是否在取某一个pos的时候被占用,保证数据一致性。
     */
    public boolean mIsLocked;

    /**
     * Position in milliseconds of the latest request, -1 until request runs; it drives both the
     * CDN file index and the API "time" parameter.
     */
    public long mRequestPosition = -1;
    /**
     * Optional; receives the pool once both channels have completed.
     */
    public CallbackWrapper<NBDanmakusEntity> mCallBack = null;
    /**
     * Completion flags for the CDN and API channels; each is set by its handle method and reset by
     * request and destroy.
     */
    public volatile boolean isCompleteCDN = false;
    public volatile boolean isComplete = false;
    /**
     * Latest playback position, -1 until setCurrentPosition is called; it is compared with
     * mRequestPosition to decide whether attempts are still worth making.
     */
    public long mCurrentPosition = -1;

    /**
     * 请求参数
     */
    public String mVid;
    public String mCid;
    public InnerHandler mHandler;

    public NBDanmakuSource(String videoId, String clipId) {
        mVid = videoId;
        mCid = clipId;
        mHandler = new InnerHandler(NBDanmakuSource.this);
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * 请求弹幕
     *
     * @param callBack 回调
     * @param time     请求的时间点
     */
    public void request(final CallbackWrapper<NBDanmakusEntity> callBack, long time) {
        // Both channels restart as open. Cancelling first drops retries and the deadline left from
        // a previous request, so they cannot complete this one.
        isCompleteCDN = isComplete = false;
        cancelRequest();
        mRequestPosition = time;
        mCallBack = callBack;

        requestCDNBarrage();

        requestBarrage();

        // Deadline message: after 21.5 s, any channel still open is completed with null data. This
        // falls after the last API attempt, which is scheduled at 15 s.
        mHandler.sendEmptyMessageDelayed(300, 21500L);
    }

    public final void requestCDNBarrage() {
        // With no CDN domains, the CDN channel stays open until the deadline completes it, so the
        // callback fires no earlier than 21.5 s.
        if (ConfigManager.getInstance().isCDNDomainNull()) {
            return;
        }
        int size =  ConfigManager.getInstance().getCDNDomain().size();
        // Four rounds, i = 0 to 3, spaced 5 s apart.
        for(int i=0;i<=3;i++) {
            int delay = i * 5000;
            for (int j = 0; j < size; j++) {
                String domainItem = ConfigManager.getInstance().getCDNDomain().get(j);
                if (TextUtils.isEmpty(domainItem)) {
                    continue;
                }
                Message message = mHandler.obtainMessage(100);
                message.obj = domainItem;
                if (j == 0) {
                    mHandler.sendMessageDelayed(message, delay);
                } else {
                    // Domains within a round are staggered by 3.5 s each. With two domains, domain
                    // 0 runs at 0, 5, 10 and 15 s, and domain 1 at 3.5, 8.5, 13.5 and 18.5 s. With
                    // three or more domains, the last attempts fall past the deadline, and the
                    // deadline removes them.
                    mHandler.sendMessageDelayed(message, delay + j * 3500);
                }
            }
        }
    }

    public void requestBarrage(){
        for(int i=0;i<=3;i++) {
            int delay = i * 5000;
            // API attempts run at 0, 5, 10 and 15 s, and the first response removes the ones still
            // pending.
            mHandler.sendEmptyMessageDelayed(200, delay);
        }
    }
    public final void requestCDNBarrageInner(final String domainItem) {
        if (TextUtils.isEmpty(domainItem)) {
            return;
        }

        if (isCompleteCDN){
            return;
        }

        // When playback has left the requested interval, or sits in its last second, the channel
        // is completed with no data instead of fetching.
        if (!shouldRetryBarrage(mRequestPosition)) {
            handleCDNBarrageSuccess(null);
            return;
        }

        String version = ConfigManager.getInstance().getCDNVersion();
        // The cast applies to mRequestPosition before both divisions. At 125000 ms with a 60 s
        // interval, 125000 / 1000 / 60 = 2, which requests file 2.json.
        int fileIndex = (int)mRequestPosition / 1000 / ConfigManager.getInstance().getInterval();

        HashMap<String, String> params = new HashMap<>();
        BarrageUtil.buildParams(params);


        String path = "https://"+domainItem+"/"+version+"/"+fileIndex+".json";
        NBApiManager.getIns().getApiService().requestCDNBarrage(path, params).enqueue(new BarrageCallbackWrapper<NBDanmakusRawEntity>() {
            @Override
            public void success(NBDanmakusRawEntity data) {
                // A null body or a non-zero status still completes the channel with null data,
                // which stops further attempts.
                if (data == null || data.status != 0) {
                    handleCDNBarrageSuccess(null);
                } else {
                    handleCDNBarrageSuccess(data.data);
                }
            }

            // A failure leaves the channel open, so the next scheduled attempt or the deadline
            // completes it.
            @Override
            public void failure(@NonNull ApiException e) {
            }
        });
    }

    public final void requestBarrageInner(){

        if (isComplete) {
            return;
        }

        if (!shouldRetryBarrage(mRequestPosition)) {
            handleBarrageSuccess(null);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        BarrageUtil.buildParams(params);
        params.put("vid", mVid);
        params.put("time", mRequestPosition + "");
        params.put("cid", mCid);

        NBApiManager.getIns().getApiService().requestBarrage(params).enqueue(new BarrageCallbackWrapper<NBDanmakusRawEntity>() {
            @Override
            public void success(NBDanmakusRawEntity data) {
                if (data == null || data.status != 0) {
                    handleBarrageSuccess(null);
                } else {
                    handleBarrageSuccess(data.data);
                }
            }

            @Override
            public void failure(@NonNull ApiException e) {
            }
        });
    }

    public final void handleCDNBarrageSuccess(NBDanmakusEntity entity) {
        // Pending CDN attempts are removed even on a repeated call, and only the first completion
        // per request reaches merge.
        mHandler.removeMessages(100);
        if (isCompleteCDN) {
            return;
        }
        isCompleteCDN = true;
        merge(entity,false);
    }

    public final void handleBarrageSuccess(NBDanmakusEntity entity){
        mHandler.removeMessages(200);
        if (isComplete) {
            return;
        }
        isComplete = true;
        merge(entity, true);
    }

    /**
     * 合并数据.
     * @param newEntity 新获取的弹幕数据
     */
    public final void merge(NBDanmakusEntity newEntity, boolean op) {
        // Marks the pool as changed, so a getBufferByPosition already past its unlock does not
        // write its stale remainder over the merged pool.
        mIsLocked = true;
        // Both channels are done, so the new data is folded into the pool. op is true for API data
        // and false for CDN data.
        if(isCompleteCDN && isComplete){
            if (mAllBuffer == null) {
                mAllBuffer = newEntity;
            } else {
                mAllBuffer = mAllBuffer.merge(newEntity, op);
            }

            if (mCallBack != null) {
                mCallBack.success(mAllBuffer);
            }
            // This also removes the deadline message, since nothing is left to wait for.
            cancelRequest();
        } else {
            // Only one channel is done, so its data replaces the pool outright, even when null,
            // dropping whatever the pool held before.
            mAllBuffer = newEntity;
        }

        // 排序并剔除无内容的弹幕
        if(mAllBuffer != null && mAllBuffer.items != null){
            Collections.sort(mAllBuffer.items);
            cacheAvatar(mAllBuffer.items);
        }
    }

    /**
     * Completes whichever channels are still open with null data. If both were open, the pool ends
     * up null and the callback receives null.
     */
    public final void handleMaxTimeOut(){
        if(!isCompleteCDN){
            handleCDNBarrageSuccess(null);
        }
        if(!isComplete){
            handleBarrageSuccess(null);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public NBDanmakusEntity data() {
        // Returns the window last cut by getBufferByPosition, not the pool, and null before the
        // first cut.
        return mCurrentBuffer;
    }

    /**
     * 获取某一个时刻的Buffer
     *
     * @param millisecond 当前时间点（start）
     * @return 过滤范围内的弹幕。
     */
    @Nullable
    public NBDanmakusEntity getBufferByPosition(long millisecond) {
        // With no pool, or an empty one below, null is returned and mCurrentBuffer keeps its
        // previous window.
        if (mAllBuffer == null) {
            return null;
        }

        // 每次取都默认解锁
        mIsLocked = false;

        if (mAllBuffer.items == null || mAllBuffer.items.isEmpty()) {
            return null;
        }
        //clone
        NBDanmakusEntity cloneBuffer = (NBDanmakusEntity) mAllBuffer.clone();
        List<NBDanmakusEntity.ItemInfo> newItems = cloneBuffer.items;
        long start = millisecond;
        // The window is inclusive at both ends. At position 10000 with a 3000 ms scope, items
        // timed 10000 to 13000 stay in the clone.
        long end = millisecond + ConfigManager.sRendererFilterScope;
        List<NBDanmakusEntity.ItemInfo> rest = new ArrayList<>();
        // 遍历弹幕Items，那些 < start,> end的全部放到rest中，然后从 newItems 剔除。
        Iterator<NBDanmakusEntity.ItemInfo> iter = newItems.iterator();

        while (iter.hasNext()) {
            NBDanmakusEntity.ItemInfo item = iter.next();
            if (item.time < start || item.time > end) {
                iter.remove();
                rest.add(item);
            }
        }

        // The window replaces mCurrentBuffer even when no item fell inside it.
        mCurrentBuffer = cloneBuffer;

        // The pool keeps only the items outside the window, including earlier ones, so handed-out
        // items leave the pool. This write is skipped when a merge ran since the unlock.
        if (!mIsLocked) {
            mAllBuffer.items = rest;
        }

        return cloneBuffer;
    }

    /**
     * 摧毁
     */
    public void destroy() {

        // Clears both buffers and both flags, then removes the deadline and all pending attempts.
        mCurrentBuffer = null;
        mAllBuffer = null;

        isCompleteCDN = false;
        isComplete = false;

        cancelRequest();
    }

    /**
     * 是否满足了新请求策略
     *
     * @param lastPosition 上一次请求
     * @return 是否满足
     */
    public final boolean shouldRetryBarrage(long lastPosition) {
        // With a 60 s interval, a current position of 65000 and a request at 70000 share bucket 1,
        // and 65 % 60 = 5 is not 59, so attempts continue. At a current position of 119500, 119 %
        // 60 = 59, so they stop.
        return isSameInterval(mCurrentPosition, lastPosition) && !isLastSecond(mCurrentPosition);
    }

    /**
     * 是否在同一个时间段内
     *
     * @param now  当前
     * @param last 上一个
     * @return 是否同一个时间段
     */
    public final boolean isSameInterval(long now, long last) {
        int interval = ConfigManager.getInstance().getInterval();
        // Both values are cast to int before dividing. An unset position of -1 falls in bucket 0,
        // because integer division truncates toward zero.
        return (int) now / 1000 / interval == (int) last / 1000 / interval;
    }

    /**
     * 是否在最后一秒
     */
    public final boolean isLastSecond(long now) {
        int interval = ConfigManager.getInstance().getInterval();
        // With a 60 s interval, 119500 ms gives 119 % 60 = 59, which is the last second of its
        // bucket.
        return (now / 1000) % interval == interval - 1;
    }

    public final void cacheAvatar(List<NBDanmakusEntity.ItemInfo> items){
        // 剔除空项及无内容的弹幕
        if(items != null && items.size() > 0){
            // This runs after every merge, so the pool holds no null or content-less items.
            Iterator<NBDanmakusEntity.ItemInfo> iter = items.iterator();
            while (iter.hasNext()){
                NBDanmakusEntity.ItemInfo info = iter.next();
                if(info == null || TextUtils.isEmpty(info.content)){
                    iter.remove();
                    continue;
                }
            }
        }
    }

    /**
     * 清除Handler任务
     */
    public final void cancelRequest() {
        // Removes the deadline (300), the CDN attempts (100) and the API attempts (200); network
        // calls already sent are not affected.
        mHandler.removeMessages(300);
        mHandler.removeMessages(100);
        mHandler.removeMessages(200);
    }

    /**
     * 内部Handler类
     */
    public static final class InnerHandler extends Handler {

        /**
         * The reference is weak so that delayed messages do not keep the source alive; messages
         * that arrive after the source is collected are ignored.
         */
        public WeakReference<NBDanmakuSource> ref;

        /**
         * The implicit Handler() constructor binds to the constructing thread's Looper, so the
         * source must be created on a Looper thread, and all attempts and the deadline run there.
         */
        public InnerHandler(NBDanmakuSource source) {
            ref = new WeakReference<>(source);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            NBDanmakuSource target = ref.get();
            if (target != null && msg != null) {
                // Message 100 carries the CDN domain in obj, 200 triggers an API attempt, and 300
                // is the deadline.
                switch (msg.what) {
                    case 100:
                        target.requestCDNBarrageInner(String.valueOf(msg.obj));
                        break;
                    case 200:
                        target.requestBarrageInner();
                        break;
                    case 300:
                        target.handleMaxTimeOut();
                        return;
                }
            }
        }
    }
}
