/*
 * Runs the portrait video-on-demand playback screen on top of NBVodPlayerActivity. initView wires
 * the views, the control panel and the danmaku helper. initData then asks for mark status and
 * album info. Those answers come back through onAlbumInfo, onVideoSource and onMarkStatus, which
 * attach the player, set its data source and start it. Player callbacks such as onPlayStart, the
 * buffer and progress callbacks and onPlayComplete keep the control panel and the status overlays
 * in step. When isSharedPlayer() is true, the running player is reattached in onTransitionEnd, and
 * a snapshot overlay covers it until its surface exists.
 */
package com.cyvenor.newbee.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.ImageRequestListener;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.player.SurfaceHolderListenerAdapter;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.v2.NBClickEventNew;
import com.cyvenor.newbee.collectdata.v2.NBReportParamsManagerNew;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.common.NBTipsMemoryCache;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.danmu.INotifyPlayState;
import com.cyvenor.newbee.danmu.NBDanmuHelper;
import com.cyvenor.newbee.danmu.ui.BarrageEntryView;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.ui.VodVideoSourcePool;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.player.NBControlPanel;
import com.cyvenor.newbee.ui.view.player.NBControlPanelPortrait;
import com.cyvenor.newbee.ui.view.player.impl.SimpleControlPanelListener;
import com.cyvenor.newbee.ui.view.pop.NBPortraitSeriesPop;
import com.cyvenor.newbee.ui.view.vod.abs.OnCompleteViewEventListener;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;
import com.cyvenor.newbee.ui.view.vod.error.load.AbsLoadErrorView;
import com.cyvenor.newbee.ui.view.vod.error.net.AbsNetErrorView;
import com.cyvenor.newbee.ui.view.vod.mobiletip.AbsNoWiFiTipsView;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.NBViewCompat;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 竖屏播放界面
 */
public class NBVodPlayerPortraitActivity extends NBVodPlayerActivity {

    /**
     * Host view for the player; the attach and attachWithoutSetDefAndId calls always place the
     * player here.
     */
    public FrameLayout mPlayerContainer;

    /**
     * Snapshot image that covers the player during shared-element transitions; it is faded out
     * once the player surface is created.
     */
    public ImageView mOverlayView;

    public NBControlPanelPortrait mControlPanel;

    // 加载失败显示容器
    public FrameLayout mStatusView;

    /**
     * Overlays for a failed source fetch, a network loss and the mobile-data warning; each is
     * hidden or shown through NBViewCompat.changeVisibility.
     */
    public AbsLoadErrorView mVideoLoadErrView;
    public AbsNetErrorView mNetErrView;
    public AbsNoWiFiTipsView mNoWiFiTipsView;

    /**
     * Shown by showVideoCompleteView when playNext finds nothing left to play.
     */
    public VideoCompleteView mVideoCompleteView;

    /**
     * Null until showSeriesPop first runs, and replaced with a new pop on each call; video and
     * mark changes are pushed to it only while isShow() is true.
     */
    public NBPortraitSeriesPop mSeriesPop;

    @Override
    public int layoutResource() {
        return R.layout.newbee_activity_vod_player_portrait;
    }

    @Override
    public void onTransitionStart(Transition transition, boolean entering) {
        // The album detail is hidden in both directions, but the whole panel is hidden only when
        // entering is false.
        super.onTransitionStart(transition, entering);
        // 关闭控制面板的显示
        if (!entering) {
            NBViewCompat.changeVisibility(mControlPanel, View.INVISIBLE);
        }
        mControlPanel.setAlbumDetailVisible(false);
    }

