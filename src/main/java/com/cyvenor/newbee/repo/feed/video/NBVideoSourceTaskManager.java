/*
 * Prefetches video playback sources on a background executor and caches the pending results, so a
 * player can pick them up later by video id and definition. Each submission becomes a FutureTask
 * stored in an LRU map under buildKey(vid, def) and run on the video-source executor. The task
 * calls the getSource endpoint synchronously, trying each domain in turn, and turns the reply into
 * an NBVideoSourceCacheItem holding play, seek, domain, DRM, point and format data. getCacheItem
 * looks the task up and waits on it with a timeout, so it must run off the main thread.
 */
package com.cyvenor.newbee.repo.feed.video;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.model.video.NBGetSourceEntity;
import com.cyvenor.newbee.model.video.NBVideoInfo;
import com.cyvenor.newbee.model.video.NBVideoPlayCacheItem;
import com.cyvenor.newbee.model.video.NBVideoSeekCacheItem;
import com.cyvenor.newbee.model.video.NBVideoSourceCacheItem;
import com.cyvenor.newbee.model.video.NBVideoSourceInfo;
import com.cyvenor.newbee.model.video.NBVideoSourceResp;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.net.NBApiManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 *
 * @Desc: 后台获取视频源缓存管理者
 */
public class NBVideoSourceTaskManager {

    /**
     * A singleton built lazily by getIns with double-checked locking; volatile makes the fully
     * built instance visible to other threads.
     */
    public static volatile NBVideoSourceTaskManager sIns = null;

    /**
     * Tried in array order by getSource(videoId, def); the first domain that yields data ends the
     * loop.
     */
    public static final String[] Domains = new String[]{
            "https://mobile.api.video.example",
            "https://mobile2.api.video.example",
            "https://mobile3.api.video.example",
    };

    public static NBVideoSourceTaskManager getIns() {
        if (sIns == null) {
            synchronized (NBVideoSourceTaskManager.class) {
                if (sIns == null) {
                    sIns = new NBVideoSourceTaskManager();
                }
            }
        }

        return sIns;
    }

    /**
     * Holds at most 100 tasks. When full, the least recently used one is dropped; an evicted task
     * still runs but can no longer be read by getCacheItem.
     */
    public final LruCache<String, FutureTask<NBVideoSourceCacheItem>> mTaskCache = new LruCache<>(100);

    /**
     * 提交视频任务
     *
     * @param entity 视频信息
     */
    public void submit(VideoBean entity) {
        String vid = entity.getVid();
        // Entities without a vid are skipped. The entity's own definition selects the key, unlike
        // submitVidArr, which fixes it at 3.
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        createAndExecTask(vid, entity.getDefinition());
    }

    /**
     * 提交视频id列表
     *
     * @param vidArr 视频id列表
     */
    public void submitVidArr(List<String> vidArr) {
        if (vidArr == null || vidArr.isEmpty()) {
            return;
        }

        for (String vid : vidArr) {
            if (TextUtils.isEmpty(vid)) {
                continue;
            }

            // 批量获取使用固定清晰度3
            createAndExecTask(vid, 3);
        }
    }

    /**
     * 提交列表任务
     *
     * @param list 视频列表
     */
    public void submit(List<VideoBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (VideoBean entity : list) {
            submit(entity);
        }
    }

