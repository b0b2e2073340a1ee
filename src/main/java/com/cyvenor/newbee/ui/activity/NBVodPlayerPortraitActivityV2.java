/*
 * Runs a full-screen portrait player in which each page of a vertically paging RecyclerView holds
 * one episode of an album. The single inherited player is attached to whichever page the
 * NBViewPagerLayoutManager reports as selected. Page selection wires that page's control panel and
 * danmaku view to the activity. It then either reuses the source already loaded or resets the
 * player and requests a new source, which onVideoSource later loads and starts. Playback callbacks
 * from the parent activity drive the control panel and the overlay views for load errors, network
 * errors, the no-WiFi tip and completion. When the screen is opened through a shared element
 * transition, the incoming video is placed in the list first and the album's other episodes are
 * inserted around it once the album info arrives.
 */
package com.cyvenor.newbee.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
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
import com.cyvenor.newbee.ui.adapter.NBVodPlayerPortraitItemAdapter;
import com.cyvenor.newbee.ui.vh.NBVodPlayerPortraitItemVH;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.player.NBControlPanel;
import com.cyvenor.newbee.ui.view.player.NBControlPanelPortrait;
import com.cyvenor.newbee.ui.view.player.impl.SimpleControlPanelListener;
import com.cyvenor.newbee.ui.view.pop.NBPortraitSeriesPop;
import com.cyvenor.newbee.ui.view.recyclerview.NBViewPagerLayoutManager;
import com.cyvenor.newbee.ui.view.recyclerview.OnPageChangeCallback;
import com.cyvenor.newbee.ui.view.recyclerview.RecyclerViewUtil;
import com.cyvenor.newbee.ui.view.vod.abs.OnCompleteViewEventListener;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;
import com.cyvenor.newbee.ui.view.vod.error.load.AbsLoadErrorView;
import com.cyvenor.newbee.ui.view.vod.error.net.AbsNetErrorView;
import com.cyvenor.newbee.ui.view.vod.mobiletip.AbsNoWiFiTipsView;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.NBViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on NBVodPlayerActivity and reads and replaces its inherited state, such as mPlayer,
 * mVideo, mAlbum, mAlbumId, mCollectBean, mViewModel and mDanmuHelper. The view fields below stay
 * null until initView runs.
 */
public class NBVodPlayerPortraitActivityV2 extends NBVodPlayerActivity {
    // data source
    public List<VideoBean> mSeriesDataset = new ArrayList<>();

    // recycler view
    public RecyclerView mRecyclerView;
    /**
     * Reports settled pages through OnPageChangeCallback. onAlbumInfo sets its position to
     * NO_POSITION on a forced reset, or to the shared video's index once episodes are inserted
     * around it.
     */
    public NBViewPagerLayoutManager mLayoutManager;
    /**
     * Backed by mSeriesDataset. Every mutation of that list in this class is followed by a notify
     * call on this adapter.
     */
    public NBVodPlayerPortraitItemAdapter mAdapter;

    // video container
    public FrameLayout mPlayerContainer;

    // feature view
    public NBControlPanelPortrait mControlPanel;
    /**
     * A new popup is built on every showSeriesPop call, and the reference is kept after the popup
     * is dismissed, so callers check isShow() before pushing updates to it.
     */
    public NBPortraitSeriesPop mSeriesPop;
    public VideoCompleteView mVideoCompleteView;
    public AbsLoadErrorView mVideoLoadErrView;
    /**
     * Holds the inflated load-failure view. A tap anywhere on it calls retry().
     */
    public FrameLayout mStatusView;
    public AbsNetErrorView mNetErrView;
    public AbsNoWiFiTipsView mNoWiFiTipsView;
    /**
     * Snapshot image that serves as the shared element. It is made opaque before the exit
     * transition and faded out once the player surface exists.
     */
    public ImageView mOverlayView;

    // activity跳转相关
    public static void startWithNewPlayer(Context context, String albumId) {
        Intent intent = createIntent(context, albumId);
        context.startActivity(intent);
    }

