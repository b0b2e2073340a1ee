/*
 * Base activity for on-demand video playback that subclasses extend with their own screen layout,
 * page name and UI hooks. Intent extras fill the album and video, a view model loads album info,
 * video sources, play history, favourite state and a recommended next album, and observers pass
 * each result to overridable callbacks. Player callbacks drive the danmaku helper, save progress
 * every ten seconds, show footer-skip and next-episode prompts, and emit page, play, heartbeat,
 * buffer and drag analytics events that are rebuilt for each video. In shared-player mode the
 * activity reuses a player from PlayerV2Manager, postpones its shared-element enter transition
 * until a snapshot image loads, and on exit hands back a snapshot.
 */
package com.cyvenor.newbee.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.ImageRequestListener;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.player.INBMediaPlayerService;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.collectdata.NBBufferEvent;
import com.cyvenor.newbee.collectdata.NBDragEvent;
import com.cyvenor.newbee.collectdata.NBPvEvent;
import com.cyvenor.newbee.collectdata.NBReportParamsManager;
import com.cyvenor.newbee.collectdata.NBVideoHeartbeatEvent;
import com.cyvenor.newbee.collectdata.NBVvEvent;
import com.cyvenor.newbee.collectdata.v2.NBClickEventNew;
import com.cyvenor.newbee.collectdata.v2.NBHeartbeatEventNew;
import com.cyvenor.newbee.collectdata.v2.NBPvEventNew;
import com.cyvenor.newbee.collectdata.v2.NBReportParamsManagerNew;
import com.cyvenor.newbee.collectdata.v2.NBVvEventNew;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.danmu.NBDanmuHelper;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NewBeeAsyncResp;
import com.cyvenor.newbee.model.video.VideoArtistLabelInfo;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.ui.VodVideoSourcePool;
import com.cyvenor.newbee.ui.base.NBRootActivity;
import com.cyvenor.newbee.ui.fragment.BitmapSaver;
import com.cyvenor.newbee.ui.view.anim.SimpleTransitionListener;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.FileUtil;
import com.cyvenor.newbee.utils.NBNotchHelper;
import com.cyvenor.newbee.utils.NetWorkObserver;
import com.cyvenor.newbee.utils.NumberUtil;
import com.cyvenor.newbee.utils.SuspendedExt;
import com.cyvenor.newbee.utils.UserUniqueUtils;
import com.cyvenor.newbee.utils.player_mananger.PlayerV2Manager;
import com.cyvenor.newbee.vm.NBStateData;
import com.cyvenor.newbee.vm.NBVodPlayerVM;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import master.flame.danmaku.ui.widget.DanmakuView;

public abstract class NBVodPlayerActivity extends NBRootActivity {
    @NonNull
    public String mAlbumId;
    public AlbumBean mAlbum;
    public VideoBean mVideo;
    public NBPlayer mPlayer;
    public DanmakuView mDanmuView;
    public NBDanmuHelper mDanmuHelper;
    public NetWorkObserver mNetworkObserver;
    public NBVodPlayerVM mViewModel;
    public boolean mForceResetData;
    /**
     * Sequence id of the most recent video-source request; the source observer drops any response
     * whose seqId differs, so a late reply to an earlier request can't replace the current video.
     */
    public long mSeqId;
    /**
     * Starts at 1 and is advanced with getAndIncrement on each source request, so ids run 1, 2, 3
     * and never repeat within one activity.
     */
    public final AtomicLong mSeqIdProducer = new AtomicLong(1);

    /**
     * Set once the footer-skip prompt has been shown; after that, reaching the footer point ends
     * playback at once. It is never reset in this class, so it holds across episodes.
     */
    public boolean mAutoSeekHeaderFooterShowed;
    /**
     * Ensures the next-episode prompt appears once per video; notifyVideoChange clears it.
     */
    public boolean mAutoPlayNextShowed;
    /**
     * Auto-play flag written into play and heartbeat reports; playFirst forces it true and
     * playNext takes it from its caller.
     */
    public boolean mAcp;
    public int mDrm;
    public NBVideoHeartbeatEvent mHeartbeatEvent;
    public NBVvEvent mVvEvent;
    public NBDragEvent mDragEvent;
    public NBBufferEvent mBufferEvent;
    public NBHeartbeatEventNew mHeartbeatEventNew;
    public NBVvEventNew mNewVvEvent;
    public VodVideoSourcePool.Source mVideoSource;
    public boolean mSharedPlayer;
    /**
     * Written by image-load callbacks and by a delayed main-thread task, and read to decide
     * whether the 200 ms fallback still has to start the postponed enter transition.
     */
    public volatile boolean mTransitionStarted;
    @Nullable
    public String mSob;
    @Nullable
    public AlbumBean mNextRecommendAlbum;
    public CollectFlagBean mCollectBean;
    public VideoArtistLabelInfo mArtistLabelInfo;
    // 是否已上报视频开播相关事件
    public boolean mSharedPlayerHasVvReported = false;
    // 是否已在首帧加载时上报视频开播相关事件
    public boolean mReportedOnFirstFrameLoad = false;

    public boolean isSharedPlayer() {
        return mSharedPlayer;
    }

    public boolean canResumePlayer() {
        // Resuming needs a player that hasn't completed, a live connection, no no-network buffer
        // shortage, and a total buffering value above zero; onResume only calls resume when all of
        // these hold.
        return null != mPlayer && !mPlayer.isCompletion() && NetworkUtil.isNetworkConnected(NBVodPlayerActivity.this)
                && !mPlayer.isNoNetBufferNotEnough() && mPlayer.getTotalBuffering() > 0;
    }