    /**
     * 根据视频id和def获取源缓存
     *
     * @param vid          视频id
     * @param def          清晰度
     * @param millis       获取超时时间
     */
    @Nullable
    @WorkerThread
    public NBVideoSourceCacheItem getCacheItem(String vid, int def, long millis) {
        // A missing key means the pair was never submitted or has been evicted; no task is started
        // here.
        FutureTask<NBVideoSourceCacheItem> task = mTaskCache.get(buildKey(vid, def));
        if (task == null) {
            return null;
        }

        try {
            // Blocks until the task finishes or millis elapse. A timeout, an interruption or an
            // exception thrown inside the task each yield null; a timed-out task keeps running and
            // stays cached, so a later call may still get its result.
            return task.get(millis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 {@link NBVideoSourceCacheItem}
     *
     * @param vid 视频id
     * @param def 清晰度
     *
     * @return 返回null时，说明没有对应任务、任务结果为空或获取超时。
     * 注意：如果是正在执行的过程中，会阻塞到获取结果或超时（5秒）才会返回
     * 防止出现阻塞在UI线程，调用方注意在非主线程调用即可
     */
    @Nullable
    @WorkerThread
    public NBVideoSourceCacheItem getCacheItem(String vid, int def) {
        return getCacheItem(vid, def, 5 * 1000);
    }

    /**
     * 缓存Key
     * @param vid
     * @param def
     */
    public static String buildKey(String vid, int def) {
        // Plain concatenation: vid "abc" with def 3 gives "abc3".
        return vid + "" + def;
    }

    /**
     * 现查结果，没有缓存
     * 根据视频id和清晰度，获取视频源，用于缓存
     *
     * @param domain 接口域名
     * @param videoId 视频id
     * @param def 清晰度
     */
    @Nullable
    @WorkerThread
    public static NBGetSourceEntity getSource(String domain, String videoId, int def) {
        try {
            Call<NBVideoSourceResp> source = NBApiManager.getIns().getApiService().getSource(domain + "/v8/video/getSource",
                    28, 2, 2,
                    def, String.valueOf(10100001), String.valueOf(10),
                    videoId);

            retrofit2.Response<NBVideoSourceResp> response = source.execute();
            NBVideoSourceResp body = response.body();
            if (body == null) {
                return null;
            }

            // Only an envelope code of 200 is accepted; any other code is treated like a missing
            // body.
            if (body.getCode() != 200) {
                return null;
            }

            return body.getData();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据视频id和def获取源
     *
     * @param videoId 视频id
     * @param def     清晰度
     */
    @Nullable
    @WorkerThread
    public static NBGetSourceEntity getSource(String videoId, int def) {
        // 使用多个域名，重试3次拉去
        for (int i = 0; i < Domains.length; i++) {
            // A null from one domain, whether caused by an IOException, an empty body or a non-200
            // code, moves on to the next domain. If all three fail, the method returns null.
            NBGetSourceEntity entity = getSource(Domains[i], videoId, def);
            if (entity == null) {
                continue;
            }
            return entity;
        }

        return null;
    }

    /**
     * 执行此任务，会把视频源结果缓存到缓存中
     */
    public final void createAndExecTask(String vid, int def) {
        String key = buildKey(vid, def);
        FutureTask<NBVideoSourceCacheItem> task = new FutureTask<>(new VideoSourceCallable(vid, def));
        FutureTask<NBVideoSourceCacheItem> exist = mTaskCache.get(key);
        // A cached task for this key, running or finished, is reused, so the same vid and
        // definition never trigger a second request while the task stays cached. The new task
        // built above is simply dropped.
        if (exist != null) {
            return;
        }
        mTaskCache.put(key, task);
        // The task is cached before it runs, so a getCacheItem call made right after submission
        // finds the pending task and waits on it.
        NewBeeThreadPool.getVideoSourceExecutor().execute(task);
    }

    /**
     * 请求视频源，结果由任务缓存以供后续使用
     */
    public static class VideoSourceCallable implements Callable<NBVideoSourceCacheItem> {

        public final String mVideoId;
        public final int mDef;

        public VideoSourceCallable(String videoId, int def) {
            mVideoId = videoId;
            mDef = def;
        }

        @Override
        public NBVideoSourceCacheItem call() {
            // Any exception other than IOException thrown by the request escapes call;
            // FutureTask.get then reports it as ExecutionException, which getCacheItem turns into
            // null.
            NBGetSourceEntity data = getSource(mVideoId, mDef);
            // A null entity, a missing source list and an empty source list all complete the task
            // with a null result, which getCacheItem passes back as null.
            if (data == null) {
                return null;
            }

            if (data.getVideoSources() == null) {
                return null;
            }

            if (data.getVideoSources().isEmpty()) {
                return null;
            }

            return getNbVideoSourceCacheItem(data);
        }

        @NonNull
        public final NBVideoSourceCacheItem getNbVideoSourceCacheItem(NBGetSourceEntity data) {
            List<NBVideoSourceInfo> videoSources = data.getVideoSources();

            // 播放
            NBVideoPlayCacheItem playCacheItem = new NBVideoPlayCacheItem();
            // seek
            NBVideoSeekCacheItem seekCacheItem = new NBVideoSeekCacheItem();
            // 所有源信息
            NBVideoSourceCacheItem allCacheItem = new NBVideoSourceCacheItem(mVideoId, mDef);
            // 视频信息
            NBVideoInfo videoInfo = null;
            // Every source is visited and the assign helpers overwrite fields, so when several
            // sources share a type, the last one in the list wins for play and seek data.
            for (NBVideoSourceInfo next : videoSources) {
                // 填充播放内容m3u8
                assignPlayContent(playCacheItem, next);
                // 填充seek内容
                assignKeyInfoData(seekCacheItem, next);

                // 云码率：fileSourceType == 2，优先取其视频格式
                if (next.getFileSourceType() == 2) {
                    // A type-2 source always replaces the format info, even info set earlier from
                    // a type-1 source. If a type-2 source comes before a type-1 source, the type-1
                    // one is ignored.
                    videoInfo = assignVideoInfo(next);
                }
                // 本地码率：fileSourceType == 1，仅在尚无视频信息时使用
                if (next.getFileSourceType() == 1 && videoInfo == null) {
                    videoInfo = assignVideoInfo(next);
                }
            }

            // 需要的，当前清晰度存在的m3u8地址和seek地址
            playCacheItem.setM3u8DoUrl(VideoSourceHelper.findMatchDefM3u8Url(mDef, videoSources));
            // Both URLs start at this task's definition and step down until a source matches; for
            // example, def 3 with sources at 1 and 2 picks the def-2 entry.
            seekCacheItem.setSeekDoUrl(VideoSourceHelper.findMatchDefSeekUrl(mDef, videoSources));

            // 播放缓存，seek缓存
            allCacheItem.setPlayCacheItem(playCacheItem);
            allCacheItem.setSeekCacheItem(seekCacheItem);

            // domains
            allCacheItem.setDomains(data.getVideoDomains());
            // drm
            allCacheItem.setDrmFlag(data.getDrmFlag());
            // point 打点
            allCacheItem.setPoint(data.getPoint());
            // videoInfo 视频格式信息
            allCacheItem.setVideoInfo(videoInfo);
            return allCacheItem;
        }

        public static void assignPlayContent(NBVideoPlayCacheItem playCacheItem, NBVideoSourceInfo next) {
            // 云码率
            if (2 == next.getFileSourceType()) {
                playCacheItem.setM3u8Content(next.getM3u8());
                playCacheItem.setM3u8Url(next.getDisp() == null ? null : next.getDisp().getInfo());
            }

            // 本地码率
            if (1 == next.getFileSourceType()) {
                // Type 1 sets only the URL, so m3u8 content from an earlier type-2 source stays in
                // place.
                playCacheItem.setM3u8Url(next.getDisp() == null ? null : next.getDisp().getInfo());
            }
        }

        public static void assignKeyInfoData(NBVideoSeekCacheItem seekCacheItem, NBVideoSourceInfo next) {
            //云码率
            if (2 == next.getSeekSourceType()) {
                seekCacheItem.setSeekContent(next.getSeekContent());
            } else if (1 == next.getSeekSourceType()) {
                seekCacheItem.setSeekUrl(next.getSeekDisp() == null ? null : next.getSeekDisp().getInfo());
            }
        }

        public static NBVideoInfo assignVideoInfo(NBVideoSourceInfo next) {
            NBVideoInfo videoInfo = new NBVideoInfo();
            videoInfo.setVideoFormat(next.getVideoFormat());
            videoInfo.setVideoHeight(next.getVideoHeight());
            videoInfo.setVideoWidth(next.getVideoWidth());
            videoInfo.setAudioFormat(next.getAudioFormat());
            videoInfo.setDefinition(next.getDefinition());
            videoInfo.setFileFormat(next.getFileFormat());
            videoInfo.setFilebitrate(next.getFilebitrate());
            return videoInfo;
        }

    }

}
