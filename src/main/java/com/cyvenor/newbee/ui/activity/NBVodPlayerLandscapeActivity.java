/*
 * Runs the landscape-layout VOD player screen on top of NBVodPlayerActivity, tying the inherited
 * player callbacks to the inline control panel, the error and tip overlays, the episode list with
 * its group boxes, the barrage views and an optional fullscreen fragment. initData asks for album
 * info and mark state. onAlbumInfo renders the album and, unless a shared launch keeps its
 * carried-over video, attaches the player to the first episode and requests its source, which
 * onVideoSource loads and starts. Shared launches run a shared-element transition: mIsTransIng
 * blocks back until onTransitionEnd has reattached the player and faded out the snapshot overlay.
 * Rotation from OrientationSwitcher switches mInFullScreen through enter/exitFullScreenMode, and
 * most playback callbacks are mirrored to the fullscreen fragment while it is added.
 */
package com.cyvenor.newbee.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.ImageRequestListener;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.player.NBPlayer;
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
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.ui.VodVideoSourcePool;
import com.cyvenor.newbee.ui.adapter.NBVodPlayerAdapter;
import com.cyvenor.newbee.ui.fragment.vod.NBVodPlayerFullScreenFragment;
import com.cyvenor.newbee.ui.view.AlbumDetailView;
import com.cyvenor.newbee.ui.view.NBSeriesBoxTextView;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.indicator.GradientPagerIndicator;
import com.cyvenor.newbee.ui.view.indicator.SampleOnPagerTitleChangeListener;
import com.cyvenor.newbee.ui.view.player.NBVodPlayerControlPanel;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.ui.view.round.NewBeeRoundImageViewCompat;
import com.cyvenor.newbee.ui.view.vod.abs.OnCompleteViewEventListener;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;
import com.cyvenor.newbee.ui.view.vod.error.load.AbsLoadErrorView;
import com.cyvenor.newbee.ui.view.vod.error.net.AbsNetErrorView;
import com.cyvenor.newbee.ui.view.vod.mobiletip.AbsNoWiFiTipsView;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.ColorUtils;
import com.cyvenor.newbee.utils.NBViewCompat;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.utils.SeriesGroupHelper;
import com.cyvenor.newbee.utils.TextViewUtil;
import com.cyvenor.newbee.utils.screen_orientation.OrientationSwitcher;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NBVodPlayerLandscapeActivity extends NBVodPlayerActivity {

    /**
     * 分享的剧集播放入口
     */
    public static Intent createSharedPlayerIntent(Context context, @NonNull AlbumBean albumBean, @Nullable VideoBean videoBean, String sob, String snapshotUri) {
        // Builds on createIntent, so the NEW_TASK rule for non-Activity contexts applies here too.
        // The album id is stored under its own key as well as inside the album bean, and
        // _shared_player_ is set only by this factory; startWithPlayerNewInstance passes the album
        // id alone.
        Intent intent = createIntent(context);
        intent.putExtra("_album_", albumBean);
        intent.putExtra("_video_", videoBean);
        intent.putExtra("_sob_", sob);
        intent.putExtra("_album_id_", albumBean.getAlbumId());
        intent.putExtra("_snapshot_uri_", snapshotUri);
        intent.putExtra("_shared_player_", true);
        return intent;
    }

    public static void startWithPlayerNewInstance(Context context, String albumId) {
        // Only the album id is passed, with no album or video bean, so the screen has to request
        // the album info by id.
        Intent intent = NBVodPlayerLandscapeActivity.createIntent(context);
        intent.putExtra("_album_id_", albumId);
        context.startActivity(intent);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NBVodPlayerLandscapeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Titles for the tab strip; it has one slot, filled in initView with the episode label, and
     * the navigator adapter's getCount reads its length, so exactly one tab is shown.
     */
    public String[] mTabs = new String[1];

    public CoordinatorLayout mContentLayout;
    public RecyclerView mSeriesRecyclerView;
    public AppBarLayout mAppBarLayout;
    public LinearLayoutManager mLayoutManager;
    public NBVodPlayerAdapter mSeriesAdapter;
    public FrameLayout mVideoContainer;
    public NBVodPlayerControlPanel mControlPanel;
    public FrameLayout mStatusView;
    public VideoCompleteView mVideoCompleteView;
    public AbsLoadErrorView mVideoLoadErrView;
    public AbsNetErrorView mNetErrView;
    public AbsNoWiFiTipsView mNoWiFiTipsView;
    public LinearLayout mChooseTitleContainer;
    public LinearLayout mSeriesBoxGroup;
    public AlbumDetailView mAlbumDetailView;
    public NewBeeRoundImageViewCompat mOverlayView;
    public TextView mUpdateView;
    /**
     * Episode groups built by SeriesGroupHelper in renderContent; index i matches child i of
     * mSeriesBoxGroup, which updateSeriesList and the box click handlers rely on.
     */
    public List<List<VideoBean>> mGroupData;
    /**
     * Starts true and is cleared either in initView for non-shared launches or when the snapshot
     * overlay finishes fading in onTransitionEnd; onBackPressed ignores back while it is set.
     */
    public boolean mIsTransIng = true;
    public BarrageEntryView mBarrageEntryView;

    //弹幕相关
    public FrameLayout mBarrageContainer;

    /**
     * Fullscreen-related part
     */
    public NBVodPlayerFullScreenFragment mFullScreenFragment;
    public View mBackView;
    /**
     * Changed only by enterFullScreenMode and exitFullScreenMode; isFull reports it, and
     * onBackPressed uses it to send back to the orientation switcher instead of the default
     * handling.
     */
    public boolean mInFullScreen;
    /**
     * Created by initOrientationSwitcher and null until then, so each use in this class checks for
     * null first.
     */
    public OrientationSwitcher mOrientationSwitcher;
    // 是否已经启动全局的方向控制器
    public boolean mOrientationSwitcherRegistered;

    /**
     * Turns control panel gestures into player actions and click reports; it is installed on the
     * panel in initData. In this class enterFullScreenMode is only called from the orientation
     * listener, so the fullscreen button goes through the switcher's click rather than calling it.
     */
    public final NBVodPlayerControlPanel.OnEventListener mControlEventListener = new NBVodPlayerControlPanel.OnEventListener() {
        @Override
        public void onFullScreen() {
            // Before initOrientationSwitcher has run the switcher is null and the tap only
            // produces the report.
            if (mOrientationSwitcher != null) {
                mOrientationSwitcher.performClick();
            }

            // clk_full_screen
            NBClickEventNew event = new NBClickEventNew();
            event.setElementId("full_screen");
            event.report();
        }

        @Override
        public void onSpeedUp() {
            onSpeedUpChange(true);
        }

        @Override
        public void onSpeedNormal() {
            onSpeedUpChange(false);
        }

        @Override
        public void onProgressChange(int progress, int currentPosition) {
            // The qualified call reaches the activity's one-argument onProgressChange, not this
            // listener method of the same name; currentPosition is not used.
            NBVodPlayerLandscapeActivity.this.onProgressChange(progress);

            NBClickEventNew event = new NBClickEventNew();
            event.setElementId("progress_bar");
            event.report();
        }

        @Override
        public void onPlayPauseChange(boolean status) {
            NBVodPlayerLandscapeActivity.this.onPlayPauseChange(status);
        }
    };

    /**
     * Each action hides the completion panel first, so it does not stay over what comes next.
     */
    public final OnCompleteViewEventListener mVideoCompleteEventListener = new OnCompleteViewEventListener() {
        @Override
        public void onExit() {
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            onBackPressed();
        }

        @Override
        public void onReplay() {
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            replay();
        }

        @Override
        public void onNext(@Nullable AlbumBean albumBean) {
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            changeAlbumData(albumBean);
        }
    };

    public final View.OnClickListener mLoadErrRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Offline taps are ignored and the error view stays up, so a retry is only sent when a
            // request can go out.
            boolean hasNetwork = NetworkUtil.isNetworkConnected(NBVodPlayerLandscapeActivity.this);
            if (!hasNetwork) {
                return;
            }
            NBViewCompat.changeVisibility(mVideoLoadErrView, View.GONE);
            retry();
        }
    };

    public final View.OnClickListener mNetErrRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean hasNetwork = NetworkUtil.isNetworkConnected(NBVodPlayerLandscapeActivity.this);
            if (!hasNetwork) {
                return;
            }
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
            retry();
        }
    };

    /**
     * Setting sShowNoWiFiTips records that the user accepted mobile data; initData and onPlayStart
     * read it, so later starts skip the tip while that static value stays set.
     */
    public final View.OnClickListener mNoWiFiResumePlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.GONE);
            NBTipsMemoryCache.sShowNoWiFiTips = true;
            NBPlayer player = mPlayer;
            if (player != null) {
                player.resume();
            }
        }
    };

    /**
     * Retries at the level that failed: with a current video its source is requested again at the
     * same definition, and without one the album info is requested with a null video id.
     */
    public void retry() {
        if (mVideo != null) {    // 有当前视频时重试当前视频
            sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
        } else {    // 否则重新请求专辑信息
            sendFetchAlbumInfoRequest(mAlbumId, null);
        }
    }

    /**
     * Runs at the start of the shared-element enter (reverse false) and return (reverse true). On
     * return the episode list fades out and the detail view stops being flexible; on enter the
     * control panel stays hidden until the overlay fade in onTransitionEnd shows it. The
     * transition background view is shown in both directions and hidden again in onTransitionEnd.
     */
    @Override
    public void onTransitionStart(Transition transition, boolean reverse) {
        if (reverse) {
            // 后退
            toggleContentView(false);
            if (mAlbumDetailView != null) {
                mAlbumDetailView.changeToFlexible(false);
                mAlbumDetailView.fadeOut4Mark(500L);
            }
        } else {
            // 前进
            mAlbumDetailView.fadeIn4Mark(500L);
            NBViewCompat.changeVisibility(mControlPanel, View.INVISIBLE);
        }
        findViewById(R.id.view_trans_bg).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransitionEnd(Transition transition, boolean reverse) {
        // Non-shared launches leave here, so the player reattachment, the transition background
        // hiding and the back button fade below happen only for shared launches.
        if (!isSharedPlayer()) {
            return;
        }
        if (mPlayer == null || mAlbumDetailView == null || mControlPanel == null) {
            return;
        }
        findViewById(R.id.view_trans_bg).setVisibility(View.GONE);
        if (!reverse) {
            // 前进
            postDelayed(() -> {
                toggleContentView(true);
                NBViewCompat.changeVisibility(mChooseTitleContainer, View.VISIBLE);
            }, 250L);
            mAlbumDetailView.changeToFlexible(true);
            // Resuming and fading out the overlay wait until the video surface exists, so the
            // snapshot keeps covering the container until then. The listener removes itself first,
            // so a later surface callback does not repeat the fade.
            mPlayer.setSurfaceHolderListener(new SurfaceHolderListenerAdapter() {
                @Override
                public void surfaceCreated() {
                    mPlayer.setSurfaceHolderListener(null);
                    // Playback resumes only when the base class allows it and the no-WiFi tip is
                    // not showing; otherwise the user has to tap resume on the tip.
                    if (canResumePlayer() && !NBViewCompat.isShowing(mNoWiFiTipsView)) {
                        mPlayer.resume();
                    }
                    mOverlayView.animate()
                            .alpha(0F)
                            .setDuration(300L)
                            .setListener(new SimpleAnimatorListener() {
                                @Override
                                public void onAnimationStop(Animator animation) {
                                    NBViewCompat.changeVisibility(mOverlayView,View.INVISIBLE);
                                    NBViewCompat.changeVisibility(mControlPanel,View.VISIBLE);
                                    // From here back presses are handled.
                                    mIsTransIng = false;
                                }
                            })
                            .start();

                }
            });
            // The surface listener is set before this attach, so a surface callback raised while
            // attaching is not missed.
            mPlayer.attachWithoutSetDefAndId(mVideoContainer);
            // Covers a carried-over player with nothing usable buffered: offline, only the net
            // error view is shown; online, a source is requested unless the player already has a
            // URL configured.
            if (mPlayer.isNoNetBufferNotEnough() || mPlayer.getTotalBuffering() <= 0) {
                // 有缓冲的情况说明无网络、缓存也不足以播放当前视频，还需请求播放器服务
                if (!NetworkUtil.isNetworkConnected(this)) {
                    NBViewCompat.changeVisibility(mNetErrView, View.VISIBLE);
                } else {
                    if (!mPlayer.isConfigUrl() && mVideo != null) {
                        sendFetchVideoSourceRequest(mVideo.getVid(), mVideo.getDefinition());
                    }
                }
            }

            // Shared launches start rotation handling here, after the transition; non-shared
            // launches do it in onPlayFirstFrame.
            initOrientationSwitcher();
        }
        // The back button was set to alpha 0 in initView for shared launches and fades in over 250
        // ms.
        mBackView.animate()
                .alpha(1.0F)
                .setDuration(250)
                .start();
    }

    /**
     * Prepares the snapshot overlay for the return transition. It is shown at full opacity over
     * the player and filled from the bitmap, or, when the bitmap is null, from url with a
     * placeholder. The controls are hidden, and the corner radii grow over 500 ms from 0 to 14 at
     * the top and 4 at the bottom; at animated value 0.5 they are 7 and 2.
     */
    @Override
    public void onExitTransitionPrepare(Bitmap bitmap, String url) {
        if (mOverlayView != null) {

            mOverlayView.setVisibility(View.VISIBLE);
            mOverlayView.setAlpha(1F);
            if (bitmap == null) {
                ImageConfigImpl config = ImageConfigImpl.builder()
                        .url(url)
                        .placeholder(R.drawable.newbee_feed_placeholder_l)
                        .loadListener(new ImageRequestListener() {
                            @Override
                            public void onResourceReady(Drawable resource) {
                                // A null resource falls back to the same placeholder used while
                                // loading.
                                if (resource == null) {
                                    mOverlayView.setImageResource(R.drawable.newbee_feed_placeholder_l);
                                } else {
                                    mOverlayView.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        })
                        .build();
                NBImageLoadService.load(this, config);
            } else {
                mOverlayView.setImageBitmap(bitmap);
            }
            mControlPanel.setVisibility(View.INVISIBLE);

            ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
            animator.setDuration(500);
            animator.addUpdateListener(animation -> {
                Float value = (Float) animation.getAnimatedValue();
                mOverlayView.setRadiusTop(value * 14.0F);
                mOverlayView.setRadiusBottom(value * 4.0F);
            });
            animator.start();
        }
    }

    /**
     * Mirror of the exit animation: the radii shrink from 14 and 4 to 0 over 500 ms; at value 0.25
     * they are 3.5 and 1.0. The overlay image is set only when the view exists.
     */
    @Override
    public void onEnterTransitionPrepare(@NonNull Drawable resource) {
        super.onEnterTransitionPrepare(resource);
        if (mOverlayView != null) {
            mOverlayView.setImageDrawable(resource);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(1F, 0F);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            mOverlayView.setRadiusTop(value * 14.0F);
            mOverlayView.setRadiusBottom(value * 4.0F);
        });
        animator.start();
    }

    /**
     * true starts and false pauses. Both the control panel and the barrage helper's play and pause
     * notifications come through here, and nothing happens while there is no player.
     */
    public void onPlayPauseChange(boolean status) {
        NBPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        if (status) {
            player.start();
        } else {
            player.pause();
        }
    }

    /**
     * This path moves the player, while onPlayProgress only mirrors positions back to the panel;
     * keeping the two apart stops them from feeding each other. The barrage helper is flagged
     * after every seek.
     */
    public void onProgressChange(int progress) {
        NBPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        player.seekTo(progress);
        if (mDanmuHelper != null) {
            mDanmuHelper.setNeedSeek();
        }
    }

    /**
     * true sets speed 3 and disables rotation; false restores speed 1 and enables rotation again.
     * The same factor goes to the barrage helper. The report measures the session: begin stores
     * the current time in the shared report params, and end reports now minus that value, so a
     * begin at 10000 ms and an end at 14500 ms report 4500.
     */
    public void onSpeedUpChange(boolean status) {
        NBPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.setEnable(!status);
        }
        float speed = status ? 3.0F : 1.0F;
        player.setSpeed(speed);
        if (mDanmuHelper != null) {
            mDanmuHelper.setScrollSpeedFactorByVideo(speed);
        }
        NBClickEventNew event = new NBClickEventNew();
        event.setElementId("fast_forward");

        if (status) {
            NBReportParamsManagerNew.getIns().playFastDuration = System.currentTimeMillis();
        } else {
            int duration = (int) (System.currentTimeMillis() - NBReportParamsManagerNew.getIns().playFastDuration);
            event.setEventDuration(duration);
        }
        event.setElementState(status ? "begin_play" : "end_play");
        event.report();
    }

    /**
     * Binds the views, retry listeners, episode list, barrage helper and tab strip. For shared
     * launches the title, list, group boxes and controls start invisible and the back button
     * transparent, and the transition callbacks reveal them. Other launches show the content at
     * once and clear mIsTransIng.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        setTranslucentStatusBar();
        // Outside fullscreen only the navigation bar is hidden; enterFullScreenMode hides both
        // bars, and exitFullScreenMode and notifyBar return to this state.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        mBackView = findViewById(R.id.btn_back);
        mBackView.setOnClickListener(view -> onBackPressed());

        mVideoContainer=findViewById(R.id.video);
        mControlPanel = findViewById(R.id.control_panel);
        mStatusView = findViewById(R.id.vod_load_status_view);
        // mLoadErrorListener is declared near the end of the class, but as a field initializer it
        // is already set when this runs.
        mStatusView.setOnClickListener(mLoadErrorListener);
        mVideoCompleteView = findViewById(R.id.video_complete_view);
        mVideoLoadErrView = findViewById(R.id.video_err_view);
        mVideoLoadErrView.setOnRetryClickListener(mLoadErrRetryListener);
        mNetErrView = findViewById(R.id.net_err_view);
        mNetErrView.setOnRetryClickListener(mNetErrRetryListener);
        mNoWiFiTipsView = findViewById(R.id.no_wifi_tips_view);
        mNoWiFiTipsView.setOnResumePlayClickListener(mNoWiFiResumePlayListener);

        mVideoCompleteView.setOnEventListener(mVideoCompleteEventListener);
        mChooseTitleContainer = findViewById(R.id.choose_container);
        mAlbumDetailView = findViewById(R.id.album_detail);
        mAlbumDetailView.setCheckBoxBackground(R.drawable.newbee_selector_mark_album_detail);
        mOverlayView = findViewById(R.id.snap_shot_overlay);
        mUpdateView = findViewById(R.id.update_tip);
        mSeriesBoxGroup = findViewById(R.id.series_box);
        mContentLayout = findViewById(R.id.content_layout);
        mSeriesRecyclerView = findViewById(R.id.content_recycler);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mSeriesAdapter = new NBVodPlayerAdapter();
        mLayoutManager = new LinearLayoutManagerWrapper(this);
        mSeriesRecyclerView.setLayoutManager(mLayoutManager);
        mSeriesRecyclerView.setAdapter(mSeriesAdapter);

        // Offline taps are ignored. Otherwise the click is reported, the tapped episode becomes
        // current, which refreshes the list markers, barrage config and fullscreen fragment, and
        // then its source is requested.
        mSeriesAdapter.setOnItemClickListener((adapter, view, i) -> {
            boolean hasNetwork = NetworkUtil.isNetworkConnected(NBApplication.getApp());
            if (!hasNetwork) {
                return;
            }

            VideoBean videoBean = mSeriesAdapter.getItem(i);

            //clk_episode
            NBClickEvent clickEvent = NBClickEvent.create();
            clickEvent.setLabel("btn");
            clickEvent.setPos(93);
            clickEvent.addLob("vid",videoBean == null ? "" : videoBean.getVid());
            clickEvent.addLob("plid", mAlbumId);
            if (!TextUtils.isEmpty(mSob)) {
                clickEvent.addLob("sob", mSob);
            }
            clickEvent.report();

            notifyVideoChange(videoBean);
            sendFetchVideoSourceRequest(videoBean.getVid(), videoBean.getDefinition());
        });

        // These transition names pair the album block and the snapshot overlay with views of the
        // same name in the shared-element animation.
        ViewCompat.setTransitionName(findViewById(R.id.album_wrapper), getString(R.string.newbee_share_elements_name_album));
        ViewCompat.setTransitionName(findViewById(R.id.snap_shot_overlay), getString(R.string.newbee_share_elements_name_snapshot));
        if (!isSharedPlayer()) {
            mIsTransIng = false;
            toggleContentView(true);
        } else {
            mChooseTitleContainer.setVisibility(View.INVISIBLE);
            mSeriesRecyclerView.setVisibility(View.INVISIBLE);
            mSeriesBoxGroup.setVisibility(View.INVISIBLE);
            mControlPanel.setVisibility(View.INVISIBLE);
            mBackView.setAlpha(0F);
        }

        // While the list scrolls, the group holding the last visible episode is selected in the
        // box row, which keeps the highlight in step with the list. Empty data, or a negative
        // position when nothing is visible, skips the update.
        mSeriesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                List<VideoBean> dataList = mSeriesAdapter.getData();
                if (dataList.isEmpty() || lastVisibleItem < 0) {
                    return;
                }
                int groupId = SeriesGroupHelper.findGroupId(dataList.get(lastVisibleItem), mGroupData);
                updateSeriesList(groupId);
            }
        });

        mBarrageEntryView = findViewById(R.id.bev);
        // The barrage view is created in code and hosted in the inline container. The final false
        // matches the isFull flag that resetContainer receives elsewhere, and fullscreen changes
        // move the barrage with resetContainer.
        mDanmuView = new DanmakuView(this);
        mBarrageContainer = findViewById(R.id.vod_danmaku_view_container);
        mDanmuHelper = new NBDanmuHelper(mBarrageContainer, mDanmuView, this, mBarrageEntryView, false);
        mDanmuHelper.setINotifyPlayState(new INotifyPlayState() {
            @Override
            public void notifyHideController() {
                if (mControlPanel != null) {
                    mControlPanel.setHideState();
                }
            }

            @Override
            public void notifyPlayVideo() {
                onPlayPauseChange(true);
            }

            @Override
            public void notifyPauseVideo() {
                onPlayPauseChange(false);
            }

            // Reapplies bar hiding after the barrage helper asks for it: both bars in fullscreen,
            // and only the navigation bar otherwise, matching enter/exitFullScreenMode.
            @Override
            public void notifyBar() {
                setTranslucentStatusBar();
                if (isFull()) {
                    ImmersionBar.with(NBVodPlayerLandscapeActivity.this).hideBar(BarHide.FLAG_HIDE_BAR).init();
                } else {
                    ImmersionBar.with(NBVodPlayerLandscapeActivity.this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
                }
            }
        });

        // Fills the single tab slot before the navigator adapter reads it.
        mTabs[0] = getString(R.string.newbee_episode);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabs.length;
            }

            @Override
            public CommonPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                final TextView textView = new TextView(context);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                textView.setText(mTabs[index]);
                titleView.setContentView(textView);
                // The selected title gets gradient text running from accent to primary;
                // deselection clears the gradient.
                titleView.setOnPagerTitleChangeListener(new SampleOnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        titleView.setSelected(true);
                        TextViewUtil.setTextColorGradient(textView, ColorUtils.getAccentColor(), ColorUtils.getPrimaryColor());
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        titleView.setSelected(false);
                        TextViewUtil.clearTextColorGradient(textView);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator line is 10 dp wide and 4 dp high with 2 dp corners, and its
                // gradient runs from primary to accent colour.
                GradientPagerIndicator indicator = new GradientPagerIndicator(NBVodPlayerLandscapeActivity.this);
                indicator.setMode(2);
                indicator.setLineHeight(ScreenUtil.dp2px(context, 4));
                indicator.setLineWidth(ScreenUtil.dp2px(context, 10));
                indicator.setRoundRadius(ScreenUtil.dp2px(context, 2));
                indicator.setGradientColors(ContextCompat.getColor(context,ColorUtils.getPrimaryColor()),
                    ContextCompat.getColor(context,ColorUtils.getAccentColor()));
                return indicator;
            }
        });
        MagicIndicator mIndicatorTab = (MagicIndicator) findViewById(R.id.indicator_tab);
        mIndicatorTab.setNavigator(commonNavigator);
    }

    /**
     * Applies a mark state to the detail view and mirrors it to the fullscreen fragment when that
     * fragment is added; CollectFlagBean.isMarked decides the boolean, including for a null bean.
     */
    @Override
    public void onMarkStatus(@Nullable CollectFlagBean collectFlagBean) {
        toggleMark(CollectFlagBean.isMarked(collectFlagBean));
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.onMarkStatus(CollectFlagBean.isMarked(collectFlagBean));
        }
    }

    /**
     * Fades over 500 ms in both directions. VISIBLE is set first either way so the fade can be
     * drawn; hiding ends at alpha 0 while staying VISIBLE, so the view keeps its layout space.
     */
    public final void toggleItemAnim(View view, boolean show) {
        if (show) {
            // 显示
            view.setAlpha(0F);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1F)
                    .setDuration(500L)
                    .start();
        } else {
            // 隐藏
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1F);
            view.animate()
                    .alpha(0F)
                    .setDuration(500L)
                    .start();
        }
    }

    /**
     * The list always fades. The group box row fades only when the album has more than 20
     * episodes, so 25 episodes animate it, while 20 or fewer set it GONE.
     */
    public final void toggleContentView(boolean show) {
        toggleItemAnim(mSeriesRecyclerView, show);
        if (mAlbum != null && mAlbum.getAnthologies() != null
                && mAlbum.getAnthologies().size() > 20) {
            toggleItemAnim(mSeriesBoxGroup, show);
        } else {
            NBViewCompat.changeVisibility(mSeriesBoxGroup, View.GONE);
        }
    }

    /**
     * Detail view checkbox only; doMarkChange also updates the stored flag and the server.
     */
    public final void toggleMark(boolean status) {
        if (mAlbumDetailView != null) {
            mAlbumDetailView.setMarkStatus(status);
        }
    }

    /**
     * After the base handling, the load error view is shown and the fullscreen fragment is told.
     */
    @Override
    public void onVideoSourceError() {
        super.onVideoSourceError();
        onPlayError();
    }

    /**
     * Renders the header early when an album bean is already present, hooks the panel to the
     * player, then asks for album info and mark state. Non-shared launches that are offline get
     * the fail view. The playback check then either clears the overlays or pauses the player
     * behind the no-WiFi tip.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mAlbum != null) {
            renderHeader(mAlbum);
        }
        mControlPanel.setOnEventListener(mControlEventListener);
        mControlPanel.setPlaying(mPlayer.isPlaying());

        // An empty video id is sent when there is no current video yet.
        sendFetchAlbumInfoRequest(mAlbumId, mVideo == null ? "" : mVideo.getVid());
        sendQueryMarkStatusRequest(mAlbumId);
        if (!isSharedPlayer() && !NetworkUtil.isNetworkConnected(this)) {
            // 非分享播放且无网络时展示“加载失败”界面
            addLoadFailView();
        }
        if (NBSetting.isAutoPlayInMobileNet()
                || NBTipsMemoryCache.sShowNoWiFiTips
                || NetworkUtil.isWifiNetwork(this)) {
            // 已设置“始终自动连播”或已点击过“继续播放”或WiFi网络下，需直接播放
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            NBViewCompat.changeVisibility(mVideoLoadErrView, View.GONE);
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
        } else {
            // The pause is posted instead of run directly, so it happens after the current call
            // returns.
            post(() -> mPlayer.pause());
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.VISIBLE);
        }

        if (mDanmuHelper != null) {
            // Gives the barrage helper the player.
            mDanmuHelper.setPlay(mPlayer);
        }
    }

    /**
     * Reports the mInFullScreen state kept by enter/exitFullScreenMode.
     */
    @Override
    public boolean isFull() {
        return mInFullScreen;
    }

    /**
     * Each call inflates another fail layout into the status container; hideLoadFailView removes
     * all children at once.
     */
    public final void addLoadFailView() {
        NBViewCompat.changeVisibility(mStatusView, View.VISIBLE);
        View view = LayoutInflater.from(NBVodPlayerLandscapeActivity.this).inflate(R.layout.newbee_empty_view_fail, null, false);
        mStatusView.addView(view);
    }

    /**
     * onPlayStart calls this on every start, so the fail view is cleared once playback starts.
     */
    public final void hideLoadFailView() {
        NBViewCompat.changeVisibility(mStatusView, View.GONE);
        mStatusView.removeAllViews();
    }

    /**
     * Shows the inline load error view and forwards the error to the fullscreen fragment when it
     * is added.
     */
    public final void onPlayError() {
        NBViewCompat.changeVisibility(mVideoLoadErrView, View.VISIBLE);
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyPlayError();
        }
    }

    /**
     * With a recommended next album the panel shows it over its blurred cover; without one, only
     * the current album's cover is used as background, or an empty string when there is no album.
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

    /**
     * Offers a toast to jump to the episode in the play history. On tap, after checking that the
     * activity is not finishing and the album has episodes, each episode whose vid equals the
     * history video id becomes current, is attached to the player, and has its source requested
     * under the album id.
     */
    @Override
    public void onPlayHistoryQueried(@NonNull PlayHistory history) {
        NBToast.makeToast(this,
                getString(R.string.newbee_looked_series),
                getString(R.string.newbee_clicked_to_history_pos),
                false,
                toast -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (mAlbum == null) {
                        return;
                    }
                    List<VideoBean> anthologies = mAlbum.getAnthologies();
                    if (anthologies == null || anthologies.isEmpty()) {
                        return;
                    }

                    for (VideoBean videoBean : anthologies) {
                        if (TextUtils.equals(videoBean.getVid(),
                                history.getVideoId())) {
                            notifyVideoChange(videoBean);
                            mPlayer.attach(mVideoContainer,videoBean.getVid(), videoBean.getDefinition());
                            sendFetchVideoSourceRequest(mAlbum.getAlbumId(), videoBean.getVid(),
                                    videoBean.getDefinition());
                        }
                    }
                }).show();
    }

    /**
     * Non-shared launches start rotation handling only once the first frame has played; the
     * registered flag stops later first frames, such as after an episode change, from creating
     * another switcher.
     */
    @Override
    public void onPlayFirstFrame() {
        super.onPlayFirstFrame();
        if (!isSharedPlayer()) {
            // 非分享播放，应当自动切换屏幕方向
            if (!mOrientationSwitcherRegistered) {
                initOrientationSwitcher();
            }

        }
    }

    /**
     * Clears the fail view and applies the same playback check as initData. When the check fails,
     * the pause is posted, the tip is shown and the fragment is told it needs its own tip. Shared
     * launches query play history once per album id, tracked in NBTipsMemoryCache.
     */
    @Override
    public void onPlayStart() {
        super.onPlayStart();
        hideLoadFailView();
        boolean needShowNoWiFiTips = false;
        if (NBSetting.isAutoPlayInMobileNet()
                || NBTipsMemoryCache.sShowNoWiFiTips
                || NetworkUtil.isWifiNetwork(this)) {
            // 已设置“始终自动连播”或已点击过“继续播放”或WiFi网络下，需直接播放
            mControlPanel.setPlaying(true);
            NBViewCompat.changeVisibility(mVideoCompleteView, View.GONE);
            NBViewCompat.changeVisibility(mVideoLoadErrView, View.GONE);
            NBViewCompat.changeVisibility(mNetErrView, View.GONE);
        } else {
            needShowNoWiFiTips = true;
            post(() -> mPlayer.pause());
            NBViewCompat.changeVisibility(mNoWiFiTipsView, View.VISIBLE);
        }
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyPlayStart(needShowNoWiFiTips);
        }
        if (isSharedPlayer()) {
            //分享播放时查询一次播放历史
            if (!NBTipsMemoryCache.isAlbumPlayHistoryShowed(mAlbumId)) {
                NBTipsMemoryCache.setAlbumPlayHistoryShowed(mAlbumId);
                sendQueryHistoryRequest(mAlbumId);
            }
        }
    }

    /**
     * Keeps the inline panel and the fullscreen fragment in the paused state.
     */
    @Override
    public void onPlayPause() {
        super.onPlayPause();
        mControlPanel.setPlaying(false);
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyPlayPause();
        }
    }

    @Override
    public void onPlayProgress(long position, long length, int percent, int second) {
        // Positions are cast from long to int before reaching the panel and the fragment.
        super.onPlayProgress(position, length, percent, second);
        // 做好同步工作即可，onProgressChange方法不可调用，否则会陷入跳进循环
        mControlPanel.setProgress((int) position, (int) length);
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyPlayProgress((int) position, (int) length);
        }
    }

    @Override
    public void onUpdateStatus(boolean isPlaying, boolean isPrepared, boolean isCompleted) {
        super.onUpdateStatus(isPlaying, isPrepared, isCompleted);
    }

    /**
     * Pauses, then asks the base class to advance; a non-null result counts as a next episode.
     * With one, the list markers refresh; without one, rotation is disabled and the completion
     * panel is shown. The fragment gets the same hasNext value.
     */
    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
        if (isFinishing()) {
            return;
        }
        mPlayer.pause();
        boolean hasNext = playNext(true) != null;
        if (mOrientationSwitcher != null && !hasNext) {
            // With no next episode, rotation stays disabled until replay enables it again.
            mOrientationSwitcher.setEnable(false);
        }

        // Read after playNext, because advancing can change whether the player is playing.
        mControlPanel.setPlaying(mPlayer.isPlaying()); // 保障状态一致
        if (hasNext) {
            refreshPlayingItem(mSeriesAdapter.getData());
            mSeriesAdapter.notifyDataSetChanged();
        } else {
            // 没有下一集时，显示播放完成的板面
            showVideoCompleteView();
        }
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyPlayComplete(hasNext);
        }
    }

    /**
     * Shows buffering on the panel and in the fragment.
     */
    @Override
    public void onStartBuffer(int sourceType) {
        super.onStartBuffer(sourceType);
        mControlPanel.showLoadingView();
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyStartBuffer();
        }
    }

    @Override
    public void onEndBuffer(int sourceType) {
        super.onEndBuffer(sourceType);
        mControlPanel.dismissLoadingView();
        // Data is flowing again, so the net error view that onNoNetBufferNotEnough may have shown
        // is hidden.
        NBViewCompat.changeVisibility(mNetErrView, View.GONE);
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyEndBuffer();
        }
    }

    /**
     * Raised when offline with too little buffer; shows the net error view, and onEndBuffer hides
     * it again.
     */
    @Override
    public void onNoNetBufferNotEnough() {
        super.onNoNetBufferNotEnough();
        NBViewCompat.changeVisibility(mNetErrView, View.VISIBLE);
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyNoNetBufferNotEnough();
        }
    }

    /**
     * Loads a resolved source into a reset player and starts it. Fast and history-fast sources
     * hand content to setVideoDataSource, and normal and history-normal sources hand a URL to
     * setVideoPath. History sources always start at their stored position; the other two start at
     * the header point only when there is one and auto-skip is on. The header start is multiplied
     * by 1000, so 90 becomes 90000.
     */
    @Override
    public void onVideoSource(@NonNull VodVideoSourcePool.Source source) {
        super.onVideoSource(source);
        // The player is reset before any new source is set.
        resetPlayer();
        if (source instanceof VodVideoSourcePool.FastSource) {
            VodVideoSourcePool.FastSource fastSource = (VodVideoSourcePool.FastSource) source;

            if (fastSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                mPlayer.setVideoDataSource(fastSource.sourceContent,
                        fastSource.headerPoint.getPointStart() * 1000);
            } else {
                mPlayer.setVideoDataSource(fastSource.sourceContent);
            }
        } else if (source instanceof VodVideoSourcePool.NormalSource) {
            VodVideoSourcePool.NormalSource normalSource = (VodVideoSourcePool.NormalSource) source;

            // Normal sources, too, skip the header only when auto-skip is enabled in settings.
            if (normalSource.hasHeaderPoint() && NBSetting.isAutoSeekHeaderFooter()) {
                mPlayer.setVideoPath(normalSource.sourceUrl,
                        normalSource.headerPoint.getPointStart() * 1000);
            } else {
                mPlayer.setVideoPath(normalSource.sourceUrl);
            }
        } else if (source instanceof VodVideoSourcePool.HistoryNormalSource){
            VodVideoSourcePool.HistoryNormalSource historyNormalSource = (VodVideoSourcePool.HistoryNormalSource) source;
            mPlayer.setVideoPath(historyNormalSource.sourceUrl, historyNormalSource.position);
        } else if (source instanceof VodVideoSourcePool.HistoryFastSource){
            VodVideoSourcePool.HistoryFastSource historyFastSource = (VodVideoSourcePool.HistoryFastSource) source;
            mPlayer.setVideoDataSource(historyFastSource.sourceContent, historyFastSource.position);
        }
        // Key info is set only when seek content is non-empty.
        if (!TextUtils.isEmpty(source.seekContent)) {
            mPlayer.setKeyInfoData(source.seekContent,source.vid,source.def);
        }
        // vid and definition are recorded on the player for each source, whatever branch above
        // ran.
        mPlayer.updateVideoIdAndDef(source.vid,source.def);
        mPlayer.start();
    }

    /**
     * The barrage config is fetched only when the vid differs from the helper's current one, so
     * picking the playing episode again does not reload it; mAlbum has to be set at this point.
     * The list markers are then refreshed and the fragment is told.
     */
    @Override
    public void notifyVideoChange(VideoBean videoBean) {
        super.notifyVideoChange(videoBean);
        if (mDanmuHelper != null && !TextUtils.equals(mDanmuHelper.mVideoId, videoBean.getVid())) {
            mDanmuHelper.getBarrageConfig(videoBean.getVid(), mAlbum.getAlbumId());
        }
        if (mSeriesAdapter != null) {
            refreshPlayingItem(mSeriesAdapter.getData()); // 重置播放的剧集标记
            mSeriesAdapter.notifyDataSetChanged();
        }
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyVideoChange(videoBean);
        }
    }

    /**
     * Stores and renders the album. Non-shared launches, and shared ones where isTransfer is true,
     * start the first episode: it becomes current, the player attaches to the inline container
     * with its vid and definition, and its source is requested. Other shared launches leave the
     * player to the transition path.
     */
    @Override
    public void onAlbumInfo(AlbumBean respBody,boolean isTransfer) {
        super.onAlbumInfo(respBody,isTransfer);
        mAlbum = respBody;
        render(mAlbum);
        if (!isSharedPlayer() || isTransfer) {
            //不是分享播放的，从第一集开始播放
            List<VideoBean> anthologies = mAlbum.getAnthologies();
            if (anthologies != null && !anthologies.isEmpty()) {
                VideoBean firstVideoBean = anthologies.get(0);
                notifyVideoChange(firstVideoBean);
                mPlayer.attach(mVideoContainer,firstVideoBean.getVid(),firstVideoBean.getDefinition());
                sendFetchVideoSourceRequest(respBody.getAlbumId(), firstVideoBean.getVid(),
                        firstVideoBean.getDefinition());
            }
        }
    }

    /**
     * Mirrors the source-loading indicator to the panel and the fragment.
     */
    @Override
    public void toggleVideoSourceLoading(boolean show) {
        super.toggleVideoSourceLoading(show);
        if (show) {
            mControlPanel.showLoadingView();
        } else {
            mControlPanel.dismissLoadingView();
        }
        if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            mFullScreenFragment.notifyVideoSourceLoading(show);
        }
    }

    /**
     * A null album is ignored. Shared launches skip renderHeader here, and initData renders the
     * header when an album is already present at that point.
     */
    public final void render(@Nullable AlbumBean albumBean) {
        if (albumBean == null) {
            return;
        }
        if (!isSharedPlayer()) {
            renderHeader(albumBean);
        }
        renderContent(albumBean);
    }

    /**
     * The mark toggle updates local state and the server, mirrors to the fragment, then reports. A
     * tag tap reports and opens that tag's film list. Non-shared launches make the detail view
     * flexible here, and shared ones do it in onTransitionEnd. The update line combines the serial
     * description with the total episode count, and the cover is loaded blurred into the
     * background view.
     */
    public final void renderHeader(@NonNull AlbumBean albumBean) {
        mAlbumDetailView.toggleMarkContainer(true);
        mAlbumDetailView.setMarkStatusChangeListener(status -> {
            doMarkChange(status);
            if (mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
                mFullScreenFragment.onMarkStatus(status);
            }

            // clk_mark
            NBClickEvent mClickEvent = NBClickEvent.create();
            mClickEvent.setLabel("btn");
            mClickEvent.setPos(status ? 94 : 95);
            mClickEvent.addLob("plid", mAlbumId);
            if (mVideo != null) {
                mClickEvent.addLob("vid", mVideo.getVid());
            }
            mClickEvent.addLob("sob", mSob);
            mClickEvent.report();
        });
        mAlbumDetailView.renderInfo(albumBean, tag -> {
            // clk_tag
            NBClickEvent mClickEvent = NBClickEvent.create();
            mClickEvent.setLabel("btn");
            mClickEvent.setPos(96);
            mClickEvent.addLob("plid", mAlbumId);
            if (mVideo != null) {
                mClickEvent.addLob("vid", mVideo.getVid());
            }
            mClickEvent.addLob("tagid", tag.getTagId());
            mClickEvent.report();

            SupPageRouter.INSTANCE.navigationToFilmForm(this, tag.getTagName(), tag.getTagId());
            // The tag callback type returns a value, and nothing is needed from it.
            return null;
        });
        if (!isSharedPlayer()) {
            mAlbumDetailView.changeToFlexible(true);
        }
        int episodes = albumBean.getTotalNumber();
        mUpdateView.setText(String.format(getString(R.string.newbee_update_tips_format),
                albumBean.getAlbumUpdateSerialNoDesc(), episodes));

        // 封面高斯模糊
        ImageConfigImpl config = ImageConfigImpl.builder()
                .blurValue(5)
                .blurSampling(20)
                .blurColorInt(ContextCompat.getColor(this, R.color.newbee_blur_layer_color))
                .url(albumBean.getVerticalImg())
                .imageView(findViewById(R.id.blur_background))
                .build();
        NBImageLoadService.load(this, config);
    }

    /**
     * Matches by serial number, not vid: an item counts as playing when its serial equals the
     * current video's. With no current video every item is cleared.
     */
    public final void refreshPlayingItem(@NonNull List<VideoBean> videoList) {
        for (VideoBean video : videoList) {
            video.setPlaying(mVideo != null && video.getSerialno() == mVideo.getSerialno());
        }
    }

    /**
     * Refreshes the playing markers, then selects the box at groupId and deselects the rest; a
     * groupId outside the child range leaves every box deselected. The list is not notified here.
     */
    public final void updateSeriesList(int groupId) {
        if (mSeriesAdapter == null || mSeriesBoxGroup == null) {
            return;
        }
        refreshPlayingItem(mSeriesAdapter.getData());
        int childCount = mSeriesBoxGroup.getChildCount();
        try {
            for (int t = 0; t < childCount; t++) {
                View groupView = mSeriesBoxGroup.getChildAt(t);
                groupView.setSelected(groupId == t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the episodes into the list and builds the group box row. With no groups, or one group,
     * the row is hidden. With two or more there is one box per group, labelled from its first and
     * last serial numbers, with the first box selected; groups of serials 1 to 30 and 31 to 45
     * give two boxes. Shared launches keep the title and row hidden for the transition to reveal.
     */
    public final void renderContent(@NonNull AlbumBean albumBean) {
        if (!isSharedPlayer()) {
            NBViewCompat.changeVisibility(mChooseTitleContainer, View.VISIBLE);
        }
        mSeriesAdapter.setNewInstance(albumBean.getAnthologies());

        mGroupData = SeriesGroupHelper.group(albumBean.getAnthologies());
        int groupSize = mGroupData.size();
        if (groupSize <= 0) {
            mSeriesBoxGroup.setVisibility(View.GONE);
            return;
        }
        mSeriesBoxGroup.removeAllViews();
        // The row has just been cleared, so this call only refreshes the playing markers; box
        // selection is set on each view below.
        updateSeriesList(0);
        if (groupSize <= 1) {
            mSeriesBoxGroup.setVisibility(View.GONE);
            return;
        }
        if (!isSharedPlayer()) {
            NBViewCompat.changeVisibility(mSeriesBoxGroup, View.VISIBLE);
        }
        for (int i = 0; i < groupSize; i++) {
            NBSeriesBoxTextView view = new NBSeriesBoxTextView(NBVodPlayerLandscapeActivity.this);
            List<VideoBean> group = mGroupData.get(i);
            int count = group.size();
            if (count <= 0) {
                return;
            }
            view.setText(group.get(0).getSerialno(), group.get(count - 1).getSerialno());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setSelected(i == 0);
            // init stores the loop index in the listener because i changes each pass and cannot be
            // captured by the anonymous class. A click selects its group, collapses the app bar
            // and smooth-scrolls to the group's first episode.
            view.setOnClickListener(new View.OnClickListener() {
                private int position;

                public View.OnClickListener init(int position) {
                    this.position = position;
                    return this;
                }

                @Override
                public void onClick(View v) {
                    updateSeriesList(position);
                    VideoBean videoBean = mGroupData.get(position).get(0);
                    int itemPos = mSeriesAdapter.getItemPosition(videoBean);
                    mAppBarLayout.setExpanded(false);
                    mSeriesRecyclerView.smoothScrollToPosition(itemPos);
                }
            }.init(i));
            mSeriesBoxGroup.addView(view, layoutParams);
        }
    }

    /**
     * Portrait exits fullscreen, and landscape enters it only while the player is attached to a
     * view. The registered flag is set in finally, so it is true even when construction throws,
     * and onPlayFirstFrame does not try again.
     */
    public final void initOrientationSwitcher() {
        try {
            mOrientationSwitcher = new OrientationSwitcher(this);
            mOrientationSwitcher.setOrientationChangeListener(isPortrait -> {
                if (isPortrait) {
                    exitFullScreenMode();
                } else {
                    if(mPlayer.isAttach()){
                        enterFullScreenMode();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOrientationSwitcherRegistered = true;
        }
    }

    /**
     * Does nothing without a player or when already in fullscreen. It hides the back button and
     * both bars, picks the render type from the landscape-fit setting, and places the fragment in
     * R.id.full_screen, reusing any existing instance. The commit is skipped when the activity or
     * manager is going away or its state is saved, since committing after state is saved throws.
     */
    public final void enterFullScreenMode() {
        if (mPlayer == null) {
            return;
        }
        if (mInFullScreen) {
            return;
        }
        mBackView.setVisibility(View.GONE);
        mInFullScreen = true;
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        mPlayer.setRenderType(NBSetting.isFitterLandscapePlay() ? 1 : 0);
        if (mFullScreenFragment == null) {
            mFullScreenFragment = new NBVodPlayerFullScreenFragment();
        }
        if (!mFullScreenFragment.isAdded() && !isDestroyed() && !isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.full_screen, mFullScreenFragment).commit();
            }
        }
    }

    /**
     * Turns rotation back on after onPlayComplete turned it off with no next episode, then starts
     * from the first episode.
     */
    public void replay() {
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.setEnable(true);
        }
        playFirst();
    }

    /**
     * Does nothing outside fullscreen. It removes the fragment under the same lifecycle guards as
     * entry, reattaches the player to the inline container with render type 1, and restores
     * navigation-bar-only hiding. The fragment reference is dropped so the next entry creates a
     * new one, and the barrage moves back to the inline container.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullScreenMode() {
        if (!mInFullScreen) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isDestroyed()
                && !fragmentManager.isStateSaved()
                && !isDestroyed()
                && !isFinishing()
                && mFullScreenFragment != null && mFullScreenFragment.isAdded()) {
            fragmentManager.beginTransaction().remove(mFullScreenFragment).commit();
        }

        mBackView.setVisibility(View.VISIBLE);

        mPlayer.attachWithoutSetDefAndId(mVideoContainer);
        mPlayer.setRenderType(1);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        mFullScreenFragment = null;
        mInFullScreen = false;
        if (mDanmuHelper != null) {
            mDanmuHelper.resetContainer(mBarrageContainer, mBarrageEntryView, false);
        }
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_activity_vod_player;
    }

    /**
     * false when there is no player.
     */
    public boolean isPlaying() {
        NBPlayer player = mPlayer;
        return player != null && player.isPlaying();
    }

    public void resumePlay() {
        NBPlayer player = mPlayer;
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public boolean isSharedPlayer() {
        return super.isSharedPlayer();
    }

    public CollectFlagBean getCollectBean() {
        return mCollectBean;
    }

    public AlbumBean getAlbum() {
        return mAlbum;
    }

    public VideoBean getVideo() {
        return mVideo;
    }

    /**
     * true when the player reports too little buffer offline or negative total buffering; false
     * when there is no player.
     */
    public boolean isNoNetBufferNotEnough() {
        NBPlayer player = mPlayer;
        return player != null &&
                (player.isNoNetBufferNotEnough() || player.getTotalBuffering() < 0);
    }

    @Override
    public boolean isLastVideo(VideoBean videoBean) {
        return super.isLastVideo(videoBean);
    }

    @Override
    public boolean isFirstVideo(VideoBean videoBean) {
        return super.isFirstVideo(videoBean);
    }

    /**
     * Same switcher click used by the panel's fullscreen button and by back in fullscreen; it does
     * nothing before the switcher exists.
     */
    public void performSwitchOrientationClick() {
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.performClick();
        }
    }

    /**
     * Stores the flag as 1 for marked and 0 otherwise, updates the checkbox, and sends mark or
     * unmark through the view model. Marking also shows a toast whose action opens the collection
     * page.
     */
    public void doMarkChange(boolean status) {
        if (mCollectBean != null) {
            mCollectBean.setCollectFlag(status ? 1 : 0);
        }
        if (mAlbumDetailView != null) {
            mAlbumDetailView.setMarkStatus(status);
        }

        if (status) {
            mViewModel.mark(mAlbumId);
            NBToast.makeToast(this,
                    getString(R.string.newbee_add_collect_prefix),
                    getString(R.string.newbee_goto_look),
                    false,
                    new NBToast.OnActionListener() {
                        @Override
                        public void onAction(NBToast nbToast) {
                            SupPageRouter.INSTANCE.navigationToCollect(NBVodPlayerLandscapeActivity.this);
                        }
                    }).show();
        } else {
            mViewModel.unmark(mAlbumId);
        }
    }

    @Override
    public boolean playFront() {
        return super.playFront();
    }

    @Override
    public VideoBean playNext(boolean canClick) {
        return super.playNext(canClick);
    }

    @Override
    public void sendFetchVideoSourceRequest(@NonNull String videoId, int def) {
        super.sendFetchVideoSourceRequest(videoId, def);
    }

    /**
     * Asks for the mark state again for the current album.
     */
    public void queryMarkStatus() { // 重连
        sendQueryMarkStatusRequest(mAlbumId);
    }

    /**
     * Does what notifyVideoChange does except notify the fullscreen fragment, so a call made from
     * the fragment does not loop back to it.
     */
    public void fullScreenNotifyVideoChange(VideoBean videoBean) {
        super.notifyVideoChange(videoBean);
        if (mDanmuHelper != null && !TextUtils.equals(mDanmuHelper.mVideoId, videoBean.getVid())) {
            mDanmuHelper.getBarrageConfig(videoBean.getVid(), mAlbum.getAlbumId());
        }
        if (mSeriesAdapter != null) {
            refreshPlayingItem(mSeriesAdapter.getData()); // 重置播放的剧集标记
            mSeriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the app bar behavior's offset back to 0 when it is not already 0, without animation. A
     * behavior of another type changes nothing, and exceptions are only printed.
     */
    public final void scrollContentToTop() { // 恢复内容区域的滚动
        try {
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player and the barrage into the given container; isFull goes to the barrage helper
     * with it.
     */
    public void attachWithoutSetDefAndId(FrameLayout view,BarrageEntryView mBarrageEntryView,boolean isFull){
        if (mPlayer != null) {
            mPlayer.attachWithoutSetDefAndId(view);
        }
        if (mDanmuHelper != null) {
            mDanmuHelper.resetContainer(view, mBarrageEntryView, isFull);
        }
    }

    /**
     * Page name used by the report framework for this screen.
     */
    @Override
    public String page() {
        return "dm_playSecondNew";
    }

    @Override
    public boolean needGlidingPager() {
        return false;
    }

    /**
     * Unlike the two error-view retry listeners, this one retries without checking the network.
     */
    public final View.OnClickListener mLoadErrorListener = view -> retry();

    /**
     * The switcher is unpaused and paused in step with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.setPause(false);
        }
    }

    /**
     * Stops the switcher from acting on rotation while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.setPause(true);
        }

    }

    /**
     * Releases the switcher's listener when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.releaseListener();
        }
    }

    /**
     * Back is ignored while the transition runs. In fullscreen, back clicks the switcher and
     * leaves exitFullScreenMode to the orientation listener. Otherwise the header is reset before
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mIsTransIng) {
            return;
        }
        if (mInFullScreen) {
            if (mOrientationSwitcher != null) {
                mOrientationSwitcher.performClick();
            }
        } else {
            scrollContentToTop();
            super.onBackPressed();
        }
    }
}
