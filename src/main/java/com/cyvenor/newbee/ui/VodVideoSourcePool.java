/*
 * Resolves a playable stream description for a video, first from the source repository's cache and
 * otherwise from a repository fetch, and wraps it in a Source subtype: FastSource and
 * HistoryFastSource carry inline m3u8 text, while NormalSource and HistoryNormalSource carry a
 * URL. in() drops a repeat of the request that is still running, then runs inSync on a common
 * executor and hands the result, possibly null, to an OutCallback on that worker thread. inSync
 * consults play history so a known album resumes from its stored video id and position.
 * mCurrentRequest and mRunning are the shared state used to spot the duplicate.
 */
package com.cyvenor.newbee.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.video.NBGetSourceEntity;
import com.cyvenor.newbee.model.video.NBVideoInfo;
import com.cyvenor.newbee.model.video.NBVideoPlayCacheItem;
import com.cyvenor.newbee.model.video.NBVideoSourceCacheItem;
import com.cyvenor.newbee.model.video.NBVideoSourceInfo;
import com.cyvenor.newbee.model.video.Point;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.repo.NBPlayHistoryRepo;
import com.cyvenor.newbee.repo.player.NBVideoSourceRepo;

import java.util.List;
import java.util.Objects;

public final class VodVideoSourcePool {

    /**
     * Key for duplicate detection in in(): two requests match when def, albumId and videoId all
     * match, with ids compared null-safely, so two requests with a null albumId, videoId "v1" and
     * def 2 are equal.
     */
    public static class Request {

        public String albumId;

        public int def;

        public String videoId;

        /**
         * Only the enclosing pool can construct it, which happens in in().
         */
        private Request() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Request request = (Request) o;
            return def == request.def &&
                    Objects.equals(albumId, request.albumId) &&
                    Objects.equals(videoId, request.videoId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(albumId, videoId, def);
        }
    }

    /**
     * Stream description shared by the four concrete results; it is filled by setVideoInfo,
     * copyVideoInfo and setPoints, and within this class seqId is set only by in().
     */
    public abstract static class Source {

        public int def;

        public String vid;

        public int drm;

        public Point headerPoint;

        public Point footerPoint;

        public String seekContent;

        public String videoFormat;

        public String audioFormat;

        public String fileFormat;

        public String filebitrate;

        public String videoHeight;

        public String videoWidth;

        public long seqId;

        /**
         * A header point whose start is 0 or below counts as absent, so a point starting at 0
         * gives false.
         */
        public boolean hasHeaderPoint() {
            return headerPoint != null && headerPoint.getPointStart() > 0;
        }

        public boolean hasFooterPoint() {
            return footerPoint != null && footerPoint.getPointStart() > 0;
        }

        @Override
        public String toString() {
            return "Source{" +
                    "def=" + def +
                    ", vid='" + vid + '\'' +
                    ", drm=" + drm +
                    ", headerPoint=" + headerPoint +
                    ", footerPoint=" + footerPoint +
                    ", seekContent='" + seekContent + '\'' +
                    ", videoFormat='" + videoFormat + '\'' +
                    ", audioFormat='" + audioFormat + '\'' +
                    ", fileFormat='" + fileFormat + '\'' +
                    ", filebitrate='" + filebitrate + '\'' +
                    ", videoHeight='" + videoHeight + '\'' +
                    ", videoWidth='" + videoWidth + '\'' +
                    ", seqId=" + seqId +
                    '}';
        }
    }

    /**
     * Result of a resolve that found play history; position is copied from the history row.
     */
    public static class HistorySource extends Source {

        public int position;
    }

    public static class HistoryFastSource extends HistorySource {

        public String sourceContent;
    }

    public static class HistoryNormalSource extends HistorySource {

        public String sourceUrl;
    }

    public static class FastSource extends Source {

        public String sourceContent;
    }

    public static class NormalSource extends Source {

        public String sourceUrl;
    }

    /**
     * Receives the resolve result on the executor thread, not on the caller's thread; null means
     * no source was found.
     */
    public interface OutCallback {

        void out(@Nullable Source source);
    }