    @Override
    public void onTransitionEnd(Transition transition, boolean entering) {
        // Restores the panel and rebinds the player only for the shared player with entering
        // false; in every other case this does nothing.
        if (isSharedPlayer() && !entering) {
            // 显示控制面板的显示
            mControlPanel.setAlbumDetailVisible(true);
            NBViewCompat.changeVisibility(mControlPanel, View.VISIBLE);

            // The listener is registered before the attach below so that it is in place when the
            // new surface is created.
            mPlayer.setSurfaceHolderListener(new SurfaceHolderListenerAdapter() {
                @Override
                public void surfaceCreated() {
                    // Resumes only when the base allows it and the mobile-data warning is not on
                    // screen, so accepting that warning stays the only way to resume.
                    if (canResumePlayer() && !NBViewCompat.isShowing(mNoWiFiTipsView)) {
                        mPlayer.resume();
                    }
                    // Fades the snapshot from opaque to transparent over 300 ms to reveal the
                    // video underneath.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mOverlayView, "alpha", 1f, 0f);
                    animator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation, boolean isReverse) {
                            super.onAnimationEnd(animation, isReverse);
                            // After the fade the overlay stays invisible with alpha 0;
                            // onExitTransitionPrepare sets both back before it is shown again.
                            mOverlayView.setVisibility(View.INVISIBLE);
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                    // Clears the listener so the resume and fade run once for this transition, not
                    // on every later surface recreation.
                    mPlayer.setSurfaceHolderListener(null);
                }
            });

            mPlayer.attachWithoutSetDefAndId(mPlayerContainer);
            // Checks whether the reattached player has no usable buffer. If the device is offline,
            // the network error is shown; if it is online, a fresh source is fetched for the
            // current video, unless isConfigUrl() is true or mVideo is null.
            if (mPlayer.isNoNetBufferNotEnough() || mPlayer.getTotalBuffering() <= 0) {
                if (!NetworkUtil.isNetworkConnected(this)) {
                    NBViewCompat.changeVisibility(mNetErrView, View.VISIBLE);
                } else if (!mPlayer.isConfigUrl() && mVideo != null) {
                    sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
                }
            }
        }
    }