    /**
     * The album id travels under the key _album_id_. The new-task flag is added because Android
     * does not allow starting an activity from a non-Activity context, such as the Application,
     * without it.
     */
    public static Intent createIntent(Context context, String albumId) {
        Intent intent = new Intent(context, NBVodPlayerPortraitActivityV2.class);
        intent.putExtra("_album_id_", albumId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The album id comes from albumBean through createIntent, so albumBean must be non-null. The
     * _shared_player_ flag, snapshot uri, video and sob extras carry the caller's state to this
     * screen.
     */
    public static Intent createSharedPlayerIntent(Context context, AlbumBean albumBean, VideoBean videoBean, String sob,
            String uri) {
        Intent intent = createIntent(context, albumBean.getAlbumId());
        intent.putExtra("_album_", albumBean);
        intent.putExtra("_shared_player_", true);
        intent.putExtra("_snapshot_uri_", uri);
        intent.putExtra("_video_", videoBean);
        intent.putExtra("_sob_", sob);
        return intent;
    }


    @Override
    public int layoutResource() {
        return R.layout.newbee_activity_vod_player_portrait_v2;
    }


    @Override
    public boolean isFull() {
        return true;
    }

    @Override
    public boolean needGlidingPager() {
        return false;
    }

    // shared element transition
    @Override
    public void onTransitionStart(Transition transition, boolean back) {
        super.onTransitionStart(transition, back);
        // Only the enter direction hides the control panel; the return direction leaves it as it
        // is.
        if (!back) {
            // 如果是进入，隐藏播放器控制面板
            NBViewCompat.changeVisibility(mControlPanel, View.INVISIBLE);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition, boolean back) {
        // Runs only when a shared-player launch finishes entering. Non-shared launches send the
        // mark and album requests from initData instead.
        if (!isSharedPlayer() || back) {
            return;
        }

        // surface创建后恢复播放，并淡出快照
        mPlayer.setSurfaceHolderListener(new SurfaceHolderListenerAdapter() {
            @Override
            public void surfaceCreated() {
                // Resume is skipped while the no-WiFi tip is visible, which leaves that tip's
                // button to resume playback. The fade still runs in that case.
                if (canResumePlayer() && !NBViewCompat.isShowing(mNoWiFiTipsView)) {
                    mPlayer.resume();
                }
                // Fades the snapshot from alpha 1 to 0 over 300 ms, then makes it invisible so it
                // no longer draws over the player.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mOverlayView, "alpha", 1, 0);
                alpha.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        super.onAnimationEnd(animation, isReverse);
                        mOverlayView.setVisibility(View.INVISIBLE);
                    }
                });
                alpha.setDuration(300);
                alpha.start();
                // The listener clears itself after the first surfaceCreated, so a later surface
                // recreation neither resumes playback nor replays the fade.
                mPlayer.setSurfaceHolderListener(null);
            }
        });
        // 共享播放中，当前视频不需重新attach
        mVideo.setShareFromFeed(true);
        // For now the shared video is the only list entry, and onAlbumInfo later inserts the other
        // episodes around it. Its shareFromFeed flag tells onPageRealSelected to attach without
        // resetting the player or requesting a new source.
        mSeriesDataset.add(mVideo);
        mAdapter.notifyDataSetChanged();

        // 如果曾经缓冲过就不走播放检查了
        if (mPlayer.isNoNetBufferNotEnough() || mPlayer.getTotalBuffering() <= 0) {
            // 网络检查
            if (!NetworkUtil.isNetworkConnected(this)) {
                // With no connection, the network error view is shown. Its retry button hides the
                // view and calls retry().
                NBViewCompat.changeVisibility(mNetErrView, View.VISIBLE);
            } else {
                // A source request is sent only when the player has no address configured and a
                // current video exists.
                if (!mPlayer.isConfigUrl() && mVideo != null) {
                    // 没有配置过播放地址
                    sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
                }
            }
        }

        // When the album info arrives, onAlbumInfo builds the rest of the episode list around the
        // shared video.
        sendQueryMarkStatusRequest(mAlbumId);
        sendFetchAlbumInfoRequest(mAlbumId, mVideo == null ? "" : mVideo.getVid());
    }