    public void resetPlayer() {
        // mPlayer must be non-null. After the reset, this activity's listeners are attached to the
        // player again.
        mPlayer.reset();
        registerPlayerListener();
    }

    public void notifyDragStart() {
        if (null == mDragEvent) {
            return;
        }
        // Drag start time is kept on the drag event itself, so notifyDragEnd can compute the
        // duration; a click on the progress bar is also reported.
        mDragEvent.setDragStartTime(System.currentTimeMillis());

        NBClickEventNew clickEventNew = new NBClickEventNew();
        clickEventNew.setElementId("progress_bar");
        clickEventNew.report();
    }

    public void notifyDragEnd() {
        if (null == mDragEvent) {
            return;
        }
        // Duration is end minus start in milliseconds, e.g. start 10000 and end 12500 give 2500.
        mDragEvent.setTd(System.currentTimeMillis() - mDragEvent.getDragStartTime());
        mDragEvent.report();
    }

    public void onPlayStart() {
        if (null != mDanmuHelper) {
            mDanmuHelper.resumeDanmaku();
        }
    }

    public void onPlayPause() {
        if (null != mDanmuHelper) {
            mDanmuHelper.pauseDanmaku();
        }
    }

    /**
     * 视频播放进度回调
     *
     * @param playPosition 当前播放进度
     * @param duration     总时长
     * @param tickCount    滴答器 当前滴的次数
     * @param td           滴答器累计时长（毫秒）
     */
    public void onPlayProgress(long playPosition, long duration, int tickCount, int td) {
        if (null != mDanmuHelper) {
            // Position and duration are cast to int before reaching the danmaku helper.
            mDanmuHelper.tick((int) playPosition, (int) duration);
        }
    }

    public void onUpdateStatus(boolean playing, boolean prepared, boolean completed) {
        if (null != mDanmuHelper) {
            mDanmuHelper.playState(playing, prepared, completed);
        }
    }

    public void onStartBuffer(int bufferType) {

    }

    public void onEndBuffer(int bufferType) {

    }

    public void onBufferUpdate(int percent) {

    }

    public void onNoNetBufferNotEnough() {

    }

    public void onPlayFirstFrame() {

    }

    public void onPlayComplete() {

    }

    public void toggleVideoSourceLoading(boolean isShow) {

    }

    public void onVideoSourceError() {

    }

    public void playFirst() {
        // A first-episode start always counts as auto-play, even when there is no album or episode
        // list to play.
        mAcp = true;
        if (null == mAlbum) {
            return;
        }

        List<VideoBean> anthologies = mAlbum.getAnthologies();
        if (null == anthologies || anthologies.isEmpty()) {
            return;
        }

        VideoBean video = anthologies.get(0);
        // Switches the tracked video and its analytics first, then asks for a source; the answer
        // arrives through the video-source observer.
        notifyVideoChange(video);
        sendFetchVideoSourceRequest(video.getVid(), video.getDefinition());
    }

    public boolean playFront() {
        if (null == mAlbum) {
            return false;
        }

        List<VideoBean> anthologies = mAlbum.getAnthologies();
        if (null == anthologies || anthologies.isEmpty()) {
            return false;
        }
        int index = -1;
        int size = anthologies.size();
        // The loop has no break, so with repeated vids the last match wins; index stays -1 when
        // the current video isn't in the list.
        for (int i = 0; i < size; i++) {
            VideoBean videoBean = anthologies.get(i);
            if (null != mVideo && TextUtils.equals(videoBean.getVid(), mVideo.getVid())) {
                index = i;
            }
        }

        VideoBean video = null;
        // Steps back one episode, e.g. current index 3 gives 2; a current index of 0 or a missing
        // video gives a negative index, and the method returns false without playing.
        index -= 1;
        if (index >= 0) {
            video = anthologies.get(index);
        }
        if (null == video) {
            return false;
        }
        notifyVideoChange(video);
        sendFetchVideoSourceRequest(video.getVid(), video.getDefinition());
        return true;
    }

    public VideoBean playNext(boolean acp) {
        mAcp = acp;
        if (null == mAlbum) {
            return null;
        }

        List<VideoBean> anthologies = mAlbum.getAnthologies();
        if (null == anthologies || anthologies.isEmpty()) {
            return null;
        }

        int index = -1;
        int size = anthologies.size();
        for (int i = 0; i < size; i++) {
            VideoBean videoBean = anthologies.get(i);
            if (null != mVideo && TextUtils.equals(videoBean.getVid(), mVideo.getVid())) {
                index = i;
            }
        }

        VideoBean video = null;
        // Steps forward one episode. If the current video wasn't found, -1 becomes 0 and the first
        // episode plays; if it was the last, the index equals the size and null is returned.
        index += 1;
        if (index < anthologies.size()) {
            video = anthologies.get(index);
        }
        if (null == video) {
            return null;
        }
        notifyVideoChange(video);
        sendFetchVideoSourceRequest(video.getVid(), video.getDefinition());
        return video;
    }