    @Override
    public void onExitTransitionPrepare(@Nullable Bitmap bitmap, String snapshotUrl) {
        if (mOverlayView != null) {
            // Visibility and alpha are reset because a previous fade leaves the overlay invisible
            // at alpha 0.
            mOverlayView.setVisibility(View.VISIBLE);
            mOverlayView.setAlpha(1f);

            // A ready bitmap is used directly; otherwise the snapshot URL is loaded
            // asynchronously, and a failed load keeps whatever image was already set.
            if (bitmap != null) {
                mOverlayView.setImageBitmap(bitmap);
            } else {
                // 加载快照封面
                NBImageLoadService.load(this,
                        ImageConfigImpl.builder()
                                .url(snapshotUrl)
                                .loadListener(new ImageRequestListener() {
                                    @Override
                                    public void onResourceReady(Drawable resource) {
                                        mOverlayView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed() {

                                    }
                                })
                                .build()
                );
            }
        }
    }

    @Override
    public void onEnterTransitionPrepare(Drawable drawable) {
        if (mOverlayView != null) {
            mOverlayView.setImageDrawable(drawable);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);

        // Makes the status bar translucent and hides the navigation bar; notifyBar below applies
        // the same pair again.
        setTranslucentStatusBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 播放结束状态显示类
        mVideoCompleteView = findViewById(R.id.video_complete_view);

        // 加载失败类
        mVideoLoadErrView = findViewById(R.id.video_err_view);
        mNetErrView = findViewById(R.id.net_err_view);
        mNoWiFiTipsView = findViewById(R.id.no_wifi_tips_view);
        mStatusView = findViewById(R.id.vod_load_status_view);
        // Tapping the load-fail container retries the fetch, which does nothing while the device
        // is offline.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        // 转场封面
        mOverlayView = findViewById(R.id.snap_shot_overlay);

        mPlayerContainer = findViewById(R.id.player);
        mControlPanel = findViewById(R.id.control_panel);
        // The panel starts with its UI hidden.
        mControlPanel.switchUIVisible(false);
        mControlPanel.setControlPanelListener(new SimpleControlPanelListener() {

            @Override
            public void onPlayPauseChange(boolean isToPlay) {
                NBVodPlayerPortraitActivity.this.onPlayPauseChange(isToPlay);
            }

            @Override
            public void onShowFilmIntro() {
                showSeriesPop();
            }

            @Override
            public void onStartTrackingTouch(int progress) {
                // Tells the base that a drag has started; the matching notifyDragEnd comes after
                // the seek on release.
                super.onStartTrackingTouch(progress);
                NBVodPlayerPortraitActivity.this.notifyDragStart();
            }

            @Override
            public void onStopTrackingTouch(int progress, int max) {
                if (mPlayer != null) {
                    // Seeks once, on release, to the dragged progress; setNeedSeek then makes the
                    // danmaku helper follow the new position.
                    mPlayer.seekTo(progress);
                }

                if (mDanmuHelper != null) {
                    mDanmuHelper.setNeedSeek();
                }

                NBVodPlayerPortraitActivity.this.notifyDragEnd();
            }

            @Override
            public void onSpeedUpChange(boolean isSpeedUp) {
                // Holding speed-up plays at 3x and releasing returns to 1x; the danmaku scroll
                // factor is given the same value so comments keep pace with the video.
                float speed = isSpeedUp ? 3.0f : 1.0f;
                if (mPlayer != null) {
                    mPlayer.setSpeed(speed);
                }
                if (mDanmuHelper != null) {
                    mDanmuHelper.setScrollSpeedFactorByVideo(speed);
                }
                // 上报播放器快进事件
                NBClickEventNew nbClickEventNew = new NBClickEventNew();
                nbClickEventNew.setElementId("fast_forward");
                if (isSpeedUp) {
                    // The start time is kept in a shared singleton field so the release event can
                    // measure from it. For example, a press at 10 000 ms and a release at 12 500
                    // ms report a duration of 2 500.
                    NBReportParamsManagerNew.getIns().playFastDuration = System.currentTimeMillis();
                } else {
                    nbClickEventNew.setEventDuration((int) (System.currentTimeMillis() - NBReportParamsManagerNew.getIns().playFastDuration));
                }
                nbClickEventNew.setElementState(isSpeedUp ? "begin_play" : "end_play");
                nbClickEventNew.report();
            }

            @Override
            public void onChooseEpisodesClick(View v) {
                super.onChooseEpisodesClick(v);
                reportChooseEpisodesClick();
                showSeriesPop();
            }

            @Override
            public void onMark(boolean mark) {
                // The marking order is: report the click, sync the series pop, persist through
                // doMarkChange, then send the legacy event with pos 94 for mark or 95 for unmark.
                super.onMark(mark);
                reportMarkClick();
                if (mSeriesPop != null) {
                    mSeriesPop.setMarkStatus(mark);
                }
                doMarkChange(mark);

                NBClickEvent event = NBClickEvent.create();
                event.setLabel("btn");
                event.setPos(mark ? 94 : 95);
                event.addLob("plid", mAlbumId);
                if (mVideo != null) {
                    event.addLob("vid", mVideo.getVid());
                }
                event.addLob("sob", mSob);
                event.report();
            }
        });
        // The transition framework pairs this overlay with the view of the same transition name on
        // the other screen.
        ViewCompat.setTransitionName(mOverlayView, getString(R.string.newbee_share_elements_name_snapshot));

        mVideoCompleteView.setOnEventListener(new OnCompleteViewEventListener() {
            @Override
            public void onExit() {
                NBVodPlayerPortraitActivity.this.onBackPressed();
            }

            @Override
            public void onReplay() {
                NBVodPlayerPortraitActivity.this.replay();
            }

            @Override
            public void onNext(AlbumBean recommendAlbum) {
                changeAlbumData(recommendAlbum);
            }
        });
        // Each retry listener hides its own overlay before retrying, so the overlay does not stay
        // up over a new attempt.
        mVideoLoadErrView.setOnRetryClickListener(v -> {
            NBViewCompat.changeVisibility(mVideoLoadErrView, View.GONE);
            retry();
        });
        mNetErrView.setOnRetryClickListener(v -> {
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
            retry();
        });
        // Hides the mobile-data warning and resumes playback; onPlayStart may replace this
        // listener.
        mNoWiFiTipsView.setOnResumePlayClickListener(v -> {
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.GONE);
            if (mPlayer != null) {
                mPlayer.resume();
            }
        });

        BarrageEntryView barrageEntryView = findViewById(R.id.bev);
        barrageEntryView.setCallBack(new BarrageEntryView.CallBack() {
            @Override
            public void showEntryKeyBoard() {
                // The helper is null-checked because these callbacks are registered before
                // mDanmuHelper is created below.
                if (mDanmuHelper != null) {
                    mDanmuHelper.showInputDialog();
                }
            }

            @Override
            public void openOrClose(boolean isOpen) {
                if (mDanmuHelper != null) {
                    if (isOpen) {
                        mDanmuHelper.onSwitchOpen();
                    } else {
                        mDanmuHelper.onSwitchClose();
                    }
                }
            }
        });
        // The helper takes the danmaku view, this activity and the barrage entry view; initData
        // binds it to the player.
        mDanmuHelper = new NBDanmuHelper((DanmakuView) findViewById(R.id.dv_vod_danmaku_view), this, barrageEntryView, true);
        mDanmuHelper.setINotifyPlayState(new INotifyPlayState() {

            // The helper drives the player through onPlayPauseChange and sets the panel to PLAYING
            // when it hides the controller.
            @Override
            public void notifyHideController() {
                if (mControlPanel != null) {
                    mControlPanel.setStatus(NBControlPanel.Status.PLAYING);
                }
            }

            @Override
            public void notifyPlayVideo() {
                NBVodPlayerPortraitActivity.this.onPlayPauseChange(true);
            }


            @Override
            public void notifyPauseVideo() {
                NBVodPlayerPortraitActivity.this.onPlayPauseChange(false);
            }

            @Override
            public void notifyBar() {
                // Applies the same bar settings as initView again, whenever the danmaku helper
                // asks for it.
                setTranslucentStatusBar();
                ImmersionBar.with(NBVodPlayerPortraitActivity.this)
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
            }
        });
    }

