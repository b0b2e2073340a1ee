/*
 * Shows the landscape full-screen player UI for the video-on-demand screen, and leaves all
 * playback work to the hosting activity, reached through target(). The controls, the completion
 * page, the error pages and the no-WiFi page report user actions through the listener fields, and
 * these forward to the activity. The activity pushes playback state back through the notify*
 * methods and onMarkStatus. initView has to run before initData, because initData uses the views
 * it looks up. The episode button shrinks the video and slides in a series list through
 * startVideoZoomOutAnimator; tapping the shrunken video reverses this through
 * startVideoZoomInAnimator.
 */
package com.cyvenor.newbee.ui.fragment.vod;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.danmu.ui.BarrageEntryView;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.adapter.NBVodPlayerFsChooseSeriesAdapter;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.player.NBControlPanelLandscape;
import com.cyvenor.newbee.ui.view.player.i.OnControlPanelListener;
import com.cyvenor.newbee.ui.view.player.impl.SimpleControlPanelListener;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.ui.view.recyclerview.RecyclerViewUtil;
import com.cyvenor.newbee.ui.view.vod.abs.OnCompleteViewEventListener;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;
import com.cyvenor.newbee.ui.view.vod.error.load.AbsLoadErrorView;
import com.cyvenor.newbee.ui.view.vod.error.net.AbsNetErrorView;
import com.cyvenor.newbee.ui.view.vod.mobiletip.AbsNoWiFiTipsView;
import com.cyvenor.newbee.utils.NBViewCompat;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.util.List;

/**
 * 横屏全屏页面
 */

public class NBVodPlayerFullScreenFragment extends NBCommonFragment {
    public ConstraintLayout mFsChooseSeriesContainer;     // 横屏选集容器
    public FrameLayout mFsVideoContainer;                 // 横屏视频容器
    public NBControlPanelLandscape mFsControlPanel;       // 横屏控制条
    public BarrageEntryView mBarrageEntryView;            // 横屏弹幕设置获取入口
    public VideoCompleteView mFsVideoCompleteView;        // 横屏播放完成页
    /**
     * Stays null until the series panel first opens. onVideoZoomOut builds a new instance each
     * time the panel opens, and refreshPlayingItem skips scrolling while this is null.
     */
    public NBVodPlayerFsChooseSeriesAdapter mChooseSeriesAdapter;   // 横屏选集适配器
    public AbsNetErrorView mFsNetErrView;                 // 网络错误页
    public AbsLoadErrorView mFsVideoLoadErrView;          // 视频加载错误页
    public AbsNoWiFiTipsView mFsNoWiFiTipsView;           // 横屏无wifi提示页

    /**
     * 横屏控制条监听
     */
    public final OnControlPanelListener mFullScreenControlListener = new SimpleControlPanelListener() {

        // Each callback here forwards to the activity only when target() returns one, so events
        // that arrive after the fragment has left its activity are dropped. The episode button is
        // the exception: it stays inside the fragment.
        @Override
        public void onSwitchOrientation() { // 横竖屏切换
            if (target() != null) {
                target().performSwitchOrientationClick();
            }
        }

        @Override
        public void onPlayPauseChange(boolean shouldPlay) {// 播放暂停切换
            if (target() != null) {
                target().onPlayPauseChange(shouldPlay);
            }
        }

        // The seek is applied before the drag-end notice, so the activity knows the new position
        // when dragging ends. max is not used, and position is passed in the panel's own units.
        @Override
        public void onStopTrackingTouch(int position, int max) {// 手动拖拽进度结束时的回调
            if (target() != null) {
                target().onProgressChange(position);
                target().notifyDragEnd();
            }
        }

        @Override
        public void onStartTrackingTouch(int position) { // 手动拖拽进度动作时开始回调
            if (target() != null) {
                target().notifyDragStart();
            }
        }

        @Override
        public void onSpeedUpChange(boolean isPlayingX3) {// 倍速切换
            if (target() != null) {
                target().onSpeedUpChange(isPlayingX3);
            }
        }

        // Only starts the zoom-out animation; the series list is filled when the animation ends,
        // in onVideoZoomOut.
        @Override
        public void onChooseEpisodesClick(View v) {// 选集点击
            startVideoZoomOutAnimator();
        }

        @Override
        public void onMark(boolean isMark) {
            if (target() != null) {
                target().doMarkChange(isMark);
            }
        }

        @Override
        public void onPlayFrontClick() {
            if (target() != null) {
                target().playFront();
            }
        }

        @Override
        public void onPlayNextClick() {
            if (target() != null) {
                target().playNext(false);
            }
        }
    };