    @Override
    public void onExitTransitionPrepare(Bitmap bitmap, String url) {
        // Covers the player with a fully opaque overlay before the return transition. The captured
        // bitmap is used when present; otherwise the image at url is loaded into the overlay.
        if (mOverlayView != null) {
            mOverlayView.setVisibility(View.VISIBLE);
            mOverlayView.setAlpha(1F);
            if (bitmap != null) {
                mOverlayView.setImageBitmap(bitmap);
            } else {
                // 没有快照，尝试加载图片
                NBImageLoadService.load(this,
                        ImageConfigImpl.builder().url(url).imageView(mOverlayView).build());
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
        // Makes the status bar translucent and hides the navigation bar. notifyBar in
        // onPageRealSelected repeats these same two calls after danmaku input.
        super.initView(savedInstanceStat);
        setTranslucentStatusBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // recycler view
        mRecyclerView = findViewById(R.id.video_recycler_view);
        mLayoutManager = new NBViewPagerLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setPageChangeCallback(new OnPageChangeCallback() {
            @Override
            public void onScrolled(int dx, int dy) {
            }

            @Override
            public void onPageSelected(int selectedPosition) {
                Log.d("joinTest", "onPageSelected : " + selectedPosition);
                // Every settled page goes through onPageRealSelected, which moves the player into
                // that page.
                onPageRealSelected(mRecyclerView, selectedPosition);
            }
        });

        // 移除列表的默认动画
        RecyclerViewUtil.removeSimpleAnimator(mRecyclerView);

        // feature view
        mVideoCompleteView = findViewById(R.id.video_complete_view);
        mVideoLoadErrView = findViewById(R.id.video_err_view);
        mNetErrView = findViewById(R.id.net_err_view);
        mNoWiFiTipsView = findViewById(R.id.no_wifi_tips_view);
        mStatusView = findViewById(R.id.vod_load_status_view);
        // The status view only receives taps while addLoadFailView has made it visible.
        mStatusView.setOnClickListener(v -> retry());
        mOverlayView = findViewById(R.id.snap_shot_overlay);
        mPlayerContainer = findViewById(R.id.player);
        // Gives the overlay the snapshot transition name so the shared element transition maps
        // onto it.
        ViewCompat.setTransitionName(mOverlayView,
                getString(R.string.newbee_share_elements_name_snapshot));

        mVideoCompleteView.setOnEventListener(new OnCompleteViewEventListener() {
            @Override
            public void onExit() {
                onBackPressed();
            }

            @Override
            public void onReplay() {
                replay();
            }

            @Override
            public void onNext(AlbumBean albumBean) {
                changeAlbumData(albumBean);
            }
        });

        mVideoLoadErrView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each error view hides itself before retrying. If retry then returns early for
                // lack of network, the view stays hidden.
                NBViewCompat.changeVisibility(mVideoLoadErrView, View.GONE);
                retry();
            }
        });