    public boolean isFirstVideo(VideoBean video) {
        if (null == video || null == mAlbum) {
            // A missing video, album or episode list counts as a boundary, so callers treat
            // unknown cases as first.
            return true;
        }
        List<VideoBean> anthologies = mAlbum.getAnthologies();
        if (null == anthologies || anthologies.isEmpty()) {
            return true;
        }
        return TextUtils.equals(anthologies.get(0).getVid(), video.getVid());
    }

    public boolean isLastVideo(VideoBean video) {
        if (null == video || null == mAlbum) {
            // As with isFirstVideo, missing data counts as the last episode, so no next action is
            // offered.
            return true;
        }
        List<VideoBean> anthologies = mAlbum.getAnthologies();
        if (null == anthologies || anthologies.isEmpty()) {
            return true;
        }
        return TextUtils.equals(anthologies.get(anthologies.size() - 1).getVid(), video.getVid());
    }

    /**
     * 视频切换时调用一下父类方法 notifyVideoChange()
     */
    public void notifyVideoChange(VideoBean video) {
        // Saves progress for the outgoing video while mVideo still points to it. On the early call
        // from getArguments the player isn't created yet, so nothing is saved there.
        if (null != mPlayer) {
            updatePlayHistory(mPlayer.getCurrentPosition());
        }
        if (null != mHeartbeatEvent) {
            // Closes the outgoing video's heartbeat before the assign calls below build new events
            // for the new video.
            reportHeartbeatEnd();
        }
        mVideo = video;
        mAutoPlayNextShowed = false;
        // Buffer, drag, heartbeat and play events all read mVideo and mAlbumId, so they are
        // rebuilt only after mVideo has been replaced.
        assignBuffer(mVideo);
        assignDrag(mVideo);
        assignHeartbeat(mVideo);
        assignVv(page(), mVideo);

        if (!isSharedPlayer()) {
            SuspendedExt.INSTANCE.inputVideo(mAlbum, mVideo);
        }
    }

