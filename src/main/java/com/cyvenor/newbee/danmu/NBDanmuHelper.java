/*
 * Runs a danmaku overlay over an NBPlayer: it fetches a config for each video, builds the
 * DanmakuContext, loader and parser, and keeps the DanmakuView in step with playback. The player
 * position enters through tick() into mCurPosition. The loader and the context's sync object both
 * read it. readBarrage() then asks the loader for items and schedules the next read on
 * InnerHandler. Shared settings live in the ConfigManager, SettingsManager, ColorManager and
 * PosManager singletons. getBarrageConfig() must succeed before configDanmaku() creates a loader
 * and prepares the view. Sending goes from the entry view, through login if needed, to the input
 * dialog, a local echo and a network post.
 */
package com.cyvenor.newbee.danmu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.danmu.datasrc.NBDanmakuLoader;
import com.cyvenor.newbee.danmu.datasrc.NBDanmakuParser;
import com.cyvenor.newbee.danmu.datasrc.NBDanmakuSource;
import com.cyvenor.newbee.danmu.entity.BarrageApiConfigEntity;
import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.entity.mgenum.font.TextSize;
import com.cyvenor.newbee.danmu.manager.BarrageHelper;
import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.manager.ConfigManager;
import com.cyvenor.newbee.danmu.manager.PosManager;
import com.cyvenor.newbee.danmu.manager.RenderManager;
import com.cyvenor.newbee.danmu.manager.SettingsManager;
import com.cyvenor.newbee.danmu.stuffer.BarrageUtil;
import com.cyvenor.newbee.danmu.stuffer.NBMultiStyleCacheStuffer;
import com.cyvenor.newbee.danmu.ui.BarrageEntryView;
import com.cyvenor.newbee.danmu.ui.BarrageInputDialog;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.AbsDanmakuSync;
import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBDanmuHelper {

    public NBPlayer mPlayer;
    public DanmakuView mDanmakuView;
    public BarrageEntryView mBarrageEntryView;
    public FragmentActivity mActivity;
    public DanmakuContext mDanmakuContext;
    public BaseDanmakuParser mParser;
    public NBDanmakuLoader mLoader;

    public InnerHandler mHandler;
    public NBMultiStyleCacheStuffer mBarrageStuffer;
    public FrameLayout mDanmakuViewContainer;
    public INotifyPlayState mINotifyPlayState;

    /**
     * Danmaku hit by the latest click or double-click; each handler sets it to null first, and
     * showSelectedBarrage() reads it.
     */
    public BaseDanmaku mClickedDanma;

    /**
     * mAlphaF is applied to the view in configDanmaku(); the two speed factors combine into the
     * scroll factor 1.8 / (video * user), so video 1.5 and user 1.0 give 1.2.
     */
    public float mAlphaF = 1.0f;
    public float mUserSpeedF = 1.0f;
    public float mVideoSpeedF = 1.0f;
    /**
     * Row cap for scrolling danmaku, recomputed by calculateMaxLines(); top and bottom danmaku
     * each get getHalfLines() of it.
     */
    public int mMaxLines = 3;
    /**
     * Playback position in ms; -1 means none is known yet, and readBarrage() then substitutes the
     * player's start position or 0.
     */
    public int mCurPosition = -1;
    /**
     * Seconds until the next scheduled read, set by readBarrage(); tick() also uses it as a
     * throttle and defaults it to 60 while it is 0 or less.
     */
    public int mNewInterval;
    public String mVideoId;
    public String mClipId;

    /**
     * Set after every reset or switch-on so the next tick on a prepared view clears the screen,
     * seeks to mCurPosition and reads.
     */
    public boolean isNeedSeek;
    /**
     * Only showDanmaku() clears this; onResume() skips re-showing while it is set.
     */
    public boolean isHideByBusiness;
    public boolean isPortraitFullScreen;
    public boolean isFullScreen;
    public boolean isPlaying;

    public long mLastRequestTime = System.currentTimeMillis();

    /**
     * Bumped on every config request and on detach; a config response is applied only if it
     * belongs to the latest request.
     */
    private int mConfigRequestSeq;

    /**
     * The activity is cast to FragmentActivity, so any other Activity throws ClassCastException
     * here. The handler and the entry-view callback are bound before anything else can post to
     * them.
     */
    public NBDanmuHelper(DanmakuView danmakuView, Activity activity, BarrageEntryView barrageEntryView) {
        this.mDanmakuView = danmakuView;
        this.mBarrageEntryView = barrageEntryView;
        mActivity = (FragmentActivity) activity;
        mHandler = new InnerHandler(this);
        isNeedSeek = true;
        mBarrageEntryView.setCallBack(mEntryViewCallBack);
        mBarrageEntryView.showEntryView(ConfigManager.getInstance().isRenderingBarrage());
    }

    public NBDanmuHelper(DanmakuView danmakuView, Activity activity, BarrageEntryView barrageEntryView, boolean isPortraitFullScreen) {
        this(danmakuView, activity, barrageEntryView);
        this.isPortraitFullScreen = isPortraitFullScreen;
    }

    /**
     * A View can have only one parent, so detachView() runs before addView(); otherwise addView()
     * throws IllegalStateException.
     */
    public NBDanmuHelper(FrameLayout container, DanmakuView danmakuView, Activity activity, BarrageEntryView barrageEntryView,
                         boolean isFullScreen) {
        this(danmakuView, activity, barrageEntryView);
        this.isFullScreen = isFullScreen;
        this.mDanmakuViewContainer = container;
        if (mDanmakuViewContainer != null) {
            detachView();
            mDanmakuViewContainer.addView(danmakuView);
        }
    }

    public void setPlay(NBPlayer nbPlayer) {
        mPlayer = nbPlayer;
    }

    /**
     * Re-parents the overlay and binds a new entry view. A line recount is queued because the view
     * height may change. On-screen danmaku are cleared and isNeedSeek is set, so the next tick
     * reseeks to the current position.
     */
    public void resetContainer(FrameLayout container, BarrageEntryView barrageEntryView,
                               boolean isFullScreen) {
        this.mDanmakuViewContainer = container;
        if (mDanmakuViewContainer != null) {
            detachView();
            mDanmakuViewContainer.addView(mDanmakuView);
        }
        this.mBarrageEntryView = barrageEntryView;
        this.isFullScreen = isFullScreen;
        isNeedSeek = true;
        mBarrageEntryView.setCallBack(mEntryViewCallBack);
        mBarrageEntryView.showEntryView(ConfigManager.getInstance().isRenderingBarrage());
        notifyCalculateMaxLines();
        removeAllDanmakus();
        dismissInputDialog();
    }

    /**
     * Does nothing when the view has no ViewGroup parent.
     */
    public final void detachView() {
        if (mDanmakuView == null) {
            return;
        }
        ViewParent parent = mDanmakuView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mDanmakuView);
        }
    }

    /**
     * Tears down the old loader, parser and view, and clears the shared managers before requesting
     * the new video's config, so nothing from the previous video survives. The position is reset
     * to -1 so the first read uses the player's start position.
     */
    public void getBarrageConfig(String videoId, String clipId) {
        resetDanmaku(true);
        mCurPosition = -1;
        if (mLoader != null) {
            mLoader.setCurrentPosition(-1);
        }
        this.mVideoId = videoId;
        this.mClipId = clipId;
        isNeedSeek = true;
        SettingsManager.getInstance().clearData();
        ColorManager.getInstance().clear();
        PosManager.getInstance().clear();
        ConfigManager.getInstance().setStartTimeSchema(null);
        HashMap<String, String> params = new HashMap<>();
        BarrageUtil.buildParams(params);
        //vid
        params.put("vid", mVideoId);
        //cid
        if (mClipId != null) {
            params.put("cid", mClipId);
        }
        // Example: request A gets sequence 1 and a later request B gets 2; if A answers after B
        // was sent, 1 != 2 and A's result is dropped.
        final int requestSeq = ++mConfigRequestSeq;
        NBApiManager.getIns().getApiService().requestBarrageConfig(params).enqueue(
                new BarrageCallbackWrapper<BarrageApiConfigEntity>() {
                    @Override
                    public void failure(@NonNull ApiException e) {
                        if (requestSeq != mConfigRequestSeq) {
                            return;
                        }
                        ConfigManager.getInstance().setApiConfig(null);
                    }

                    @Override
                    public void success(BarrageApiConfigEntity data) {
                        if (requestSeq != mConfigRequestSeq) {
                            return;
                        }
                        // Only a non-null body with status 0 configures the overlay; every other
                        // outcome leaves the API config null.
                        if (data != null && data.status == 0) {
                            ConfigManager.getInstance().setApiConfig(data);
                            configDanmaku();
                            mBarrageEntryView.showEntryView(ConfigManager.getInstance().isRenderingBarrage());
                        } else {
                            ConfigManager.getInstance().setApiConfig(null);
                        }
                    }
                });
    }

    /**
     * Debounces: each call drops any pending recount, so calls within 400 ms of each other produce
     * one calculateMaxLines() run.
     */
    public final void notifyCalculateMaxLines() {
        mHandler.removeMessages(MSG_CALCULATE_LINES);
        Message msg = Message.obtain(mHandler);
        msg.what = MSG_CALCULATE_LINES;
        mHandler.sendMessageDelayed(msg, 400);
    }


    /**
     * Each call builds a fresh context, stuffer and loader. The sync object hands the library the
     * player's clock and play state. Once the view reports prepared, startDanmaku() runs. If the
     * loader has no buffer source, the method returns before prepare(), so the view stays
     * unprepared and tick() neither seeks nor loads.
     */
    public final void configDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(3);
        //The maximum number of rolling
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, mMaxLines);
        //The maximum number of tops
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, getHalfLines());
        //The maximum number of bottoms
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_BOTTOM, getHalfLines());
        // A true value per type is passed to preventOverlapping() for scrolling, top and bottom
        // danmaku.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(3);
        //Prohibit overlapping on scroll
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        //Prohibit top overlap
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        //Prohibit bottom overlap
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);

        mBarrageStuffer = new NBMultiStyleCacheStuffer(mHandler);
        mDanmakuContext = DanmakuContext.create()
                .setDanmakuStyle(0)
                .setDanmakuMargin(TextSize.DIP_1)
                .setDuplicateMergingEnabled(true)
                .setScrollSpeedFactor(1.8f / (mVideoSpeedF * mUserSpeedF))
                .setFTDanmakuVisibility(true)
                .setFBDanmakuVisibility(true)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setCacheStuffer(mBarrageStuffer, null)
                .setDanmakuSync(new AbsDanmakuSync() {

                    @Override
                    public long getUptimeMillis() {
                        // Returns the player position instead of system uptime, so the library
                        // times danmaku against playback; the value is -1 before the first tick.
                        return mCurPosition;
                    }

                    @Override
                    public int getSyncState() {
                        // 2: playing, 1: halted
                        return isPlaying ? 2 : 1;
                    }

                });
        mDanmakuView.setAlpha(mAlphaF);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                startDanmaku();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        mDanmakuView.setOnDanmakuClickListener(mOnDanmakuClickListener);
        mDanmakuView.setEnableDanmakuQuickPraise(true);

        mLoader = new NBDanmakuLoader();
        mLoader.init(mVideoId, mClipId);
        mParser = createParser();
        // Looks up the loader's buffer source for mCurPosition.
        NBDanmakuSource bufferSource = mLoader.getBufferSource(mCurPosition);
        if (bufferSource == null) {
            return;
        }
        mParser.load(bufferSource);
        mDanmakuView.prepare(mParser, mDanmakuContext);
        notifyCalculateMaxLines();
    }

    public final BaseDanmakuParser createParser() {
        return new NBDanmakuParser();
    }

    /**
     * Runs on every tick while the view is prepared; it takes the loader's buffered items for the
     * current position and adds them.
     */
    public final void loadDanmakus() {
        List<NBDanmakusEntity.ItemInfo> list = mLoader.getBufferList(mCurPosition);
        if (list == null || list.isEmpty()) {
            return;
        }
        addDanmakuList(list);
    }

    /**
     * Items that RenderManager turns into null are skipped and are not stamped with the video id.
     */
    public final void addDanmakuList(@NonNull List<NBDanmakusEntity.ItemInfo> list) {
        for (NBDanmakusEntity.ItemInfo item : list) {
            BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mDanmakuContext, item);
            if (danmaku != null) {
                item.videoId = mVideoId;
                mDanmakuView.addDanmaku(danmaku);
            }
        }
    }

    /**
     * The factor is stored even without a context, so the next configDanmaku() uses it. With a
     * context, readBarrage() reschedules because mNewInterval is divided by mVideoSpeedF. The
     * filter scope becomes 1000 * speed ms, so 1.5 gives 1500.
     */
    public void setScrollSpeedFactorByVideo(float factor) {
        mVideoSpeedF = factor;
        if (mDanmakuContext != null) {
            mDanmakuContext.setScrollSpeedFactor(1.8f / (factor * mUserSpeedF));
            readBarrage();
            ConfigManager.sRendererFilterScope = (int) (1000 * mVideoSpeedF);
        }

    }

    /**
     * Rows = (height - 10dp) / (row height * divisor), where row height is the avatar size plus
     * DIP_1 and integer division floors. Example: a 600px view, 10dp = 30px and a 30px row give
     * 570 / 90 = 6 rows with divisor 3, and 570 / 120 = 4 in portrait full screen.
     */
    public final void calculateMaxLines() {
        if (mDanmakuView != null && mDanmakuContext != null) {
            if (isFullScreen) {
                mMaxLines = (mDanmakuView.getHeight() - ScreenUtil.dp2px(mActivity, 10.0f) + 0) / ((TextSize
                        .getAvatarBackgroundSize() + TextSize.DIP_1) * 3);
            } else if (isPortraitFullScreen) {
                mMaxLines = (mDanmakuView.getHeight() - ScreenUtil.dp2px(mActivity, 10.0f) + 0) / ((TextSize
                        .getAvatarBackgroundSize() + TextSize.DIP_1) * 4);
            } else {
                mMaxLines = (mDanmakuView.getHeight() - ScreenUtil.dp2px(mActivity, 10.0f)) / ((TextSize
                        .getAvatarBackgroundSize() + TextSize.DIP_1) * 3);
            }
            HashMap<Integer, Integer> maxLinesPair = new HashMap<>(3);
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, mMaxLines);
            maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, getHalfLines());
            maxLinesPair.put(BaseDanmaku.TYPE_FIX_BOTTOM, getHalfLines());
            mDanmakuContext.setMaximumLines(maxLinesPair);
        }
    }

    /**
     * Example: 5 lines give 2; 1 line gives 0, which is raised to 1, so top and bottom always keep
     * at least one row.
     */
    public final int getHalfLines() {
        int halfLines = (int) (mMaxLines / 2.0f);
        return halfLines < 1 ? 1 : halfLines;
    }

    /**
     * Clears isHideByBusiness; hideDanmaku() does not touch the flag.
     */
    public final void showDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
        isHideByBusiness = false;
    }

    public final void hideDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void startDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.start();
        }
    }

    public void pauseDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    /**
     * Resumes only a prepared view.
     */
    public void resumeDanmaku() {
        if (mDanmakuView != null && isDanmakuViewPrepared()) {
            mDanmakuView.resume();
        }
    }

    /**
     * With the switch on, the overlay is re-shown and cleared unless hidden by business, and a
     * reseek is queued for the next tick. The input dialog is closed in either case.
     */
    public void onResume() {
        if (ConfigManager.getInstance().isRenderingBarrage()) {
            if (!isHideByBusiness) {
                showDanmaku();
                removeAllDanmakus();
            }
            isNeedSeek = true;
        }
        dismissInputDialog();
    }

    /**
     * Full teardown happens only when the activity is finishing; otherwise the overlay state is
     * kept.
     */
    public void onPause() {
        if (mActivity.isFinishing()) {
            detach();
        }
    }

    /**
     * Hides on every stop and tears down only when the activity is finishing.
     */
    public void onStop() {
        hideDanmaku();
        if (mActivity.isFinishing()) {
            detach();
        }
    }

    /**
     * Bumping the sequence makes any config response still in flight see a mismatch and do
     * nothing. Clearing pending messages stops scheduled reads and recounts.
     */
    public void detach() {
        releaseDanmaku();
        if (mLoader != null) {
            mLoader.release();
        }
        if (mParser != null) {
            mParser.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mConfigRequestSeq++;
        ConfigManager.getInstance().setApiConfig(null);
    }

    /**
     * The position is stored before seeking, so seekDanmaku() uses the new value. The throttle
     * compares whole seconds with >. If mNewInterval is 12, a last request 13 s ago triggers a
     * read, and one 12 s ago does not.
     */
    public void tick(int curPosition, int lastTotalDuration) {
        this.mCurPosition = curPosition; //update cur position
        if (mLoader != null) {
            mLoader.setCurrentPosition(curPosition);
        }
        //The player is tracking the progress
        if (seekDanmaku()) {
            isNeedSeek = false;
        }
        if (isDanmakuViewPrepared()) {
            loadDanmakus();
            if (!ConfigManager.getInstance().isRenderingBarrage()) {
                return;
            }
            //The time lapse of the last request interface
            long range = (System.currentTimeMillis() - mLastRequestTime) / 1000L;
            if (mNewInterval <= 0) {
                mNewInterval = 60;//The default request time interval
            }
            if (range > mNewInterval) {
                readBarrage();
            }
        }
    }

    /**
     * Returns true only when a seek happened and readBarrage() succeeded. With rendering off it
     * returns false, so isNeedSeek stays set and the seek repeats on later ticks.
     */
    public final boolean seekDanmaku() {
        if (isNeedSeek && isDanmakuViewPrepared()) {
            removeAllDanmakus();
            mDanmakuView.seekTo((long) mCurPosition);
            return readBarrage();
        }
        return false;
    }

    public final void removeAllDanmakus() {
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
        }
    }

    public final boolean isDanmakuViewPrepared() {
        return mDanmakuView != null && mDanmakuView.isPrepared();
    }

    public final void releaseDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
    }

    /**
     * true replaces the loader and parser with fresh ones that have no video set; configDanmaku()
     * runs init(). It also releases the view, drops messages and clears the config. false only
     * clears and pauses.
     */
    public final void resetDanmaku(boolean release) {
        removeAllDanmakus();
        if (release) {
            if (mLoader != null) {
                mLoader.release();
            }
            if (mParser != null) {
                mParser.release();
            }
            mLoader = new NBDanmakuLoader();
            mParser = createParser();
            releaseDanmaku();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            ConfigManager.getInstance().setApiConfig(null);
        } else {
            pauseDanmaku();
        }
    }

    /**
     * Returns false for every item, so the click paths carry on past it.
     */
    public final boolean clickPreHandle(@NonNull NBDanmakusEntity.ItemInfo item) {
        return false;
    }

    /**
     * Stopping playback cancels the scheduled read; readBarrage() schedules new ones only while
     * isPlaying is true.
     */
    public void playState(boolean isPlaying, boolean isPrepared, boolean isComplete) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_READ_BARRAGE);
            }
        }
    }

    /**
     * Persists the switch state and queues a reseek so the next tick reloads danmaku at the
     * current position.
     */
    public void onSwitchOpen() {
        showDanmaku();
        removeAllDanmakus();
        ConfigManager.getInstance().saveBarrageSwitcherState(true);
        isNeedSeek = true;
    }

    public void setNeedSeek() {
        isNeedSeek = true;
    }

    public void onSwitchClose() {
        hideDanmaku();
        ConfigManager.getInstance().saveBarrageSwitcherState(false);
    }

    /**
     * Returns false only when rendering is off. Example with a 10 s interval and curPos 23400:
     * 23.4 % 10 = 3.4 rounds to 3, so the next window is 7 s away. mNewInterval = (7 + 1) / 1.0 =
     * 8 s, or 4 s at speed 2.0. At 29500 the position is in the window's last second, so the read
     * is put off by 2 s instead.
     */
    public final boolean readBarrage() {
        if (!ConfigManager.getInstance().isRenderingBarrage()) {
            return false;
        }
        mLastRequestTime = System.currentTimeMillis();
        // A negative position means no tick has arrived yet; the player's start position, or 0
        // without a player, is used and passed to the loader.
        if (mCurPosition < 0) {
            mCurPosition = mPlayer == null ? 0 : mPlayer.getStartPosMs();
            if (mLoader != null) {
                mLoader.setCurrentPosition(mCurPosition);
            }
        }

        int curPos = mCurPosition;
        if (isLastSecond(curPos)) {
            mHandler.removeMessages(MSG_READ_BARRAGE);
            mHandler.sendEmptyMessageDelayed(MSG_READ_BARRAGE, 2000);
        } else {
            int interval = ConfigManager.getInstance().getInterval();
            int nextSecDuration = interval - Math.round((curPos / 1000F) % interval);
            mNewInterval = (int) ((nextSecDuration + 1) / mVideoSpeedF);
            if (mNewInterval <= 0) {
                mNewInterval = 1;
            }
            // The next read is scheduled only during playback; paused playback relies on tick() or
            // a later call.
            if (isPlaying) {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_READ_BARRAGE);
                    mHandler.sendEmptyMessageDelayed(MSG_READ_BARRAGE, mNewInterval * 1000);
                }
            }
            mLoader.requestBarrage(curPos);
        }
        return true;
    }

    /**
     * @return Whether the current progress is in the last second of the request interval
     */
    public final boolean isLastSecond(int curPos) {
        // Integer division drops the milliseconds. With a 10 s interval, 19999 gives 19 % 10 = 9
        // and is true, and 20000 gives 0 and is false. The interval must be positive.
        int interval = ConfigManager.getInstance().getInterval();
        return (curPos / 1000) % interval == interval - 1;
    }


    /**
     * Message codes handled by InnerHandler.
     */
    private static final int MSG_READ_BARRAGE = 1;
    private static final int MSG_CALCULATE_LINES = 2;
    private static final int MSG_NOTIFY_SHOW_SELECT = 4;


    /**
     * Holds the helper weakly, so delayed messages do not keep it alive. Messages are dropped once
     * it is collected or its activity is destroyed. The no-argument Handler constructor binds to
     * the creating thread's Looper.
     */
    public static final class InnerHandler extends Handler {

        private final WeakReference<NBDanmuHelper> mLayerRef;

        public InnerHandler(NBDanmuHelper layer) {
            mLayerRef = new WeakReference<>(layer);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            NBDanmuHelper layer = mLayerRef.get();
            if (layer == null || (layer.mActivity != null && layer.mActivity.isDestroyed())) {
                return;
            }
            switch (msg.what) {
                case MSG_CALCULATE_LINES:
                    layer.calculateMaxLines();
                    break;
                case MSG_NOTIFY_SHOW_SELECT:
                    layer.showSelectedBarrage();
                    break;
                case MSG_READ_BARRAGE:
                    // Drops any other queued read first; readBarrage() schedules its own
                    // follow-up.
                    removeMessages(MSG_READ_BARRAGE);
                    layer.readBarrage();
                    break;
            }
        }
    }

    /**
     * Raises the clicked item to full alpha and redraws that danmaku in place.
     */
    public final void showSelectedBarrage() {
        if (mDanmakuView != null && mClickedDanma != null) {
            NBDanmakusEntity.ItemInfo item = (NBDanmakusEntity.ItemInfo) mClickedDanma.tag;
            if (item != null) {
                item.alpha = AlphaValue.MAX;
                mDanmakuView.invalidateDanmaku(mClickedDanma, false);
            }
        }
    }

    public void setINotifyPlayState(INotifyPlayState playState) {
        mINotifyPlayState = playState;
    }

    /**
     * Only the first hit danmaku is used. toArray() on an empty collection leaves slot 0 null in
     * the one-element array. That array is also kept if toArray() throws. Both cases return false.
     */
    public IDanmakuView.OnDanmakuClickListener mOnDanmakuClickListener = new IDanmakuView.OnDanmakuClickListener() {

        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            boolean flag = false;
            mClickedDanma = null;
            BaseDanmaku[] danmakuArray = new BaseDanmaku[1];
            try {
                danmakuArray = danmakus.getCollection().toArray(danmakuArray);
            } catch (Exception e) {
                BarrageHelper.saveLog(e.getMessage());
            }
            if (danmakuArray.length == 0 || danmakuArray[0] == null) {
                return false;
            }
            NBDanmakusEntity.ItemInfo item = (NBDanmakusEntity.ItemInfo) danmakuArray[0].tag;
            if (item == null) {
                return false;
            }
            // Copies the hit danmaku's on-screen bounds onto its item before the click is passed
            // on.
            item.left = danmakuArray[0].getLeft();
            item.right = danmakuArray[0].getRight();
            item.top = danmakuArray[0].getTop();
            item.bottom = danmakuArray[0].getBottom();
            mClickedDanma = danmakuArray[0];
            clickDanmaku(item, null);
            flag = true;
            return flag;
        }

        @Override
        public boolean onDanmakuDoubleClick(IDanmakus danmakus) {
            boolean flag = false;
            mClickedDanma = null;
            BaseDanmaku[] danmakuArray = new BaseDanmaku[1];
            try {
                danmakuArray = danmakus.getCollection().toArray(danmakuArray);
            } catch (Exception e) {
                BarrageHelper.saveLog(e.getMessage());
            }
            if (danmakuArray.length == 0 || danmakuArray[0] == null) {
                return false;
            }
            // Unlike a single click, no bounds are copied; the touch coordinates stored on the
            // danmaku are passed instead.
            NBDanmakusEntity.ItemInfo item = (NBDanmakusEntity.ItemInfo) danmakuArray[0].tag;
            if (item == null) {
                return false;
            }
            mClickedDanma = danmakuArray[0];
            doubleClickDanmaku(item, danmakuArray[0].event_x, danmakuArray[0].event_y, null);
            flag = true;
            return flag;
        }

        @Override
        public boolean onDanmakuLongClick(IDanmakus danmakus) {
            return false;
        }

    };

    public final void clickDanmaku(@NonNull NBDanmakusEntity.ItemInfo item, @Nullable View view) {
        if (clickPreHandle(item)) {
            return;
        }
    }

    public final void doubleClickDanmaku(@NonNull NBDanmakusEntity.ItemInfo item, float eventX, float eventY, @Nullable View view) {
        if (clickPreHandle(item)) {
            return;
        }
        dealDoubleClick(view, item, eventX, eventY, true);
    }

    public final void dealDoubleClick(@Nullable View view, @NonNull NBDanmakusEntity.ItemInfo item, float eventX, float eventY, final boolean isDoubleClick) {

    }

    /**
     * The video is paused before the duplicate check, so an existing dialog with this tag still
     * triggers a pause. Send hides the keyboard and dismisses before writeBarrage(), and
     * dismissing resumes playback. show() is guarded because a fragment transaction after state
     * saving throws IllegalStateException.
     */
    public void showInputDialog() {
        if (mActivity == null) { return;}
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (mINotifyPlayState != null) {
            mINotifyPlayState.notifyPauseVideo();
        }
        String tag = "com.cyvenor.newbee.danmu.ui.BarrageInputDialog";
        BarrageInputDialog tempDialog = (BarrageInputDialog) mActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (tempDialog != null) {
            return;
        }
        // The dialog gets the overlay's current height for its layout.
        final BarrageInputDialog inputDialog = new BarrageInputDialog(isFullScreen, mDanmakuView.getHeight());
        inputDialog.setCallback(new BarrageInputDialog.ICallback() {
            @Override
            public void send() {
                inputDialog.hideSoftInput();
                inputDialog.dismiss();
                writeBarrage();
                if (mINotifyPlayState != null) {
                    mINotifyPlayState.notifyHideController();
                }
            }

            @Override
            public void onDismiss() {
                if (mINotifyPlayState != null) {
                    mINotifyPlayState.notifyPlayVideo();
                    mINotifyPlayState.notifyBar();
                }
            }
        });
        if (!mActivity.isFinishing() && !inputDialog.isAdded()) {
            try {
                inputDialog.show(mActivity.getSupportFragmentManager(), tag);
            } catch (Exception e) {
                BarrageHelper.saveLog("BarrageLayer.showInputDialog: catch exception! " + e.getMessage());
            }
        }
    }

    /**
     * dismissAllowingStateLoss() avoids the state-loss exception, and nothing is done unless the
     * dialog is actually showing.
     */
    public final void dismissInputDialog() {
        if (mActivity == null) { return;}
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        try {
            String tag = "com.cyvenor.newbee.danmu.ui.BarrageInputDialog";
            BarrageInputDialog inputDialog = (BarrageInputDialog) mActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (inputDialog != null && inputDialog.getDialog() != null && inputDialog.getDialog().isShowing()) {
                inputDialog.hideSoftInput();
                inputDialog.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            BarrageHelper.saveLog("BarrageLayer.dismissInputDialog: catch exception! " + e.getMessage());
        }
    }

    /**
     * send barrage data
     */
    public final void writeBarrage() {
        // When offline, only a failure toast is shown; nothing is echoed locally and the typed
        // text is kept.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string
                    .newbee_barrage_send_fail), Toast.LENGTH_LONG).show();
            return;
        }
        // Read before stuffBarrage, which clears the typed text once it is echoed.
        String content = SettingsManager.getInstance().getContent();
        stuffBarrage();
        HashMap<String, String> params = new HashMap<>();
        BarrageUtil.buildParams(params);
        //vid
        params.put("vid", mVideoId);
        //cid
        if (mClipId != null) {
            params.put("cid", mClipId);
        }
        //content
        params.put("content", content);
        //time
        params.put("time", "" + mCurPosition);
        //type
        params.put("type", "" + 0);
        // Both callbacks ignore the result, so the local echo stays whether or not the server
        // accepts it.
        NBApiManager.getIns().getApiService().sendBarrage(params).enqueue(
                new Callback<NewBeeBaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<NewBeeBaseResponse<Object>> call, Response<NewBeeBaseResponse<Object>> response) {

                    }

                    @Override
                    public void onFailure(Call<NewBeeBaseResponse<Object>> call, Throwable t) {

                    }
                });
    }

    /**
     * Stuffing local barrage
     */
    public final void stuffBarrage() {
        // The echo is timed by the view's own clock rather than mCurPosition, and it carries type
        // -1 plus the chosen position and color.
        if (mActivity == null) { return; }
        NBDanmakusEntity.ItemInfo item = new NBDanmakusEntity.ItemInfo();
        item.type = -1;
        item.time = mDanmakuView.getCurrentTimeForLocalBarrage();
        item.content = SettingsManager.getInstance().getContent();
        item.v2_position = PosManager.getInstance().getCurPosType();
        item.v2_color = ColorManager.getInstance().getColor();
        BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mDanmakuContext, item);
        if (danmaku != null) {
            mDanmakuView.addDanmaku(danmaku);
        }
        // The success toast appears before the network call is even made.
        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.newbee_barrage_send_success),
                Toast.LENGTH_LONG).show();
        //Clear buffer data
        SettingsManager.getInstance().clearData();
    }

    public BarrageEntryView.CallBack mEntryViewCallBack = new BarrageEntryView.CallBack() {
        @Override
        public void showEntryKeyBoard() {
            // Logged-out users get the auth pop first; its success callback opens the dialog.
            if (NBSessionManager.getSession().isLogged()) {
                showInputDialog();
            } else {
                NBAuthPop.showAuthPop(mActivity, mAuthCallback);
            }
        }

        @Override
        public void openOrClose(boolean isOpen) {
            if (isOpen) {
                onSwitchOpen();
            } else {
                onSwitchClose();
            }
        }
    };

    public NBAuthPop.Callback mAuthCallback = new NBAuthPop.Callback() {
        @Override
        public void onLoginStart() {

        }

        @Override
        public void onLoginSuccess(NBUserInfo data) {
            showInputDialog();
        }

        @Override
        public void onLoginFail(int code, String errMsg) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoginEnd() {

        }
    };
}