    /**
     * Set true by the worker before inSync and cleared after delivery; volatile so the caller
     * thread sees the worker's writes when it checks for duplicates.
     */
    public volatile boolean mRunning;

    /**
     * Most recent request accepted by in(); compared by value to detect duplicates and by
     * reference in the worker's finally block.
     */
    public Request mCurrentRequest;

    public NBPlayHistoryRepo mHistoryRepo;

    public NBVideoSourceRepo mVideoSourceRepo;

    public VodVideoSourcePool(NBPlayHistoryRepo historyRepo,
                              NBVideoSourceRepo repo) {
        mHistoryRepo = historyRepo;
        mVideoSourceRepo = repo;
    }

    public void preloadVideoSource(List<VideoBean> list) {
        mVideoSourceRepo.submitVideoSourceTask(list);
    }

    public void in(long seqId, @Nullable final String albumId, final String videoId, final int def, final OutCallback outCallback) {
        Request current = new Request();
        current.albumId = albumId;
        current.def = def;
        current.videoId = videoId;

        // the same request is already being resolved
        if (Objects.equals(current, mCurrentRequest) && mRunning) {
            // A dropped duplicate never invokes its own callback; only the callback of the running
            // task fires.
            return;
        }

        // Stored before the task is queued, so a later call can compare against it even before
        // this task starts.
        mCurrentRequest = current;

        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mRunning = true;
                try {
                    Source source = inSync(albumId, videoId, def);
                    if (source != null) {
                        // The caller's seqId is stamped onto the result so the callback receives
                        // it with the source; a null result carries none.
                        source.seqId = seqId;
                    }

                    if (outCallback != null) outCallback.out(source);
                } finally {
                    // Reference check: a task whose request has since been replaced leaves
                    // mRunning alone, so it cannot clear the flag belonging to the newer request.
                    if (mCurrentRequest == current) mRunning = false;
                }
            }
        });
    }

    /**
     * With no album id or no history row, the given videoId is resolved as is. With history, the
     * video id stored in the history is used instead, and the result carries the saved position.
     * Returns null when no source is found.
     */
    @WorkerThread
    public final Source inSync(@Nullable String albumId, String videoId, int def) {
        // A null or empty albumId skips the history lookup entirely.
        if (TextUtils.isEmpty(albumId)) return getVideoSource(videoId, def);
        PlayHistory data = mHistoryRepo.query(albumId);

        if (data == null) {
            return getVideoSource(videoId, def);
        }
        Source src = getVideoSource(data.getVideoId(), def);

        HistorySource historySource;
        if (src instanceof FastSource) {
            historySource = new HistoryFastSource();
            copyVideoInfo(src, historySource);
            historySource.position = data.getPosition();
            ((HistoryFastSource) historySource).sourceContent = ((FastSource) src).sourceContent;
            // seekContent is copied here because copyVideoInfo leaves it unset; seqId stays 0
            // until in() sets it.
            historySource.seekContent = src.seekContent;
        }
        else if (src instanceof NormalSource) {
            historySource = new HistoryNormalSource();
            copyVideoInfo(src, historySource);
            historySource.position = data.getPosition();
            ((HistoryNormalSource) historySource).sourceUrl = ((NormalSource) src).sourceUrl;
            historySource.seekContent = src.seekContent;
        }
        else historySource = null;
        return historySource;
    }

    /**
     * Copies the six format fields from info and sets def, vid and drm from the arguments; points
     * and seekContent are left to the caller.
     */
    public static void setVideoInfo(String vid, int def, int drm, Source source, NBVideoInfo info) {
        source.filebitrate = info.getFilebitrate();
        source.fileFormat = info.getFileFormat();
        source.videoFormat = info.getVideoFormat();
        source.audioFormat = info.getAudioFormat();
        source.videoWidth = info.getVideoWidth();
        source.videoHeight = info.getVideoHeight();
        source.def = def;
        source.vid = vid;
        source.drm = drm;
    }

    /**
     * Copies the stream-description fields, def, vid, drm and the header/footer points.
     * seekContent and seqId stay unset on dst.
     */
    public static void copyVideoInfo(Source src, Source dst) {
        dst.headerPoint = src.headerPoint;
        dst.footerPoint = src.footerPoint;
        dst.filebitrate = src.filebitrate;
        dst.fileFormat = src.fileFormat;
        dst.videoFormat = src.videoFormat;
        dst.audioFormat = src.audioFormat;
        dst.videoWidth = src.videoWidth;
        dst.videoHeight = src.videoHeight;
        dst.def = src.def;
        dst.vid = src.vid;
        dst.drm = src.drm;
    }

    /**
     * Tries the repository cache first, passing 1000L as its third argument, and falls back to a
     * repository fetch; header and footer points come from whichever of the two produced the
     * source.
     */
    @WorkerThread
    public final Source getVideoSource(String vid, int def) {
        Source source = null;
        NBVideoSourceCacheItem item = mVideoSourceRepo.getVideoSourceCache(vid, def, 1000L);
        if (item != null && item.getPlayCacheItem() != null) {
            NBVideoPlayCacheItem playCacheItem = item.getPlayCacheItem();
            // Inline m3u8 content is preferred over a URL when the cache item has both; a cache
            // item with neither falls through to the fetch.
            if (!TextUtils.isEmpty(playCacheItem.getM3u8Content())) {
                FastSource fastSource = new FastSource();
                source = fastSource;
                setVideoInfo(vid, def, item.getDrmFlag(), source, item.getVideoInfo());
                fastSource.sourceContent = playCacheItem.getM3u8Content();
                // Without a seek cache item, seekContent becomes an empty string rather than null.
                source.seekContent = item.getSeekCacheItem() != null ? item.getSeekCacheItem().getSeekContent() : "";

            }
            else if (!TextUtils.isEmpty(playCacheItem.getM3u8Url())) {
                NormalSource normalSource = new NormalSource();
                source = normalSource;
                normalSource.sourceUrl = playCacheItem.getM3u8Url();
                source.seekContent = item.getSeekCacheItem() != null ? item.getSeekCacheItem().getSeekContent() : "";
                setVideoInfo(vid, def, item.getDrmFlag(), source, item.getVideoInfo());
            }
        }

        // item is non-null here because source is only assigned inside the item branch.
        if (source != null) return setPoints(source, item.getPoint());

        NBGetSourceEntity entity = mVideoSourceRepo.getVideoSource(vid, def);

        if (entity == null) return null;
        // The entity's vid and def are overwritten with the requested values before its sources
        // are read.
        entity.setVid(vid);
        entity.setDef(def);
        List<NBVideoSourceInfo> videoSources = entity.getVideoSources();

        // The first entry of type 2 or 1 decides the result, and other types are skipped; if none
        // matches, null is returned without setting points. For example, types [3, 1, 2] give a
        // NormalSource built from the second entry.
        for (NBVideoSourceInfo info : videoSources) {
            if (info.getFileSourceType() == 2) { // inline m3u8 content
                FastSource fastSource = new FastSource();
                source = fastSource;
                setVideoInfo(vid, def, entity.getDrmFlag(), source, info);
                fastSource.sourceContent = info.getM3u8();
                source.seekContent = info.getSeekContent();
                break;
            }
            else if (info.getFileSourceType() == 1) { // playable url
                NormalSource normalSource = new NormalSource();
                source = normalSource;
                setVideoInfo(vid, def, entity.getDrmFlag(), source, info);
                normalSource.sourceUrl = info.getDisp().getInfo();
                source.seekContent = info.getSeekContent();
                break;
            }
        }
        return source == null ? null : setPoints(source, entity.getPoint());
    }

    /**
     * Assigns points by type: 1 becomes the header point, 2 the footer point, and other types are
     * ignored; with several points of one type the last one wins. A null list leaves the source
     * unchanged, and the same source is returned for chaining.
     */
    public static Source setPoints(Source source, @Nullable List<Point> pointList) {
        if (pointList != null) {
            for (Point point : pointList) {
                if (point.getPointType() == 1) source.headerPoint = point;
                else if (point.getPointType() == 2) source.footerPoint = point;
            }
        }
        return source;
    }
}