    /**
     * 影片播放、暂停改变的回调
     */
    public void onPlayPauseChange(boolean isToPlay) {
        // Does nothing while there is no player.
        if (mPlayer == null) return;
        if (isToPlay) {
            mPlayer.start();
        } else {
            mPlayer.pause();
        }
    }


    /**
     * Sends a "collection" element click; the "choose_episode" report below follows the same
     * pattern.
     */
    public final void reportMarkClick() {
        NBClickEventNew nbClickEventNew = new NBClickEventNew();
        nbClickEventNew.setElementId("collection");
        nbClickEventNew.report();
    }

    public final void reportChooseEpisodesClick() {
        NBClickEventNew nbClickEventNew = new NBClickEventNew();
        nbClickEventNew.setElementId("choose_episode");
        nbClickEventNew.report();
    }

    /**
     * 改变当前标记状态
     */
    public final void doMarkChange(boolean mark) {
        // Updates the cached flag to 1 or 0 so that later CollectFlagBean.isMarked(mCollectBean)
        // reads match. Only marking then shows a toast whose action opens the collection page.
        if (mCollectBean != null) {
            mCollectBean.setCollectFlag(mark ? 1 : 0);
        }
        if (mark) {
            // 保存收藏
            mViewModel.mark(mAlbumId);
            // 提示显示
            NBToast.makeToast(this,
                    getString(R.string.newbee_add_collect_prefix),
                    getString(R.string.newbee_goto_look),
                    false,
                    new NBToast.OnActionListener() {
                        @Override
                        public void onAction(NBToast toast) {
                            // 跳转到收藏页面
                            SupPageRouter.INSTANCE.navigationToCollect(NBVodPlayerPortraitActivity.this);
                        }
                    }
            ).show();
        } else {
            // 删除收藏
            mViewModel.unmark(mAlbumId);
        }

    }