    /**
     * 视频播放完成监听器
     */
    public final OnCompleteViewEventListener mVideoCompleteEventListener = new OnCompleteViewEventListener() {
        // The completion page is hidden before leaving, so it does not stay visible if the
        // activity keeps running.
        @Override
        public void onExit() {
            NBViewCompat.changeVisibility(mFsVideoCompleteView, View.GONE);
            if (target() != null) {
                target().onBackPressed();
            }
        }

        @Override
        public void onNext(AlbumBean albumBean) {

        }

        @Override
        public void onReplay() {
            // Hides the completion page first, so the replayed video is not covered.
            NBViewCompat.changeVisibility(mFsVideoCompleteView, View.GONE);
            if (target() != null) {
                target().replay();
            }
        }
    };

    /**
     * 视频加载错误重试监听器
     */
    public final View.OnClickListener mLoadErrRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While offline, a tap on retry leaves the error page showing and returns at once,
            // instead of starting a load that cannot succeed.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                return;
            }
            NBViewCompat.changeVisibility(mFsVideoLoadErrView, View.GONE);
            if (target() != null) {
                target().retry();
            }
        }
    };

    /**
     * 重试网络错误监听器
     */
    public final View.OnClickListener mNetErrRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same offline guard as the load-error retry. This one hides the network error page
            // instead.
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                return;
            }
            NBViewCompat.changeVisibility(mFsNetErrView, View.GONE);
            if (target() != null) {
                target().retry();
            }
        }
    };

    /**
     * 播放全屏无WiFi提示
     */
    public final View.OnClickListener mNoWiFiResumePlayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The page is hidden and playback resumes with no network-type check here; the tap
            // alone decides.
            NBViewCompat.changeVisibility(mFsNoWiFiTipsView, View.GONE);
            if (target() != null) {
                target().resumePlay();
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container. The fragment machinery attaches the returned view.
        return inflater.inflate(R.layout.newbee_fragment_vod_full_screen, null);
    }

    /**
     * Looks up every overlay view and wires each one to its listener field. initData and the
     * notify methods depend on these fields being set.
     */
    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View mFsBtnBack = findViewById(R.id.fs_btn_back);
        mFsBtnBack.setOnClickListener(v -> {
            if (target() != null) {
                target().onBackPressed();
            }
        });
        mFsVideoCompleteView = findViewById(R.id.fs_video_complete_view);
        mFsVideoLoadErrView = findViewById(R.id.fs_video_err_view);
        mFsVideoLoadErrView.setOnRetryClickListener(mLoadErrRetryListener);

        mFsNetErrView = findViewById(R.id.fs_net_err_view);
        mFsNetErrView.setOnRetryClickListener(mNetErrRetryListener);

        mFsNoWiFiTipsView = findViewById(R.id.fs_no_wifi_tips_view);
        mFsNoWiFiTipsView.setOnResumePlayClickListener(mNoWiFiResumePlayListener);


        mFsVideoCompleteView.setOnEventListener(mVideoCompleteEventListener);

        mFsVideoContainer = findViewById(R.id.video_full_screen_container);

        // The control panel also holds the barrage entry view, so that view is looked up inside
        // the panel rather than from the fragment root.
        mFsControlPanel = findViewById(R.id.fs_control_panel);
        mFsControlPanel.setControlPanelListener(mFullScreenControlListener);
        mFsChooseSeriesContainer = findViewById(R.id.full_choose_series_container);

        //弹幕设置获取配置控件
        mBarrageEntryView = mFsControlPanel.findViewById(R.id.bev);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Syncs the new panel with state the activity already holds, since this fragment can be
        // created while a video is already playing.
        mFsControlPanel.setPlaybackStatusChange(target() != null && target().isPlaying());

        // The network error page is shown only when both hold: the buffer cannot continue, and the
        // device has no connection.
        if (target().isNoNetBufferNotEnough() && !NetworkUtil.isNetworkConnected(getContext())) {
            NBViewCompat.changeVisibility(mFsNetErrView, View.VISIBLE);
        }

        // A cached collect bean gives the mark state at once. Otherwise a query is started, and
        // its answer arrives later through onMarkStatus.
        if (target().getCollectBean() != null) {
            mFsControlPanel.setMarkStatus(CollectFlagBean.isMarked(target().getCollectBean()));
        } else {
            target().queryMarkStatus();
        }
        mFsControlPanel.setAlbumInfo(target().getAlbum());
        if (target().getVideo() != null) {
            VideoBean videoBean = target().getVideo();
            mFsControlPanel.setVideoInfo(videoBean);
            // The first video hides the previous button and the last video hides the next button.
            // A middle episode shows both.
            mFsControlPanel.setChangeSeriesVisibility(!target().isFirstVideo(videoBean), !target().isLastVideo(videoBean));
        }

        target().attachWithoutSetDefAndId(mFsVideoContainer, mBarrageEntryView, true);
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type. This is why
     * most callers check it before use.
     */
    public NBVodPlayerLandscapeActivity target() {
        FragmentActivity activity = getActivity();
        return activity instanceof NBVodPlayerLandscapeActivity ? (NBVodPlayerLandscapeActivity) activity : null;
    }

    /**
     * Unlike the other notify methods, this one does not check whether the views exist yet.
     */
    public void notifyPlayError() {
        NBViewCompat.changeVisibility(mFsVideoLoadErrView, View.VISIBLE);
    }

    /**
     * With the tip flag set, only the no-WiFi page is shown and the panel's play state is left
     * alone. Otherwise the panel is marked playing and all three overlays are hidden.
     */
    public void notifyPlayStart(boolean showNoWiFiTips) {
        if (showNoWiFiTips) {
            NBViewCompat.changeVisibility(mFsNoWiFiTipsView, View.VISIBLE);
        } else {
            if (mFsControlPanel != null) {
                mFsControlPanel.setPlaybackStatusChange(true);
            }
            NBViewCompat.changeVisibility(mFsVideoCompleteView, View.GONE);
            NBViewCompat.changeVisibility(mFsVideoLoadErrView, View.GONE);
            NBViewCompat.changeVisibility(mFsNetErrView, View.GONE);
        }
    }

    public void notifyPlayPause() {
        if (mFsControlPanel != null) {
            mFsControlPanel.setPlaybackStatusChange(false);
        }
    }

    public void notifyPlayProgress(int curPos, int duration) {
        if (mFsControlPanel != null) {
            mFsControlPanel.setProgress(curPos, duration);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The panel mirrors the activity's isPlaying. The completion page appears only when there is
     * no next video. Its blurred background uses the album's cross image, or an empty string when
     * there is no album.
     */
    public void notifyPlayComplete(boolean hasNext) {
        if (target() == null) {
            return;
        }
        if (mFsControlPanel != null) {
            mFsControlPanel.setPlaybackStatusChange(target().isPlaying());
            if (!hasNext) {
                NBViewCompat.changeVisibility(mFsVideoCompleteView, View.VISIBLE);
                mFsVideoCompleteView.setBlurBackground(target().getAlbum() == null ? "" : target().getAlbum().getCrossImg());
            }
        }
    }

    public void notifyStartBuffer() {
        if (mFsControlPanel == null) {
            return;
        }
        mFsControlPanel.toggleLoadingView(true);
    }

    /**
     * Buffering ended, so data is flowing again and any network error page left from a stall is
     * hidden.
     */
    public void notifyEndBuffer() {
        if (mFsControlPanel == null) {
            return;
        }
        mFsControlPanel.toggleLoadingView(false);
        if (NBViewCompat.isShowing(mFsNetErrView)) {
            NBViewCompat.changeVisibility(mFsNetErrView, View.GONE);
        }
    }

    public void notifyNoNetBufferNotEnough() {
        NBViewCompat.changeVisibility(mFsNetErrView, View.VISIBLE);
    }

    /**
     * Refreshes the title info and the previous/next buttons for the new video. It is called from
     * this fragment's own list clicks as well as from the activity.
     */
    public void notifyVideoChange(VideoBean data) {
        if (mFsControlPanel == null) {
            return;
        }
        mFsControlPanel.setVideoInfo(data);
        if (target() != null) {
            mFsControlPanel.setChangeSeriesVisibility(!target().isFirstVideo(data), !target().isLastVideo(data));
        }
    }

    public void notifyVideoSourceLoading(boolean loading) {
        if (mFsControlPanel == null) {
            return;
        }
        mFsControlPanel.toggleLoadingView(loading);
    }

    /**
     * Receives the result of the queryMarkStatus call started in initData.
     */
    public void onMarkStatus(boolean isMark) {
        if (mFsControlPanel == null) {
            return;
        }
        mFsControlPanel.setMarkStatus(isMark);
    }

    //*************************************************** 横屏播放器相关 ********************************************************** //

    /**
     * video container 恢复动画
     */
    public final void startVideoZoomInAnimator() {

        // width animator part

        int targetWidth = (int) getResources().getDimension(R.dimen.newbee_dp_284);
        // With a single value, each of these animators starts from the container's current scale
        // and ends at 1. This works whether the panel is fully open at 0.542 or caught
        // mid-animation.
        ObjectAnimator fullScreenVideoScaleXAnim = ObjectAnimator.ofFloat(mFsVideoContainer, "scaleX", 1.0f);
        ObjectAnimator fullScreenVideoScaleYAnim = ObjectAnimator.ofFloat(mFsVideoContainer, "scaleY", 1.0f);
        // The panel width always animates from the full 284dp to 0, whatever width it currently
        // has.
        ValueAnimator animator = ValueAnimator.ofInt(targetWidth, 0);
        animator.addUpdateListener(animation -> {
            int width = (int) animation.getAnimatedValue();
            if (mFsChooseSeriesContainer != null) {
                ViewGroup.LayoutParams layoutParams = mFsChooseSeriesContainer.getLayoutParams();
                layoutParams.width = width;
                mFsChooseSeriesContainer.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // onVideoZoomIn runs from this listener's onAnimationStop callback. That callback restores
        // the control panel and drops the container's tap handler.
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStop(Animator animation) {
                onVideoZoomIn();
            }
        });
        // All three run together, so the video grows back as the series panel narrows.
        animatorSet.playTogether(fullScreenVideoScaleXAnim, fullScreenVideoScaleYAnim, animator);
        animatorSet.start();
    }

    public final void onVideoZoomIn() {
        if (mFsVideoContainer == null) {
            return;
        }
        // Removing the handler stops taps on the full-size video from starting another zoom-in.
        mFsVideoContainer.setOnClickListener(null);
        // animation ends
        mFsControlPanel.setVisibility(View.VISIBLE);
    }

    public final void onVideoZoomOut() {
        // Returns early if the views are not set up yet. Otherwise it hides the controls and makes
        // a tap on the shrunken video restore full screen.
        if (mFsVideoContainer == null || mFsControlPanel == null) {
            return;
        }
        // animation ends
        mFsVideoContainer.setOnClickListener(v -> startVideoZoomInAnimator());
        mFsControlPanel.setVisibility(View.GONE);
        // Title, update text and list are filled only when an album exists. Without one, the panel
        // opens with whatever those views already show.
        if (target().getAlbum() != null) {
            TextView fsAlbumTitle = findViewById(R.id.fs_choose_series_album_title);
            // Appends " · " to the album title. For an album titled "Show", the view reads "Show ·
            // ", followed by the separate update view.
            fsAlbumTitle.setText(String.format("%s · ", target().getAlbum().getAlbumTitle()));

            TextView updateView = findViewById(R.id.update_view);
            updateView.setText(target().getAlbum().getAlbumUpdateSerialNoDesc());

            RecyclerView fullScreenChooseSeries = findViewById(R.id.full_screen_choose_series);
            RecyclerViewUtil.removeSimpleAnimator(fullScreenChooseSeries);
            // A new layout manager and a new adapter are set each time the panel opens. The
            // adapter's click handler routes taps to onItemClick.
            fullScreenChooseSeries.setLayoutManager(new LinearLayoutManagerWrapper(requireContext()));
            mChooseSeriesAdapter = new NBVodPlayerFsChooseSeriesAdapter();
            mChooseSeriesAdapter.setOnItemClickListener((adapter, view, position) ->
                    onItemClick(mChooseSeriesAdapter, position)
            );
            fullScreenChooseSeries.setAdapter(mChooseSeriesAdapter);
            // The playing flags are set and the scroll is requested after setAdapter, so
            // getRecyclerView inside refreshPlayingItem can reach the list. The list data is
            // handed to the adapter after that.
            refreshPlayingItem(target().getAlbum().getAnthologies(), true);
            mChooseSeriesAdapter.setNewInstance(target().getAlbum().getAnthologies());
        }
    }

    public final void onItemClick(NBVodPlayerFsChooseSeriesAdapter adapter, int position) {
        // Offline taps do nothing. The check uses the application context rather than the
        // fragment's.
        if (!NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
            return;
        }
        VideoBean videoBean = adapter.getItem(position);

        // step 1 : play video
        notifyVideoChange(videoBean);
        // Order matters: the panel and the activity learn the new video first. That way
        // refreshPlayingItem compares serial numbers against this video, and only then is its
        // source fetched.
        target().fullScreenNotifyVideoChange(videoBean);

        // step 2 : update playing item
        if (target() != null && target().getAlbum() != null) {
            refreshPlayingItem(target().getAlbum().getAnthologies(), false);
            // The whole list is rebound because the playing flag can change on any row, not only
            // the tapped one.
            adapter.notifyDataSetChanged();
        }
        // Fetches the source for the tapped video's id at its stated definition.
        target().sendFetchVideoSourceRequest(videoBean.getVid(), videoBean.getDefinition());
    }

    /**
     * Marks each episode whose serial number equals the current video's as playing, and clears the
     * rest. For serial numbers 1, 2, 3 with 2 playing, playingIndex becomes 1. With no match, or
     * no current video, it stays 0, so a scroll goes to the top.
     */
    public final void refreshPlayingItem(List<VideoBean> anthologies, boolean selectedByScroll) {
        if (anthologies == null || anthologies.isEmpty()) {
            return;
        }

        int playingIndex = 0, currIndex = 0;
        for (VideoBean item : anthologies) {
            item.setPlaying(target().getVideo() != null && item.getSerialno() == target().getVideo().getSerialno());
            if (item.getPlaying()) {
                playingIndex = currIndex;
            }
            currIndex++;
        }
        try {
            // Scrolls only on panel open (selectedByScroll) and only when an adapter exists. A tap
            // inside the list keeps the user's scroll position.
            if (mChooseSeriesAdapter != null && playingIndex >= 0 && selectedByScroll) {
                mChooseSeriesAdapter.getRecyclerView().scrollToPosition(playingIndex);
            }
        } catch (Exception e) {
            // Any exception from the scroll is printed and ignored, so the flag updates already
            // made still stand.
            e.printStackTrace();
        }
    }

    /**
     * video container 缩放动画
     */
    public final void startVideoZoomOutAnimator() {

        // The pivot sits 80dp from the left, at mid-height, so the shrunken video stays near the
        // left edge. For example, if the view is 2000px wide and the pivot is 240px, the right
        // edge moves to 240 + 0.542 × 1760 ≈ 1194px. That frees the right side for the series
        // panel.
        mFsVideoContainer.setPivotX(ScreenUtil.dp2px(mContext, 80));
        mFsVideoContainer.setPivotY(mFsVideoContainer.getHeight() / 2f);

        // width animator part
        int targetWidth = (int) getResources().getDimension(R.dimen.newbee_dp_284);

        ObjectAnimator fullScreenVideoScaleXAnim = ObjectAnimator.ofFloat(mFsVideoContainer, "scaleX", 1.000f, 0.542f);
        ObjectAnimator fullScreenVideoScaleYAnim = ObjectAnimator.ofFloat(mFsVideoContainer, "scaleY", 1.000f, 0.542f);
        // Widens the series container from 0 to 284dp, in step with the shrinking video.
        ValueAnimator animator = ValueAnimator.ofInt(0, targetWidth);
        animator.addUpdateListener(animation -> {
            int width = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = mFsChooseSeriesContainer.getLayoutParams();
            layoutParams.width = width;
            mFsChooseSeriesContainer.setLayoutParams(layoutParams);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStop(Animator animation) {
                // Runs when the set stops. It hides the controls, fills the series list and arms
                // the tap-to-restore handler.
                onVideoZoomOut();
            }
        });
        animatorSet.playTogether(fullScreenVideoScaleXAnim, fullScreenVideoScaleYAnim, animator);
        animatorSet.start();
    }

}