    public final void updatePlayHistory(long playPosition) {
        // Nothing is saved until both an album and a video are known.
        if (null == mVideo || null == mAlbum) {
            return;
        }

        PlayHistory history = new PlayHistory();
        history.setSerialNo(mVideo.getSerialno());
        history.setAlbumId(mAlbum.getAlbumId());
        history.setTimestamp(System.currentTimeMillis());
        history.setVideoId(mVideo.getVid());
        // Position is the player position cast to int and is used both in the local record and as
        // watchTime.
        history.setPosition((int) playPosition);

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserUniqueUtils.userUniqueId());
        params.put("vid", mVideo.getVid());
        params.put("cid", mAlbum.getAlbumId());
        params.put("watchTime", (int) playPosition);
        // from, isEnd, videoType and appId are sent as fixed values; uid and ticket both carry the
        // same user unique id.
        params.put("from", 2);
        params.put("ticket", UserUniqueUtils.userUniqueId());
        params.put("isEnd", 0);
        params.put("videoType", 2);
        params.put("duration", mVideo.getDuration());
        params.put("appId", 2);
        // Requires mViewModel, which beforeSetContentView creates.
        mViewModel.insertOrUpdatePlayHistory(history, params);
    }

    public void sendFetchAlbumInfoRequest(String albumId, String videoId) {
        mViewModel.sendRequest(albumId, videoId);
    }

    public void sendFetchVideoSourceRequest(String albumId, String videoId, int definition) {
        // Each request takes a new sequence id before it is sent, so only the newest request's
        // response passes the seqId check in the source observer.
        mSeqId = mSeqIdProducer.getAndIncrement();
        mViewModel.sendFetchVideoSourceRequest(mSeqId, albumId, videoId, definition);
    }

    public void sendFetchVideoSourceRequest(String videoId, int definition) {
        mSeqId = mSeqIdProducer.getAndIncrement();
        // Same as the three-argument form with a null album id.
        mViewModel.sendFetchVideoSourceRequest(mSeqId, null, videoId, definition);
    }

    public void sendQueryHistoryRequest(String albumId) {
        // Passes the current sequence id, so the query is tied to the latest source request.
        mViewModel.queryHistory(mSeqId, albumId);
    }

    public void sendQueryMarkStatusRequest(String albumId) {
        mViewModel.isMarked(albumId);
    }

    public void onPlayHistoryQueried(@NonNull PlayHistory history) {

    }

    public void onMarkStatus(CollectFlagBean collectFlagBean) {

    }

    public void onVideoSource(@NonNull VodVideoSourcePool.Source source) {
        // Keeps the source for footer-point checks in the progress listener and its drm value for
        // play reports.
        mVideoSource = source;
        mDrm = source.drm;
        setReportParams(source);
        // A history source may point to a different episode than the one shown, so the matching
        // anthology entry becomes the current video. This branch reads mAlbum directly, so album
        // info must be loaded before such a source arrives.
        if (source instanceof VodVideoSourcePool.HistorySource) {
            List<VideoBean> anthologies = mAlbum.getAnthologies();
            if (null == anthologies || anthologies.isEmpty()) {
                return;
            }
            for (VideoBean videoBean : anthologies) {
                if (TextUtils.equals(videoBean.getVid(), source.vid)) {
                    notifyVideoChange(videoBean);
                    break;
                }
            }
        }
    }

    public void onAlbumInfo(@NonNull AlbumBean album, boolean forceResetData) {
        mAlbum = album;
        // Each album result starts source preloading and the recommended-next fetch; the base
        // version ignores forceResetData and leaves it to subclasses.
        mViewModel.sendPreloadVideoSourceRequest(mAlbum);
        mViewModel.sendFetchRecommendNextRequest(album.getAlbumId(), album.getVideo() == null ? null : album.getVideo().getVid());
        //关联弹幕
        if (null != mDanmuHelper) {
            // The danmaku config uses the album's own video id, or null when the album carries no
            // video.
            mDanmuHelper.getBarrageConfig(album.getVideo() != null ? album.getVideo().getVid() : null, mAlbum.getAlbumId());
        }
    }

    public abstract boolean isFull();

    public abstract String page();

    public void changeAlbumData(AlbumBean albumBean) {
        // An album without a video sends an empty video id. The force flag is read when the album
        // response reaches the observer and is then passed to onAlbumInfo.
        sendFetchAlbumInfoRequest(albumBean.getAlbumId(), albumBean.getVideo() == null ? "" : albumBean.getVideo().getVid());
        mForceResetData = true;
    }

    //共享转场动画 Start -------------------------------------------------------------------------------------------------------------------------------------------------
    public void onTransitionStart(Transition transition, boolean reverse) {

    }

    public void onTransitionEnd(Transition transition, boolean reverse) {

    }

    public void onEnterTransitionPrepare(@NonNull Drawable drawable) {

    }

    public void onExitTransitionPrepare(Bitmap snapshot, String snapshotUri) {

    }

    public final void setEnterTransition() {
        // Builds the shared-element enter transition from the newbee_move resource: 500 ms with a
        // fast-out-slow-in curve, and its start and end are forwarded with reverse set to false.
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.newbee_move);
        transition.setDuration(500);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        transition.addListener(new SimpleTransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                NBVodPlayerActivity.this.onTransitionStart(transition, false);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                NBVodPlayerActivity.this.onTransitionEnd(transition, false);
            }
        });
        getWindow().setSharedElementEnterTransition(transition);
    }

    public final void setReturnTransition() {
        // Builds the shared-element return transition from the same resource and duration with an
        // accelerate-decelerate curve; its callbacks are forwarded with reverse set to true.
        Transition returnTransition = TransitionInflater.from(this).inflateTransition(R.transition.newbee_move);
        returnTransition.setDuration(500);
        returnTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        returnTransition.addListener(new SimpleTransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                NBVodPlayerActivity.this.onTransitionStart(transition, true);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                NBVodPlayerActivity.this.onTransitionEnd(transition, true);
            }
        });
        getWindow().setSharedElementReturnTransition(returnTransition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 转场相关
        getArguments(getIntent());
        if (isSharedPlayer()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            window.setSharedElementsUseOverlay(true); // 让转场动画在ViewOverlay执行
            window.setAllowReturnTransitionOverlap(true); // 返回时允许同一个View在前后两个动画都出现
            setEnterTransition();
            setReturnTransition();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 需要退场动画时，调用finishAfterTransition()方法，
     * 不需要退场动画时，调用finish()方法
     */
    @Override
    @CallSuper
    public void finishAfterTransition() {
        // Only a shared player produces a snapshot; otherwise the normal exit transition runs at
        // once.
        if (mPlayer != null && isSharedPlayer()) {
            // Pausing freezes the frame before the snapshot is taken; a completed player is left
            // as it is.
            if (!mPlayer.isCompletion()) {
                mPlayer.pause();
            }

            // The snapshot is captured and saved on a background executor, then the result is set
            // and the exit transition started back on the UI thread through post.
            NewBeeThreadPool.getSnapshotExecutor().execute(() -> {
                if (null == mPlayer) {
                    return;
                }
                String snapshotUri = null;
                Bitmap snapshot = null;
                // A loaded frame gives a bitmap saved through BitmapSaver; otherwise the video's
                // cross image is used, then the album's, and the uri stays null if neither object
                // exists.
                if (mPlayer.isFrameLoaded()) {
                    snapshot = mPlayer.getSnapShot(-1, -1);
                    snapshotUri = BitmapSaver.getIns().save(snapshot);
                } else if (null != mVideo) {
                    snapshotUri = mVideo.getCrossImg();
                } else if (null != mAlbum) {
                    snapshotUri = mAlbum.getCrossImg();
                }
                String finalSnapshotUri = snapshotUri;
                Bitmap finalSnapshot = snapshot;
                post(() -> {
                    Intent intent = new Intent();
                    intent.putExtra("_snapshot_uri_", finalSnapshotUri);
                    intent.putExtra("_video_", mVideo);
                    // Result code 11 carries the snapshot uri and the current video for the
                    // calling screen.
                    setResult(11, intent);
                    onExitTransitionPrepare(finalSnapshot, finalSnapshotUri);
                    super.finishAfterTransition();
                });
            });
        } else {
            super.finishAfterTransition();
        }
    }
    // -------------------------------------------------------------------------------------------------------------------------------------------------共享转场动画 End

    @CallSuper
    public void getArguments(Intent intent) {
        // Runs before super.onCreate, so mPlayer and mViewModel don't exist yet; notifyVideoChange
        // below only builds analytics events and skips saving progress.
        mSharedPlayer = intent.getBooleanExtra("_shared_player_", false);
        mSob = intent.getStringExtra("_sob_");
        mAlbum = (AlbumBean) intent.getSerializableExtra("_album_");
        mAlbumId = intent.getStringExtra("_album_id_");
        if (mAlbum != null) {
            // The album id from its own extra overrides the one inside the serialized album, even
            // when that extra is null.
            mAlbum.setAlbumId(mAlbumId);
        }

        // A failed cast or deserialization is printed and leaves mVideo as it was.
        try {
            mVideo = (VideoBean) intent.getSerializableExtra("_video_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mVideo) {
            notifyVideoChange(mVideo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page-view event is sent on every resume, not only the first.
        reportPv();
        if (canResumePlayer()) {
            mPlayer.resume();
        }
        if (null != mDanmuHelper) {
            mDanmuHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A completed player isn't paused, so its completed state stays as it is.
        if (null != mPlayer && !mPlayer.isCompletion()) {
            mPlayer.pause();
        }
        if (null != mDanmuHelper) {
            mDanmuHelper.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mDanmuHelper) {
            mDanmuHelper.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checks the decor view for a notch once the activity is visible again.
        NBNotchHelper.checkNotch(getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        // The observer keeps the player's broken-network flag current; state 2 is treated as
        // broken and any other state as connected.
        mNetworkObserver = new NetWorkObserver(NBVodPlayerActivity.this);
        mNetworkObserver.registerObserver();
        mNetworkObserver.setOnNetworkChangeListener(netWorkState -> {
            if (null != mPlayer) {
                mPlayer.setNetIsBroken(netWorkState == 2);
            }
        });

        mPlayer = providePlayer();
        // The player is set to render type 1 and unmuted, and its network flag starts from the
        // connection state at this moment before listeners are attached.
        mPlayer.setRenderType(1);
        mPlayer.mute(false);
        mPlayer.setNetIsBroken(!NetworkUtil.isNetworkConnected(NBVodPlayerActivity.this));
        registerPlayerListener();
        // 动画优化
        if (isSharedPlayer()) {
            String snapshotUri = getIntent().getStringExtra("_snapshot_uri_");
            // The snapshot passed by the opening screen is loaded only to warm the image, not
            // shown; on success or failure the postponed enter transition starts and the temporary
            // file is deleted.
            NBImageLoadService.load(this, ImageConfigImpl.builder()
                    .url(snapshotUri)
                    .loadListener(new ImageRequestListener() {
                        @Override
                        public void onLoadFailed() {
                            startPostponedEnterTransition();
                            mTransitionStarted = true;
                            FileUtil.deleteFileByUri(NBVodPlayerActivity.this, snapshotUri);
                        }

                        @Override
                        public void onResourceReady(Drawable drawable) {
                            startPostponedEnterTransition();
                            mTransitionStarted = true;
                            onEnterTransitionPrepare(drawable);
                            FileUtil.deleteFileByUri(NBVodPlayerActivity.this, snapshotUri);
                        }
                    })
                    .isLoadOnly(true)
                    .build());
            // Fallback: if the image hasn't answered within 200 ms, the transition starts anyway
            // so the screen isn't held back waiting for it.
            postDelayed(() -> {
                if (!mTransitionStarted) {
                    startPostponedEnterTransition();
                    mTransitionStarted = true;
                }
            }, 200);
        }
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        // The view model and all observers are set up before the content view exists, so results
        // can reach the subclass hooks from the start.
        mViewModel = new ViewModelProvider(this).get(NBVodPlayerVM.class);
        mViewModel.observe(this, data -> {
            // Loading state shows a loading popup, but not for a shared player, where the
            // transition carries the opening; any other state dismisses it.
            if (data.getStatus() == NBStateData.DataStatus.LOADING) {
                if (!isSharedPlayer()) {
                    showLoadingPop();
                }
            } else {
                dismissLoadingPop();
            }
            if (data.isSuccess() && null != data.getData()) {
                if (data.getData().getAlbum() != null) {
                    onAlbumInfo(data.getData().getAlbum(), mForceResetData);
                }
                mArtistLabelInfo = data.getData().getArtistLabelInfo();
            }
        });
        mViewModel.observeVideoSource(this, data -> {
            if (data.isSuccess()) {
                VodVideoSourcePool.Source source = data.getData();
                if (source != null) {
                    // Responses from earlier requests are dropped silently. A success with no
                    // source counts as an error, and every final state hides the loading
                    // indicator.
                    if (mSeqId == source.seqId) {
                        onVideoSource(source);
                    }
                } else {
                    onVideoSourceError();
                }
                toggleVideoSourceLoading(false);
            } else if (data.getStatus() == NBStateData.DataStatus.FAIL) {
                onVideoSourceError();
                toggleVideoSourceLoading(false);
            } else if (data.getStatus() == NBStateData.DataStatus.LOADING) {
                toggleVideoSourceLoading(true);
            }
        });
        mViewModel.playHistory().observe(this, data -> {
            if (data.isSuccess()) {
                NewBeeAsyncResp<PlayHistory> history = data.getData();
                if (null != history && null != history.getData()) {
                    onPlayHistoryQueried(history.getData());
                }
            }
        });
        mViewModel.observerMarkStatus(this, data -> {
            // The favourite result is stored and forwarded without checking its status.
            mCollectBean = data.getData();
            onMarkStatus(data.getData());
        });
        mViewModel.observerRecommendNext(this, data -> {
            if (data.isSuccess()) {
                mNextRecommendAlbum = data.getData();
            }
        });
    }

    @Override
    public void afterSetContentView() {
        super.afterSetContentView();
        if (isSharedPlayer()) {
            // Pairs with initData: the enter transition waits here and is started once the
            // snapshot loads or the 200 ms fallback fires.
            postponeEnterTransition();
            mTransitionStarted = false;
        }
    }

    public void setReportParams(VodVideoSourcePool.Source source) {
        if (null != mPlayer) {
            Bundle bundle = new Bundle();
            // Width and height strings are converted with NumberUtil.parseInt. Each source gets a
            // new random session id, and _s_ptp_ is true only for the fast and history-fast source
            // types.
            bundle.putInt("_video_width_", NumberUtil.parseInt(source.videoWidth));
            bundle.putInt("_video_height_", NumberUtil.parseInt(source.videoHeight));
            bundle.putString("_bit_rate_", source.filebitrate);
            bundle.putString("_video_format_", source.videoFormat);
            bundle.putString("_audio_format_", source.audioFormat);
            bundle.putString("_videoSessionId_", UUID.randomUUID().toString());
            bundle.putString("_file_format_", source.fileFormat);
            bundle.putBoolean("_s_ptp_", source instanceof VodVideoSourcePool.FastSource || source instanceof VodVideoSourcePool.HistoryFastSource);
            bundle.putString("_vid_", source.vid);
            bundle.putString("_def_", String.valueOf(source.def));
            mPlayer.setReportParams(bundle);
        }
    }

    public final NBPlayer providePlayer() {
        // A shared player is taken over from PlayerV2Manager so playback carries across screens; a
        // new player is made only if the manager has none.
        if (mSharedPlayer) {
            NBPlayer player = PlayerV2Manager.Companion.get().provideCurPlayer();
            if (null == player) {
                player = new NBPlayer(NBVodPlayerActivity.this);
            }
            return player;
        } else {
            return new NBPlayer(NBVodPlayerActivity.this);
        }
    }

    public final void registerPlayerListener() {
        mPlayer.setOnCompletionListener(this::onPlayComplete);
        mPlayer.setOnStartListener(start -> {
            toggleVideoSourceLoading(false);
            onPlayStart();
            // For a shared player, a start with no first-frame report yet sends the play event
            // once.
            if (isSharedPlayer() && !mSharedPlayerHasVvReported && !mReportedOnFirstFrameLoad) {
                reportVv();
                mSharedPlayerHasVvReported = true;
            }
        });
        mPlayer.setOnFirstFrameListener(() -> {
            onPlayFirstFrame();
            // The play event is sent on each first-frame callback, and the flag then stops the
            // shared-player start callback from sending it as well.
            reportVv();
            mReportedOnFirstFrameLoad = true;
        });
        mPlayer.setOnPauseListener(this::onPlayPause);
        mPlayer.setOnProgressListener((playPosition, duration, tickCount, td) -> {
            // Elapsed play time is tick count times the tick interval, e.g. 20 ticks of 500 ms
            // give 10000 ms.
            int time = tickCount * td;
            // 记录播放进度，10秒钟记录一次
            if (time >= 1000 * 10 && time % (1000 * 10) == 0) {
                updatePlayHistory(playPosition);
            }
            reportHeartbeat(time);
            // The footer point is in seconds and the position in milliseconds, hence the factor
            // 1000; a point at 580 s triggers from position 580000.
            if (null != mVideoSource && mVideoSource.hasFooterPoint() && playPosition >= mVideoSource.footerPoint.getPointStart() * 1000L) {
                if (mAutoSeekHeaderFooterShowed) {
                    // Once the prompt has been shown, every later tick past the footer ends the
                    // episode again.
                    onPlayComplete();
                } else {
                    if (NBSetting.isAutoSeekHeaderFooter()) {
                        NBToast.makeToast(NBVodPlayerActivity.this, getString(R.string.newbee_play_event_skip_footer_prefix), false).show();
                        onPlayComplete();
                    } else {
                        // With auto-skip off, the toast offers an action that ends the episode
                        // unless the activity is finishing, and turns auto-skip on.
                        NBToast.makeToast(NBVodPlayerActivity.this,
                                        getString(R.string.newbee_not_set_auto_seek_prefix),
                                        getString(R.string.newbee_clicked_open),
                                        false,
                                        toast -> {
                                            if (!isFinishing()) {
                                                onPlayComplete();
                                            }
                                            NBSetting.setAutoSeekHeaderFooter(true);
                                        })
                                .show();
                    }
                    mAutoSeekHeaderFooterShowed = true;
                }
            } else {
                List<VideoBean> anthologies = mAlbum == null ? null : mAlbum.getAnthologies();
                int size = anthologies == null ? 0 : anthologies.size();
                // 剩余5秒时，显示下一集
                if (!mAutoPlayNextShowed
                        && duration > 0
                        && playPosition > 0
                        && playPosition + (1000 * 5) >= duration
                        && null != mVideo
                        && null != anthologies
                        && size > 0
                        && (mVideo.getSerialno() != anthologies.get(size - 1).getSerialno())) {
                    NBToast.makeToast(NBVodPlayerActivity.this,
                                    getString(R.string.newbee_play_event_next_episodes_prefix),
                                    getString(R.string.newbee_play_event_next_episodes_action),
                                    false, toast -> onPlayComplete())
                            .show();
                    mAutoPlayNextShowed = true;
                }
                // The accumulated time, not the tick interval, is passed as td.
                onPlayProgress(playPosition, duration, tickCount, time);
            }
        });
        mPlayer.setOnBufferListener(new INBMediaPlayerService.OnBufferListener() {

            @Override
            public void onStartBuffer(int bufferNotEnoughType) {
                if (null != mBufferEvent) {
                    // Start time is stored on the buffer event; reportBuffer computes its duration
                    // when buffering ends.
                    mBufferEvent.setStartBufferTime(System.currentTimeMillis());
                }
                NBVodPlayerActivity.this.onStartBuffer(bufferNotEnoughType);
            }

            @Override
            public void onEndBuffer(int bufferNotEnoughType) {
                reportBuffer(bufferNotEnoughType);
                NBVodPlayerActivity.this.onEndBuffer(bufferNotEnoughType);
            }

            @Override
            public void onBufferUpdate(int percent) {
                NBVodPlayerActivity.this.onBufferUpdate(percent);
            }
        });
        mPlayer.setOnNoNetBufferNotEnoughListener(this::onNoNetBufferNotEnough);

        mPlayer.setOnUpdateStatusListener(new INBMediaPlayerService.OnUpdateStatusListener() {
            @Override
            public void onUpdateStatus(boolean playing, boolean prepared, boolean completed) {
                NBVodPlayerActivity.this.onUpdateStatus(playing, prepared, completed);
            }
        });
    }

    public final void reportPv() {
        NBPvEvent pvEvent = NBPvEvent.create();
        pvEvent.setCntp(page());
        // Each page view gets a new random id. Album and video ids are sent to both the legacy and
        // the new event, with the source only when non-empty.
        pvEvent.setPaid(UUID.randomUUID().toString());
        pvEvent.addLob("plid", mAlbumId);
        pvEvent.addLob("cpid", mVideo == null ? "" : mVideo.getVid());
        if (!TextUtils.isEmpty(mSob)) {
            pvEvent.addLob("sob", mSob);
        }
        pvEvent.report();

        // 新版
        NBPvEventNew pvEventNew = new NBPvEventNew("feed_play");
        pvEventNew.setIsFull(isFull());
        pvEventNew.setAlbumId(mAlbumId);
        pvEventNew.setVideoId(mVideo == null ? "" : mVideo.getVid());
        pvEventNew.report();
    }

    public final void reportVv() {
        if (null != mVvEvent) {
            // Both events take the current auto-play flag, and the legacy one also takes the drm
            // value from the last source; either is skipped while still null.
            mVvEvent.addAcp(mAcp);
            mVvEvent.addDrm(mDrm);
            mVvEvent.report();
        }

        if (null != mNewVvEvent) {
            mNewVvEvent.setAutoPlay(mAcp);
            mNewVvEvent.setIsFull(isFull());
            mNewVvEvent.report();
        }
    }

    public final void reportHeartbeat(int time) {
        if (null == mHeartbeatEvent) {
            return;
        }
        // Heartbeats fire only at exact elapsed times: 3, 5, 15, 45 and 60 s, then each multiple
        // of 120 s. For example 240000 ms matches the last case.
        if (time == 1000 * 3
                || time == 1000 * 5
                || time == 1000 * 15
                || time == 1000 * 45
                || time == 1000 * 60
                || (time >= 1000 * 120 && time % (1000 * 120) == 0)) {
            // Legacy ht and new playTime by time: 3 s gives 0 and 0, 5 s gives 1 and 2, 15 s gives
            // 3 and 10, 45 s gives 4 and 30, 60 s gives 5 and 15, and multiples of 120 s give 6
            // and 120.
            if (time == 1000 * 3) {
                mHeartbeatEvent.setHt(0);
                mHeartbeatEventNew.setPlayTime(0);
            } else if (time == 1000 * 5) {
                mHeartbeatEvent.setHt(1);
                mHeartbeatEventNew.setPlayTime(2);
            } else if (time == 1000 * 15) {
                mHeartbeatEvent.setHt(3);
                mHeartbeatEventNew.setPlayTime(10);
            } else if (time == 1000 * 45) {
                mHeartbeatEvent.setHt(4);
                mHeartbeatEventNew.setPlayTime(30);
            } else if (time == 1000 * 60) {
                mHeartbeatEvent.setHt(5);
                mHeartbeatEventNew.setPlayTime(15);
            } else if (time >= 1000 * 120 && time % (1000 * 120) == 0) {
                mHeartbeatEvent.setHt(6);
                mHeartbeatEventNew.setPlayTime(120);
            }
            mHeartbeatEvent.setCt(null == mPlayer ? 0 : mPlayer.getCurrentPosition());
            mHeartbeatEvent.report();

            mHeartbeatEventNew.setIsFull(isFull());
            mHeartbeatEventNew.setAutoPlay(mAcp);
            mHeartbeatEventNew.report();
        }
    }

    public final void reportBuffer(int type) {
        if (null == mBufferEvent) {
            return;
        }
        // Player buffer types map as 0 to 1, 1 to 2, 2 to 3, and any other value to 4.
        if (type == 0) {
            mBufferEvent.setBufferType(1);
        } else if (type == 1) {
            mBufferEvent.setBufferType(2);
        } else if (type == 2) {
            mBufferEvent.setBufferType(3);
        } else {
            mBufferEvent.setBufferType(4);
        }
        mBufferEvent.setCt(null == mPlayer ? 0 : mPlayer.getCurrentPosition());
        // Duration is now minus the event's last buffer time.
        mBufferEvent.setTd(System.currentTimeMillis() - mBufferEvent.getLastBufferTime());
        mBufferEvent.report();
    }

    public final void reportHeartbeatEnd() {
        if (null != mHeartbeatEvent && null != mPlayer) {
            // Ends the legacy heartbeat with ht 2 and clears it so it is sent only once; it stays
            // set when there is no player.
            mHeartbeatEvent.setHt(2);
            mHeartbeatEvent.setCt(null == mPlayer ? 0 : mPlayer.getCurrentPosition());
            mHeartbeatEvent.report();
            mHeartbeatEvent = null;
        }

        if (null != mHeartbeatEventNew) {
            // The new heartbeat resets its index and reports; it isn't cleared, so a later call
            // sends it again.
            mHeartbeatEventNew.resetIdx();
            mHeartbeatEventNew.setAutoPlay(mAcp);
            mHeartbeatEventNew.setIsFull(isFull());
            mHeartbeatEventNew.report();
        }
    }

    public final void assignVv(String cntp, VideoBean video) {
        if (null == video) {
            return;
        }
        // A new play event is built for each video; cpt is forced to 49, and the video duration is
        // multiplied by 1000 for vts.
        mVvEvent = NBVvEvent.create();
        mVvEvent.setCntp(cntp);
        mVvEvent.setVid(video.getVid());
        mVvEvent.setSuuid(NBReportParamsManager.getIns().sUuid);
        mVvEvent.setDef(video.getDefinition());
        mVvEvent.setPlid(mAlbumId);
        mVvEvent.overrideCpt(49);
        if (!TextUtils.isEmpty(mSob)) {
            mVvEvent.addLob("sob", mSob);
        }
        mVvEvent.setVts(video.getDuration() * 1000L);

        mNewVvEvent = new NBVvEventNew();
        // The new-style event takes the same album, video and definition, plus the source string
        // even when empty.
        mNewVvEvent.setUUId(NBReportParamsManagerNew.getIns().sUUId);
        mNewVvEvent.setAlbumId(mAlbumId);
        mNewVvEvent.setVideoId(video.getVid());
        mNewVvEvent.setDef(video.getDefinition());
        mNewVvEvent.setLob(mSob);
    }

    public final void assignHeartbeat(VideoBean video) {
        if (null == video) {
            return;
        }
        // A legacy and a new heartbeat are built together for each video; the new one carries no
        // video id or album id here.
        mHeartbeatEvent = NBVideoHeartbeatEvent.create();
        mHeartbeatEvent.setVid(video.getVid());
        mHeartbeatEvent.setSuuid(NBReportParamsManager.getIns().sUuid);
        mHeartbeatEvent.setDef(video.getDefinition());
        mHeartbeatEvent.setPlid(mAlbumId);
        mHeartbeatEvent.overrideCpt(49);
        mHeartbeatEvent.setVts(video.getDuration() * 1000L);
        if (!TextUtils.isEmpty(mSob)) {
            mHeartbeatEvent.addLob("sob", mSob);
        }

        mHeartbeatEventNew = new NBHeartbeatEventNew();
        mHeartbeatEventNew.setLob(mSob);
        mHeartbeatEventNew.setUUId(NBReportParamsManagerNew.getIns().sUUId);
        mHeartbeatEventNew.setDef(video.getDefinition());
    }

    public final void assignBuffer(VideoBean video) {
        if (null == video) {
            return;
        }
        // The buffer event follows the same pattern as the other legacy events: video, session
        // uuid, definition, album, forced cpt 49 and duration times 1000.
        mBufferEvent = NBBufferEvent.create();
        mBufferEvent.setVid(video.getVid());
        mBufferEvent.setSuuid(NBReportParamsManager.getIns().sUuid);
        mBufferEvent.setDef(video.getDefinition());
        mBufferEvent.setPlid(mAlbumId);
        mBufferEvent.overrideCpt(49);
        mBufferEvent.setVts(video.getDuration() * 1000L);
        if (!TextUtils.isEmpty(mSob)) {
            mBufferEvent.addLob("sob", mSob);
        }
    }

    public final void assignDrag(VideoBean video) {
        if (null == video) {
            return;
        }
        // The drag event is rebuilt for each video, so drag start and end must fall within the
        // same video for the duration to make sense.
        mDragEvent = NBDragEvent.create();
        mDragEvent.setVid(video.getVid());
        mDragEvent.setSuuid(NBReportParamsManager.getIns().sUuid);
        mDragEvent.setDef(video.getDefinition());
        mDragEvent.setPlid(mAlbumId);
        mDragEvent.setVts(video.getDuration() * 1000L);
        mDragEvent.overrideCpt(49);
        if (!TextUtils.isEmpty(mSob)) {
            mDragEvent.addLob("sob", mSob);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current heartbeat is closed before teardown, so the last playing video gets its end
        // report.
        reportHeartbeatEnd();
        if (null != mNetworkObserver) {
            mNetworkObserver.unregisterObserver();
            mNetworkObserver.destroy();
            mNetworkObserver = null;
        }
        if (null != mPlayer) {
            // The update-status listener is cleared for both player kinds, since a shared player
            // may outlive this activity.
            mPlayer.setOnUpdateStatusListener(null);
        }
        // Only a player this activity created is released; a shared one came from PlayerV2Manager
        // and is left unreleased here.
        if (!isSharedPlayer()) {
            if (null != mPlayer) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    @CallSuper
    public void initView(@Nullable Bundle savedInstanceStat) {

    }
}