        mNetErrView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBViewCompat.changeVisibility(mNetErrView, View.GONE);
                retry();
            }
        });

        mNoWiFiTipsView.setOnResumePlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onPlayStart replaces this listener whenever it shows the tip. The replacement
                // resumes playback without hiding the view.
                NBViewCompat.changeVisibility(mNoWiFiTipsView, View.GONE);
                if (mPlayer != null) {
                    mPlayer.resume();
                }
            }
        });

        // mSeriesDataset is still empty at this point. It is filled later by onTransitionEnd or
        // onAlbumInfo.
        mAdapter = new NBVodPlayerPortraitItemAdapter(this);
        mAdapter.setDataSet(mSeriesDataset);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Does nothing unless a bound view holder of the portrait item type exists for the position,
     * so a position with no laid-out holder is ignored.
     */
    public final void onPageRealSelected(RecyclerView recyclerView, int selectedPos) {
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(selectedPos);
        if (vh instanceof NBVodPlayerPortraitItemVH) {
            NBVodPlayerPortraitItemVH portraitItemVH = (NBVodPlayerPortraitItemVH) vh;

            registerControlPanelListener(portraitItemVH);

            // mControlPanel now points at this page's panel. The album detail entry is enabled
            // only for non-shared launches, and the play and mark state are copied from the player
            // and mCollectBean.
            mControlPanel = portraitItemVH.controlPanel;
            if (!isSharedPlayer()) {
                mControlPanel.setAlbumDetailVisible(true);
            }
            mControlPanel.setAlbumInfo(mAlbum);
            mControlPanel.setPlaybackStatusChange(mPlayer.isPlaying());
            mControlPanel.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));

            // The flag is consumed once. Clearing it means that returning to this page later takes
            // the reset branch and fetches a fresh source.
            VideoBean vb = mAdapter.getItem(selectedPos);
            if (vb.getShareFromFeed()) {
                // 共享播放，视频信息已经提前获取到了，不必再次请求
                vb.setShareFromFeed(false);
                mPlayer.attachWithoutSetDefAndId(portraitItemVH.videoContainer);
            } else {
                // The player is reset, then attached to the new page's container with this video's
                // id and definition. The requested source arrives in onVideoSource, which loads
                // and starts it.
                mPlayer.reset();
                // 切换到新视频，重新attach并请求播放地址
                mPlayer.attach(portraitItemVH.videoContainer, vb.getVid(), vb.getDefinition());
                notifyVideoChange(vb);
                sendFetchVideoSourceRequest(vb.getVid(), vb.getDefinition());
            }


            // The entry view is looked up in the activity layout rather than in the page. One
            // entry view therefore serves every page, and its callback is replaced on each
            // selection.
            BarrageEntryView bev = (BarrageEntryView) findViewById(R.id.bev);

            // The callbacks read mDanmuHelper when they fire, so they always reach the helper
            // built for the most recently selected page.
            bev.setCallBack(new BarrageEntryView.CallBack() {
                @Override
                public void showEntryKeyBoard() {
                    // 输入键盘
                    if (mDanmuHelper != null) {
                        mDanmuHelper.showInputDialog();
                    }
                }

                @Override
                public void openOrClose(boolean open) {
                    //弹幕开关
                    if (mDanmuHelper != null) {
                        if (open) {
                            mDanmuHelper.onSwitchOpen();
                        } else {
                            mDanmuHelper.onSwitchClose();
                        }
                    }
                }
            });

            // A new helper is built around each selected page's danmaku view and replaces the
            // previous helper.
            mDanmuHelper = new NBDanmuHelper(portraitItemVH.mDanmakuView, this, bev, true);

            mDanmuHelper.setINotifyPlayState(new INotifyPlayState() {
                @Override
                public void notifyHideController() {
                    if (mControlPanel != null) {
                        // When the helper asks for the controller to be hidden, the panel is put
                        // into the PLAYING status.
                        mControlPanel.setStatus(NBControlPanel.Status.PLAYING);
                    }
                }

                @Override
                public void notifyPlayVideo() {
                    onControlPanelPlayPauseChange(true);
                }

                @Override
                public void notifyPauseVideo() {
                    onControlPanelPlayPauseChange(false);
                }

                @Override
                public void notifyBar() {
                    //弹幕输入状态栏相关
                    setTranslucentStatusBar();
                    ImmersionBar.with(NBVodPlayerPortraitActivityV2.this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
                }
            });

            if (mDanmuHelper != null) {
                //弹幕相关
                mDanmuHelper.setPlay(mPlayer);
                // mAlbum is dereferenced without a check here, so it must already be loaded when a
                // page is selected.
                mDanmuHelper.getBarrageConfig(vb.getVid(), mAlbum.getAlbumId());
            }
        }
    }

    /**
     * Used by both the control panel and the danmaku helper's play and pause notifications. It
     * does nothing when there is no player.
     */
    public final void onControlPanelPlayPauseChange(boolean play) {
        if (mPlayer != null) {
            if (play) {
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
        }
    }

    /**
     * Seeks the player to the released progress and calls setNeedSeek on the danmaku helper.
     * notifyDragEnd pairs with the notifyDragStart sent from onStartTrackingTouch.
     */
    public final void onControlPanelStopTrackingTouch(int progress) {
        if (mPlayer != null) {
            mPlayer.seekTo(progress);
        }
        if (mDanmuHelper != null) {
            mDanmuHelper.setNeedSeek();
        }
        notifyDragEnd();
    }

    public final void onControlPanelSpeedChange(boolean speedUp) {
        // Holding speed-up plays at 3x and releasing returns to 1x. The same factor is passed on
        // to the danmaku scroll speed.
        float speed = speedUp ? 3F : 1F;
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }

        if (mDanmuHelper != null) {
            mDanmuHelper.setScrollSpeedFactorByVideo(speed);
        }

        NBClickEventNew disEvent = new NBClickEventNew();
        disEvent.setElementId("fast_forward");
        if (speedUp) {
            // The press time is stored in the shared report params, and the release reports the
            // elapsed milliseconds. For example, a press at 10000 and a release at 13500 gives a
            // duration of 3500. The begin event carries no duration.
            NBReportParamsManagerNew.getIns().playFastDuration = System.currentTimeMillis();
        } else {
            int speedUpPlayDuration = (int) (System.currentTimeMillis() - NBReportParamsManagerNew.getIns().playFastDuration);
            disEvent.setEventDuration(speedUpPlayDuration);
        }
        disEvent.setElementState(speedUp ? "begin_play" : "end_play");
        disEvent.report();
    }

    /**
     * Reports the new collection click, syncs a popup if one exists, and then changes the local
     * and remote mark state through doMarkChange. The older event uses pos 94 when marking and 95
     * when unmarking, and carries plid, vid when a video is known, and sob.
     */
    public final void onControlPanelMark(boolean marked) {
        reportMarkClick();
        if (mSeriesPop != null) {
            mSeriesPop.setMarkStatus(marked);
        }
        doMarkChange(marked);

        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setLabel("btn");
        clickEvent.setPos(marked ? 94 : 95);
        clickEvent.addLob("plid", mAlbumId);
        if (mVideo != null) {
            clickEvent.addLob("vid", mVideo.getVid());
        }
        clickEvent.addLob("sob", mSob);
        clickEvent.report();
    }

    /**
     * Each selected page's holder gets a fresh listener that forwards to the activity's handlers.
     * Film intro and choose-episodes both open the series popup; choose-episodes reports a click
     * first.
     */
    public final void registerControlPanelListener(NBVodPlayerPortraitItemVH itemVH) {
        itemVH.registerControlPanelListener(new SimpleControlPanelListener() {
            @Override
            public void onShowFilmIntro() {
                showSeriesPop();
            }

            @Override
            public void onStartTrackingTouch(int progress) {
                notifyDragStart();
            }

            @Override
            public void onStopTrackingTouch(int progress, int max) {
                onControlPanelStopTrackingTouch(progress);
            }

            @Override
            public void onSpeedUpChange(boolean speedUp) {
                onControlPanelSpeedChange(speedUp);
            }

            @Override
            public void onChooseEpisodesClick(View v) {
                reportChooseEpisodesClick();
                showSeriesPop();
            }

            @Override
            public void onMark(boolean status) {
                onControlPanelMark(status);
            }


            @Override
            public void onPlayPauseChange(boolean play) {
                onControlPanelPlayPauseChange(play);
            }
        });
    }

    public final void reportMarkClick() {
        NBClickEventNew clickEventNew = new NBClickEventNew();
        clickEventNew.setElementId("collection");
        clickEventNew.report();
    }

    public final void reportChooseEpisodesClick() {
        NBClickEventNew clickEventNew = new NBClickEventNew();
        clickEventNew.setElementId("choose_episode");
        clickEventNew.report();
    }

    /**
     * The local flag is updated first so that later reads of mCollectBean, for example in
     * showSeriesPop, reflect the choice. If mCollectBean is null, only the request is sent.
     * Marking also shows a toast whose action opens the collection page.
     */
    public final void doMarkChange(boolean marked) {
        // 修改本地状态
        if (mCollectBean != null) {
            mCollectBean.setCollectFlag(marked ? 1 : 0);
        }

        // 发起标记变更请求
        if (marked) {
            mViewModel.mark(mAlbumId);
            String tip = getString(R.string.newbee_add_collect_prefix);
            String aim = getString(R.string.newbee_goto_look);
            NBToast.makeToast(this, tip, aim, false, new NBToast.OnActionListener() {
                @Override
                public void onAction(NBToast toast) {
                    SupPageRouter.INSTANCE.navigationToCollect(NBVodPlayerPortraitActivityV2.this);
                }
            }).show();
        } else {
            mViewModel.unmark(mAlbumId);
        }
    }

    /**
     * With no connection, the choice is ignored. Otherwise the pager jumps to the first entry
     * whose vid matches. If no entry matches, position stays 0 and the first page is shown. An
     * empty list leaves the pager untouched.
     */
    public final void onSeriesPopVideoChange(VideoBean videoBean) {
        if (!NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
            return;
        }
        if (mSeriesDataset != null && mSeriesDataset.size() > 0) {
            int position = 0;
            for (int i = 0; i < mSeriesDataset.size(); i++) {
                if (TextUtils.equals(videoBean.getVid(), mSeriesDataset.get(i).getVid())) {
                    position = i;
                    break;
                }
            }
            mRecyclerView.scrollToPosition(position);
            return;
        }
    }

    /**
     * Unlike onControlPanelMark, this sends no collection click and skips doMarkChange when
     * mViewModel is null. It still updates the panel and reports the same 94 or 95 event.
     */
    public final void onSeriesPopMarkChange(boolean marked) {
        if (mViewModel != null) {
            doMarkChange(marked);
        }
        if (mControlPanel != null) {
            mControlPanel.setMarkStatus(marked);
        }

        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setLabel("btn");
        clickEvent.setPos(marked ? 94 : 95);
        clickEvent.addLob("plid", mAlbumId);
        if (mVideo != null) {
            clickEvent.addLob("vid", mVideo.getVid());
        }
        clickEvent.addLob("sob", mSob);
        clickEvent.report();
    }

    /**
     * Reports pos 96 with the album id, the video id when known and the tag id, then opens the
     * film list for that tag's name and id.
     */
    public final void onSeriesPopTagClick(NBVideoTagBean tagBean) {
        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setLabel("btn");
        clickEvent.setPos(96);
        clickEvent.addLob("plid", mAlbumId);
        if (mVideo != null) {
            clickEvent.addLob("vid", mVideo.getVid());
        }
        clickEvent.addLob("tagid", tagBean.getTagId());
        clickEvent.report();
        SupPageRouter.INSTANCE.navigationToFilmForm(this, tagBean.getTagName(), tagBean.getTagId());
    }

    /**
     * Each call seeds a new popup with the current mark state, album and video. Its three events
     * go to the onSeriesPop handlers above.
     */
    public final void showSeriesPop() {
        mSeriesPop = new NBPortraitSeriesPop(this);
        mSeriesPop.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));
        mSeriesPop.setAlbumInfo(mAlbum, mVideo);
        mSeriesPop.setOnEventListener(new NBPortraitSeriesPop.OnEventListener() {
            @Override
            public void onVideoChange(VideoBean videoBean) {
                onSeriesPopVideoChange(videoBean);
            }

            @Override
            public void onMarkStatusChange(boolean marked) {
                onSeriesPopMarkChange(marked);
            }

            @Override
            public void onTagClick(NBVideoTagBean tagBean) {
                onSeriesPopTagClick(tagBean);
            }
        });
        NBPortraitSeriesPop.showPop(this, mSeriesPop);
    }

    /**
     * Without a connection, nothing happens. With a current video, only its source is fetched
     * again; otherwise the album info is requested with a null vid.
     */
    public final void retry() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        if (mVideo != null) {
            sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
        } else {
            sendFetchAlbumInfoRequest(mAlbumId, null);
        }
    }

    /**
     * Only a visible popup is updated. A dismissed popup is rebuilt with fresh data the next time
     * showSeriesPop runs.
     */
    @Override
    public void notifyVideoChange(VideoBean videoBean) {
        super.notifyVideoChange(videoBean);
        if (mSeriesPop != null && mSeriesPop.isShow()) {
            mSeriesPop.notifyVideoChange(videoBean);
        }
    }

    public final void replay() {
        mVideoCompleteView.setVisibility(View.GONE);
        playFirst();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Non-shared launches request mark status and album info immediately, while shared
        // launches wait for onTransitionEnd. The load-failure view is shown only for a non-shared
        // launch without a connection, and onPlayStart hides it again.
        super.initData(savedInstanceState);
        if (!isSharedPlayer()) {
            // 非共享播放时请求收藏状态和专辑信息
            sendQueryMarkStatusRequest(mAlbumId);
            sendFetchAlbumInfoRequest(mAlbumId, mVideo == null ? "" : mVideo.getVid());
        }
        // 非共享播放且无网络时，展示加载失败视图
        if (!isSharedPlayer() && !NetworkUtil.isNetworkConnected(this)) {
            addLoadFailView();
        }
    }

    /**
     * Each call inflates and appends a new failure view. hideLoadFailView hides the container and
     * removes all of its children.
     */
    public final void addLoadFailView() {
        NBViewCompat.changeVisibility(mStatusView, View.VISIBLE);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.newbee_empty_view_fail, null, false);
        mStatusView.addView(emptyView);
    }

    public final void hideLoadFailView() {
        NBViewCompat.changeVisibility(mStatusView, View.GONE);
        mStatusView.removeAllViews();
    }

    /**
     * With a recommended next album, the view shows that album's blurred poster and info.
     * Otherwise it blurs the current album's vertical image, or uses an empty string when no album
     * is loaded.
     */
    public final void showVideoCompleteView() {
        mVideoCompleteView.setVisibility(View.VISIBLE);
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
        hideLoadFailView();
        // The tip path applies only when mobile auto-play is off, sShowNoWiFiTips is still false,
        // and the network is not WiFi. Setting the static flag below keeps later starts from
        // showing the tip again.
        if (!NBSetting.isAutoPlayInMobileNet() && !NBTipsMemoryCache.sShowNoWiFiTips && !NetworkUtil.isWifiNetwork(this)) {
            // 非wifi、未开启移动网络自动播放且没有显示过提示
            post(() -> {
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            });
            // 展示无wifi提示视图，继续播放回调恢复播放
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.VISIBLE);
            mNoWiFiTipsView.setOnResumePlayClickListener(v -> mPlayer.resume());
            NBTipsMemoryCache.sShowNoWiFiTips = true;
        } else {
            // 隐藏所有干预视图
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.GONE);
            if (mControlPanel != null) {
                mControlPanel.setPlaybackStatusChange(true);
                mControlPanel.toggleVideoCover(false);
            }
        }
        // For shared launches, the history lookup runs at most once per album while
        // NBTipsMemoryCache holds its record. The album is recorded before the request is sent,
        // and the result arrives in onPlayHistoryQueried.
        if (isSharedPlayer()) {
            // 共享播放
            if (!NBTipsMemoryCache.isAlbumPlayHistoryShowed(mAlbumId)) {
                NBTipsMemoryCache.setAlbumPlayHistoryShowed(mAlbumId);
                sendQueryHistoryRequest(mAlbumId);
            }
        }
    }


    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
        // Returns early while the activity is finishing. Otherwise it pauses the player and syncs
        // the panel, then asks playNext(true) for the next episode.
        if (isFinishing()) {
            return;
        }
        mPlayer.pause();
        if (mControlPanel != null) {
            mControlPanel.setPlaybackStatusChange(mPlayer.isPlaying());
        }
        VideoBean vb = playNext(true);
        // A null result shows the completion view. A returned video is found in the list and the
        // pager scrolls smoothly to it; a video missing from the list causes no scroll.
        if (vb == null) {
            // 没有下一集，显示播放完成视图
            showVideoCompleteView();
        } else {
            int position = mSeriesDataset.indexOf(vb);
            if (position != -1) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
    }

    @Override
    public void onPlayPause() {
        super.onPlayPause();
        if (mControlPanel != null) {
            mControlPanel.setPlaybackStatusChange(false);
        }
    }

    @Override
    public void onPlayProgress(long currentPos, long duration, int tickCount, int tickUnit) {
        super.onPlayProgress(currentPos, duration, tickCount, tickUnit);
        if (mControlPanel != null) {
            // Both positions are narrowed to int before reaching the panel.
            mControlPanel.setProgress((int) currentPos, (int) duration);
        }
    }

    @Override
    public void onStartBuffer(int type) {
        super.onStartBuffer(type);
        if (mControlPanel != null) {
            mControlPanel.toggleLoadingView(true);
        }
    }

    @Override
    public void onEndBuffer(int type) {
        super.onEndBuffer(type);
        if (mControlPanel != null) {
            mControlPanel.toggleLoadingView(false);
        }
        // Any end of buffering also clears a network error view left by onNoNetBufferNotEnough.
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
    public void onAlbumInfo(@NonNull AlbumBean albumBean, boolean forceResetData) {
        super.onAlbumInfo(albumBean, forceResetData);
        // Ignored until both the list and the adapter exist, that is, until initView has run.
        if (mSeriesDataset == null || mAdapter == null) {
            return;
        }
        List<VideoBean> anthologies = albumBean.getAnthologies();
        // Another album (the complete page's next one) replaces the episode list and plays from
        // its first page.
        if (forceResetData && anthologies != null) {
            mSeriesDataset.clear();
            mSeriesDataset.addAll(anthologies);
            mAdapter.notifyDataSetChanged();
            // On a forced reset, the layout manager position is set to NO_POSITION before the
            // scroll to page 0.
            mLayoutManager.setPosition(RecyclerView.NO_POSITION);
            mRecyclerView.scrollToPosition(0);
            return;
        }
        if (anthologies == null) {
            return;
        }
        // A non-shared launch starts with an empty list, so on the first call the list ends up
        // holding exactly the album's episodes.
        if (!isSharedPlayer()) {
            // 非共享播放，直接追加选集
            mSeriesDataset.addAll(anthologies);
            mAdapter.notifyDataSetChanged();
        } else {
            // 共享播放时，找到共享视频在选集中的位置
            int index = -1;
            // mVideo must be non-null in this branch. If no episode matches, index stays -1,
            // neither branch below runs, and the list keeps only the shared video.
            for (int i = 0; i < anthologies.size(); i++) {
                if (TextUtils.equals(anthologies.get(i).getVid(), mVideo.getVid())) {
                    index = i;
                    break;
                }
            }
            // 保留已加入的共享视频，把其余选集插入到它的两侧
            if (index == 0) {
                // 共享vid是选集的第一项
                List<VideoBean> right = anthologies.subList(index + 1, anthologies.size());
                // Example: with anthologies [S, A, B] and S shared, right is [A, B], which is
                // added after the existing entry to give [S, A, B].
                mSeriesDataset.addAll(index + 1, right);
                mAdapter.notifyDataSetChanged();
            } else if (index > 0) {
                // 共享vid不是选集的第一项，前面的选集插入在共享视频左侧，后面的插入在右侧
                List<VideoBean> left = anthologies.subList(0, index);
                List<VideoBean> right = anthologies.subList(index + 1, anthologies.size());
                // These insert positions assume that mSeriesDataset holds only the shared video,
                // as added in onTransitionEnd. Example: [A, B, S, C, D] with S at index 2. Left
                // [A, B] goes in at 0, giving [A, B, S].
                mSeriesDataset.addAll(0, left);
                mAdapter.notifyItemRangeInserted(0, left.size());
                // Continuing the example, right [C, D] goes in at left.size() + 1 = 3, giving [A,
                // B, S, C, D]. The ranged notifies insert around the existing item instead of
                // rebinding the whole list.
                mSeriesDataset.addAll(left.size() + 1, right);
                mAdapter.notifyItemRangeInserted(left.size() + 1, right.size());
                // 共享视频插入后在列表中的位置即为index
                mLayoutManager.setPosition(index);
            }
        }
    }

    @Override
    public void onPlayHistoryQueried(@NonNull final PlayHistory playHistory) {
        // 展示 看过选集 toast
        String title = getString(R.string.newbee_looked_series);
        String action = getString(R.string.newbee_clicked_to_history_pos);
        NBToast toast = NBToast.makeToast(this, title, action, false, new NBToast.OnActionListener() {
            @Override
            public void onAction(NBToast toast) {
                // The episodes are read from mAlbum when the action is tapped, and nothing happens
                // if there are none. Each matching episode is made current and attached to
                // mPlayerContainer rather than to a page container. Its source is requested with
                // the album id.
                List<VideoBean> anthologies = mAlbum.getAnthologies();
                if (anthologies == null || anthologies.isEmpty()) {
                    return;
                }
                for (VideoBean anthology : anthologies) {
                    if (TextUtils.equals(anthology.getVid(), playHistory.getVideoId())) {
                        // 将历史视频设置为当前视频
                        notifyVideoChange(anthology);
                        mPlayer.attach(mPlayerContainer, anthology.getVid(), anthology.getDefinition());
                        sendFetchVideoSourceRequest(mAlbum.getAlbumId(), anthology.getVid(), anthology.getDefinition());
                    }
                }
            }
        });
        toast.show();
    }

    @Override
    public void onVideoSource(@NonNull VodVideoSourcePool.Source source) {
        super.onVideoSource(source);
        // resetPlayer runs before any new source is set.
        resetPlayer();

        if (source instanceof VodVideoSourcePool.FastSource) {
            VodVideoSourcePool.FastSource fastSource = (VodVideoSourcePool.FastSource) source;
            // With skip-header enabled and a header point present, the point's start is multiplied
            // by 1000 and passed as the start position; for example, 90 becomes 90000. Fast
            // sources go through setVideoDataSource with their content, and normal sources through
            // setVideoPath with their url.
            if (fastSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                // 开启跳过片头时，从片头结束点起播
                mPlayer.setVideoDataSource(fastSource.sourceContent, fastSource.headerPoint.getPointStart() * 1000);
            } else {
                mPlayer.setVideoDataSource(fastSource.sourceContent);
            }
        } else if (source instanceof VodVideoSourcePool.NormalSource) {
            VodVideoSourcePool.NormalSource normalSource = (VodVideoSourcePool.NormalSource) source;
            if (normalSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                // 开启跳过片头时，从片头结束点起播
                mPlayer.setVideoPath(normalSource.sourceUrl, normalSource.headerPoint.getPointStart() * 1000);
            } else {
                mPlayer.setVideoPath(normalSource.sourceUrl);
            }
        } else if (source instanceof VodVideoSourcePool.HistoryNormalSource) {
            // 有历史记录，从历史进度起播
            VodVideoSourcePool.HistoryNormalSource historyNormalSource = (VodVideoSourcePool.HistoryNormalSource) source;
            // History sources start at their stored position, regardless of the skip-header
            // setting.
            mPlayer.setVideoPath(historyNormalSource.sourceUrl, historyNormalSource.position);
        } else if (source instanceof VodVideoSourcePool.HistoryFastSource) {
            // 有历史记录，从历史进度起播
            VodVideoSourcePool.HistoryFastSource historyFastSource = (VodVideoSourcePool.HistoryFastSource) source;
            mPlayer.setVideoDataSource(historyFastSource.sourceContent, historyFastSource.position);
        }

        // Key info is set only when seekContent is non-empty. The id and definition are updated
        // and start is called for every source, including one that matches none of the branches
        // above.
        if (!TextUtils.isEmpty(source.seekContent)) {
            mPlayer.setKeyInfoData(source.seekContent, source.vid, source.def);
        }
        mPlayer.updateVideoIdAndDef(source.vid, source.def);
        mPlayer.start();
    }

    @Override
    public void toggleVideoSourceLoading(boolean loading) {
        super.toggleVideoSourceLoading(loading);
        if (mControlPanel != null) {
            // Mirrors the source-loading state onto the current page's loading indicator.
            mControlPanel.toggleLoadingView(loading);
        }
    }

    @Override
    public void onVideoSourceError() {
        super.onVideoSourceError();
        // The error view's retry button hides it and calls retry().
        NBViewCompat.changeVisibility(mVideoLoadErrView, View.VISIBLE);
    }

    @Override
    public void onMarkStatus(CollectFlagBean collectFlagBean) {
        super.onMarkStatus(collectFlagBean);
        // The popup receives the value passed in, while the panel reads mCollectBean after super
        // has run.
        if (mSeriesPop != null && mSeriesPop.isShow()) {
            mSeriesPop.setMarkStatus(CollectFlagBean.isMarked(collectFlagBean));
        }
        if (mControlPanel != null) {
            mControlPanel.setMarkStatus(CollectFlagBean.isMarked(mCollectBean));
        }
    }

    @Override
    public String page() {
        return "dm_playSecondNew";
    }
}