    public final void showSeriesPop() {
        // Builds a new pop on each call, seeded with the cached mark status and the current album
        // and video.
        mSeriesPop = new NBPortraitSeriesPop(this);
        mSeriesPop.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));
        mSeriesPop.setAlbumInfo(mAlbum, mVideo);
        mSeriesPop.setOnEventListener(new NBPortraitSeriesPop.OnEventListener() {

            @Override
            public void onVideoChange(VideoBean videoBean) {
                // Switching episodes is ignored while offline. Online, the panel and video state
                // are updated first, then the source is fetched; playback starts later in
                // onVideoSource.
                if (NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
                    // 改变控制面板信息
                    mControlPanel.setVideoInfo(videoBean);
                    // 改变视频信息
                    notifyVideoChange(videoBean);
                    // 重新获取url播放地址
                    sendFetchVideoSourceRequest(videoBean.getVid(), videoBean.getDefinition());
                }
            }

            @Override
            public void onMarkStatusChange(boolean mark) {
                // doMarkChange calls mViewModel directly, so it is skipped while the view model is
                // null; the panel is still updated.
                if (mViewModel != null) {
                    doMarkChange(mark);
                }

                if(mControlPanel != null){
                    mControlPanel.setMarkStatus(mark);
                }

                // 埋点
                NBClickEvent event = NBClickEvent.create();
                event.setLabel("btn");
                event.setPos(mark ? 94 : 95);
                event.addLob("plid", mAlbumId);
                if (mVideo != null) {
                    event.addLob("vid", mVideo.getVid());
                }
                event.addLob("sob", mSob);
                event.report();
            }

            @Override
            public void onTagClick(NBVideoTagBean tag) {
                // 埋点
                NBClickEvent event = NBClickEvent.create();
                // Tag clicks report pos 96 with the tag id, then open the film list for that tag.
                event.setLabel("btn");
                event.setPos(96);
                event.addLob("plid", mAlbumId);
                if (mVideo != null) {
                    event.addLob("vid", mVideo.getVid());
                }
                event.addLob("tagid", tag.getTagId());
                event.report();
                // 跳转路由
                SupPageRouter.INSTANCE.navigationToFilmForm(
                        NBVodPlayerPortraitActivity.this,
                        tag.getTagName(),
                        tag.getTagId()
                );
            }
        });
        NBPortraitSeriesPop.showPop(this, mSeriesPop);
    }

    public final void retry() {
        // Retry does nothing offline. Online, it refetches the source when a current video is
        // known; otherwise it reloads the album info with a null video id.
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        if (mVideo != null) {
            sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
        } else {
            sendFetchAlbumInfoRequest(mAlbumId, null);
        }
    }

    @Override
    public void notifyVideoChange(VideoBean videoBean) {
        // The pop only hears about the new video while it is showing; a pop opened later takes
        // mVideo when it is built.
        super.notifyVideoChange(videoBean);
        // 推送到选集pop
        if (mSeriesPop != null && mSeriesPop.isShow()) {
            mSeriesPop.notifyVideoChange(videoBean);
        }
    }

    public final void replay() {
        // Hides the completion view before playFirst restarts playback.
        mVideoCompleteView.setVisibility(View.GONE);
        playFirst();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The panel's play state is synced from the player, which in the shared case may already
        // be playing.
        mControlPanel.setPlaybackStatusChange(mPlayer.isPlaying());

        // 查询标记信息
        sendQueryMarkStatusRequest(mAlbumId);
        // 加载专辑信息
        sendFetchAlbumInfoRequest(mAlbumId, (mVideo == null ? "" : mVideo.getVid()));

        // Outside the shared case, an offline start shows the load-fail view at once.
        if (!isSharedPlayer() && !NetworkUtil.isNetworkConnected(this)) {
            addLoadFailView();
        }

        // Outside the shared case, the album detail is shown now; for the shared player,
        // onTransitionEnd shows it.
        if (!isSharedPlayer()) {
            if (mControlPanel != null) {
                mControlPanel.setAlbumDetailVisible(true);
            }
        }

        // Seeds the mark button from the cached bean; onMarkStatus refreshes it when the query
        // answers.
        mControlPanel.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));

        if (mDanmuHelper != null) {
            mDanmuHelper.setPlay(mPlayer);
        }
    }

    public final void addLoadFailView() {
        // Inflates a new fail layout into the container on each call; hideLoadFailView removes all
        // of the container's children.
        NBViewCompat.changeVisibility(mStatusView, View.VISIBLE);
        View failView = LayoutInflater.from(this)
                .inflate(R.layout.newbee_empty_view_fail, null, false);
        mStatusView.addView(failView);
    }

    public final void hideLoadFailView() {
        NBViewCompat.changeVisibility(mStatusView, View.GONE);
        mStatusView.removeAllViews();
    }

    public final void showVideoCompleteView() {
        mVideoCompleteView.setVisibility(View.VISIBLE);
        // The background and album card come from the next recommended album. Without one, the
        // current album's vertical image is used, or an empty string when there is no album.
        if (mNextRecommendAlbum != null) {
            mVideoCompleteView.setBlurBackground(mNextRecommendAlbum.getVerticalImg());
            mVideoCompleteView.renderAlbumInfo(mNextRecommendAlbum);
        } else {
            mVideoCompleteView.setBlurBackground(mAlbum == null ? "" : mAlbum.getVerticalImg());
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        // Any load-fail view is cleared as soon as playback starts.
        hideLoadFailView();

        // Playback continues if mobile auto-play is enabled, if the warning was already shown (a
        // static flag), or if the device is on WiFi. Otherwise the pause is posted so it runs
        // after the current start has been handled, and the warning is shown.
        if (NBSetting.isAutoPlayInMobileNet() || NBTipsMemoryCache.sShowNoWiFiTips || NetworkUtil.isWifiNetwork(this)) {
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.GONE);

            mControlPanel.setPlaybackStatusChange(true);
        } else {
            // 先暂停播放
            post(() -> {
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            });

            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.VISIBLE);
            // Replaces the resume listener that initView set on the warning view.
            mNoWiFiTipsView.setOnResumePlayClickListener((v) -> {
                mPlayer.resume();
            });

            // Sets the static flag, so the next onPlayStart goes through the first branch.
            NBTipsMemoryCache.sShowNoWiFiTips = true;
        }

        // For the shared player, play history is queried once per album id, as tracked in
        // NBTipsMemoryCache.
        if (isSharedPlayer() && !NBTipsMemoryCache.isAlbumPlayHistoryShowed(mAlbumId)) {
            NBTipsMemoryCache.setAlbumPlayHistoryShowed(mAlbumId);
            // 查询播放历史
            sendQueryHistoryRequest(mAlbumId);
        }
    }


    @Override
    public void onPlayComplete() {
        super.onPlayComplete();

        // Stops here if the activity is finishing.
        if (isFinishing()) return;

        mPlayer.pause();

        mControlPanel.setPlaybackStatusChange(mPlayer.isPlaying());

        // playNext(true) returns null when nothing follows, and the completion view is shown then.
        // Otherwise the panel shows mVideo as it stands after playNext.
        VideoBean next = playNext(true);
        if (next == null) {
            showVideoCompleteView();
        } else {
            if (mControlPanel != null && mVideo != null) {
                mControlPanel.setVideoInfo(mVideo);
            }
        }
    }

    @Override
    public void onPlayPause() {
        super.onPlayPause();

        mControlPanel.setPlaybackStatusChange(false);
    }


    @Override
    public void onPlayProgress(long position, long duration, int bPos, int ePos) {
        super.onPlayProgress(position, duration, bPos, ePos);
        // Position and duration are narrowed from long to int for the panel.
        mControlPanel.setProgress((int) position, (int) duration);
    }

    @Override
    public void onStartBuffer(int bufferStatus) {
        super.onStartBuffer(bufferStatus);
        mControlPanel.toggleLoadingView(true);
    }

    @Override
    public void onEndBuffer(int bufferStatus) {
        super.onEndBuffer(bufferStatus);
        // When buffering ends, data is arriving again, so a network error still on screen is
        // hidden.
        mControlPanel.toggleLoadingView(false);
        if (NBViewCompat.isShowing(mNetErrView)) {
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
        }
    }

    @Override
    public void onNoNetBufferNotEnough() {
        super.onNoNetBufferNotEnough();
        NBViewCompat.changeVisibility(mNetErrView, View.VISIBLE);
    }

    @Override
    public void onAlbumInfo(@NonNull AlbumBean data, boolean forceResetData) {
        super.onAlbumInfo(data, forceResetData);

        // Playback of the first anthology entry starts when isSharedPlayer() is false or a reset
        // is forced. The shared player otherwise keeps what it is playing. An empty or null list
        // starts nothing.
        if (!isSharedPlayer() || forceResetData) {
            List<VideoBean> list = data.getAnthologies();
            if (list != null && !list.isEmpty()) {
                VideoBean firstVideo = list.get(0);
                notifyVideoChange(firstVideo);
                // 开始播放第一个视频
                mPlayer.attach(mPlayerContainer, firstVideo.getVid(), firstVideo.getDefinition());
                sendFetchVideoSourceRequest(
                        data.getAlbumId(),
                        firstVideo.getVid(),
                        firstVideo.getDefinition());
            }
        }

        // 刷新控制面板
        mControlPanel.setAlbumInfo(data);
        // The panel shows mVideo when one is set, and otherwise the album's own video.
        if (mVideo != null) {
            // 设置视频信息
            mControlPanel.setVideoInfo(mVideo);
        } else {
            // 设置第一个视频信息
            mControlPanel.setVideoInfo(data.getVideo());
        }
    }


    @Override
    public void onPlayHistoryQueried(@NonNull PlayHistory data) {
        // The toast only offers a jump; it happens when the user taps the action.
        NBToast.makeToast(this,
                getString(R.string.newbee_looked_series),
                getString(R.string.newbee_clicked_to_history_pos),
                false,
                new NBToast.OnActionListener() {
                    @Override
                    public void onAction(NBToast toast) {
                        // mAlbum is read at tap time, not when the toast is made. The loop does
                        // not stop at a match, so every entry whose vid equals the history video
                        // id triggers an attach and a fetch.
                        List<VideoBean> list = mAlbum.getAnthologies();
                        if (list != null && !list.isEmpty()) {
                            for (VideoBean bean : list) {
                                if (TextUtils.equals(bean.getVid(), data.getVideoId())) {
                                    notifyVideoChange(bean);
                                    // 播放历史记录对应的视频
                                    mPlayer.attach(mPlayerContainer, bean.getVid(),
                                            bean.getDefinition());
                                    sendFetchVideoSourceRequest(
                                            mAlbum.getAlbumId(),
                                            bean.getVid(),
                                            bean.getDefinition());
                                }
                            }
                        }
                    }
                }
        ).show();
    }

    @Override
    public void onVideoSource(@NonNull VodVideoSourcePool.Source source) {
        super.onVideoSource(source);
        // The player is reset before any new source is applied.
        resetPlayer();
        // 设置播放源
        if (source instanceof VodVideoSourcePool.FastSource) {
            VodVideoSourcePool.FastSource fastSource = ((VodVideoSourcePool.FastSource) source);
            // When a header point exists and the auto-skip setting is on, the start offset is the
            // point start times 1000; a point start of 90 gives 90000. Otherwise playback starts
            // from the beginning.
            if (fastSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                mPlayer.setVideoDataSource(
                        fastSource.sourceContent,
                        fastSource.headerPoint.getPointStart() * 1000
                );
            } else {
                mPlayer.setVideoDataSource(fastSource.sourceContent);
            }

        } else if (source instanceof VodVideoSourcePool.NormalSource) {
            VodVideoSourcePool.NormalSource normalSource = ((VodVideoSourcePool.NormalSource) source);
            if (normalSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                mPlayer.setVideoPath(normalSource.sourceUrl,
                        normalSource.headerPoint.getPointStart() * 1000);
            } else {
                mPlayer.setVideoPath(normalSource.sourceUrl);
            }
        } else if (source instanceof VodVideoSourcePool.HistoryNormalSource) {
            // History sources start at their saved position, which is passed through as it is.
            mPlayer.setVideoPath(
                    ((VodVideoSourcePool.HistoryNormalSource) source).sourceUrl,
                    ((VodVideoSourcePool.HistoryNormalSource) source).position);
        } else if (source instanceof VodVideoSourcePool.HistoryFastSource) {
            mPlayer.setVideoDataSource(
                    ((VodVideoSourcePool.HistoryFastSource) source).sourceContent,
                    ((VodVideoSourcePool.HistoryFastSource) source).position);
        }
        // Key-info data is set only when seekContent is non-empty.
        if (!TextUtils.isEmpty(source.seekContent)) {
            mPlayer.setKeyInfoData(source.seekContent, source.vid, source.def);
        }
        mPlayer.updateVideoIdAndDef(source.vid, source.def);

        // The player is started for every source. For a type not matched above, no new path or
        // data is set before this call.
        mPlayer.start();
    }


    @Override
    public void toggleVideoSourceLoading(boolean show) {
        super.toggleVideoSourceLoading(show);
        // The source-loading state is mirrored on the panel's loading view.
        mControlPanel.toggleLoadingView(show);
    }

    @Override
    public void onVideoSourceError() {
        super.onVideoSourceError();
        NBViewCompat.changeVisibility(mVideoLoadErrView, View.VISIBLE);
    }

    @Override
    public void onMarkStatus(CollectFlagBean data) {
        super.onMarkStatus(data);
        // The pop takes the mark state from the incoming data, while the panel reads mCollectBean
        // as left after the super call.
        if (mSeriesPop != null && mSeriesPop.isShow()) {
            mSeriesPop.setMarkStatus(CollectFlagBean.isMarked(data));
        }
        if (mControlPanel != null) {
            mControlPanel.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));
        }
    }

    @Override
    public String page() {
        // Page identifier returned to the base class.
        return "dm_playSecondNew";
    }

    @Override
    public boolean isFull() {
        // Reports true for isFull and false for needGlidingPager below.
        return true;
    }

    @Override
    public boolean needGlidingPager() {
        return false;
    }
}
