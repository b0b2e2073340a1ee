/*
 * Base overlay drawn over the video: a play/pause Lottie button, previous and next buttons, an
 * operation view and a control bar, with subclasses supplying these views through data binding.
 * The constructor calls onCreateDataBinding() first so the accessors work. isPlay mirrors the
 * playback state pushed in through onPlaybackStatusChange. mClickPlay records that a change came
 * from a user click, so playAnim animates the switch in that case and otherwise jumps straight to
 * the final frame. Progress, seek and orientation calls are forwarded to the control bar.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.player.i.ChangeSeriesClickListener;
import com.cyvenor.newbee.ui.view.player.i.INBPlayerControlLayer;
import com.cyvenor.newbee.ui.view.player.i.NBTagClickListener;
import com.cyvenor.newbee.ui.view.player.i.OnOptListener;
import com.cyvenor.newbee.ui.view.player.i.OnSwitchAndSeekListener;
import com.cyvenor.newbee.ui.view.player.i.PlayOrPauseChangeListener;
import com.cyvenor.newbee.utils.NBViewCompat;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * description：控制动画层
 */
public abstract class NBControlLayer extends SkinCompatFrameLayout implements INBPlayerControlLayer {

    public abstract NBControlBar controlBar();

    public abstract void setAlbumDetailClickListener(View.OnClickListener clickListener);

    public abstract NBOperationView operationView();

    public abstract void setTagClickListener(NBTagClickListener listener);

    public abstract LottieAnimationView playOrPauseCheckBox();

    public abstract View playFrontView();

    public abstract View playNextView();

    public abstract void setVideoInfo(VideoBean videoBean);

    public abstract void setAlbumInfo(AlbumBean albumBean);

    public abstract void setChooseEpisodesClickListener(View.OnClickListener clickListener);

    public void setAlbumDetailVisible(boolean visible) {

    }

    public abstract void onCreateDataBinding();

    public void setOnSeekListener(OnSwitchAndSeekListener listener) {
        controlBar().setSwitchAndSeekListener(listener);
    }

    /**
     * 设置前后集按钮是否显示
     */
    public void setChangeSeriesViewVisibility(boolean isShowFront, boolean isShowNext) {
        // GONE removes each button from layout rather than leaving an empty gap.
        NBViewCompat.changeVisibility(playFrontView(), isShowFront ? View.VISIBLE : View.GONE);
        NBViewCompat.changeVisibility(playNextView(), isShowNext ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置前后集点击
     */
    public void setOnChangeSeriesClickListener(ChangeSeriesClickListener listener) {
        // The null checks let layers without these buttons, such as the portrait layer, skip this
        // wiring.
        if (playFrontView() != null) {
            playFrontView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFrontClick();
                    }
                }
            });
        }
        if (playNextView() != null) {
            playNextView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNextClick();
                    }
                }
            });
        }
    }

    public void switchUIVisible(boolean canShowUI) {
        controlBar().switchUIVisible(canShowUI);
    }

    /**
     * -1 means no pending click. 0 or 1 records isPlay at the moment of a click and is consumed by
     * the next playAnim.
     */
    public int mClickPlay = -1;

    /**
     * 设置播放暂停按钮点击
     */
    public void setOnPlayOrPauseChangeListener(PlayOrPauseChangeListener listener) {
        playOrPauseCheckBox().setOnClickListener(view -> {
            if (listener != null) {
                // Only the request is sent here. isPlay and the icon change later, when
                // onPlaybackStatusChange reports the new state. With no listener, the click does
                // nothing.
                mClickPlay = isPlay ? 1 : 0;
                listener.onPlayOrPauseChange(!isPlay);
            }
        });
    }

    /**
     * 设置操作按钮监听
     */
    public void setOptionViewListener(OnOptListener listener) {
        operationView().setOnOptListener(listener);
    }

    /**
     * 更新是否标记追看
     */
    public void setMarkStatus(boolean isMark) {
        operationView().setMarkStatus(isMark);
    }

    /**
     * The last reported playback state. The play/pause button sends its negation as the requested
     * state.
     */
    public boolean isPlay = false;

    public NBControlLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateDataBinding();
    }

    public NBControlLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 播放暂停回调
     */
    public void onPlaybackStatusChange(boolean isPlaying) {
        // The state is stored first because playAnim picks the animation asset from isPlay.
        this.isPlay = isPlaying;
        playAnim(false);
    }

    public void setProgress(int progress, int duration) {
        // Both calls go through the control bar, which ignores them while the user is dragging.
        controlBar().setProgress(progress);
        controlBar().setDuration(duration);
    }

    public final void playAnim(boolean noAnim) {
        // A running animation is cancelled first so that the newly loaded asset starts from the
        // beginning.
        if (playOrPauseCheckBox().isAnimating()) {
            playOrPauseCheckBox().cancelAnimation();
        }
        // Paused loads the pause asset and playing loads the play asset.
        if (!isPlay) {
            playOrPauseCheckBox().setAnimation("lottie_player_pause.json");
        } else {
            playOrPauseCheckBox().setAnimation("lottie_player_play.json");
        }
        // only animate after a user click; otherwise jump to the final frame
        if (mClickPlay > -1) {
            playOrPauseCheckBox().playAnimation();
        } else {
            playOrPauseCheckBox().setProgress(1f);
        }
        // Reset here so that later state reports without a click, such as a status change that
        // does not come from the button, snap to the final frame.
        mClickPlay = -1;
    }
}
