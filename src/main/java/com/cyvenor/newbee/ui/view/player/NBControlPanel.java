package com.cyvenor.newbee.ui.view.player;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.player.i.ChangeSeriesClickListener;
import com.cyvenor.newbee.ui.view.player.i.NBTagClickListener;
import com.cyvenor.newbee.ui.view.player.i.OnControlPanelListener;
import com.cyvenor.newbee.ui.view.player.i.OnOptListener;
import com.cyvenor.newbee.ui.view.player.i.OnSwitchAndSeekListener;
import com.cyvenor.newbee.ui.view.player.i.PlayOrPauseChangeListener;
import com.cyvenor.newbee.utils.NBViewCompat;
import com.cyvenor.newbee.utils.StringUtil;

/**
 * description：点播控制面板
 * <p>
 * Shared part of the portrait and landscape panels. The subclass inflates its layout in
 * onCreateDataBinding and hands out its views; this class wires the control layer to the
 * OnControlPanelListener and handles the touches on rootView(): a tap shows or hides the controls
 * (they hide again 7 s after the last action while playing), a long press plays sped up until
 * release, and a horizontal drag seeks by up to seekPrecision() ms across the width, shown in the
 * seek container and committed on release. Vertical drags change brightness and volume
 * (NBVideoGestureView). Positions and durations are in ms.
 */
public abstract class NBControlPanel extends NBVideoGestureView {

    public enum Status {
        // 播放中：控制层隐藏，只显示底部进度条
        PLAYING,
        // 控制层显示
        CONTROLLING,
        // 手势拖动进度
        SEEKING
    }

    /**
     * Message that hides the controls, sent AUTO_HIDE_DELAY ms after the last action.
     */
    public static final int MSG_AUTO_HIDE = 2;
    public static final long AUTO_HIDE_DELAY = 7000;

    public OnControlPanelListener mControlPanelListener;
    /**
     * Set by setShowCover: the cover image is shown until playback starts.
     */
    public boolean mShowCover;
    public Status mStatus = Status.CONTROLLING;
    public boolean mPlaying;
    public AlbumBean mAlbum;
    public VideoBean mVideo;
    public int mPosition;
    public int mDuration;

    public GestureDetectorCompat mGestureDetector;
    public boolean mInLongPress;
    /**
     * A drag seek is under way: it started from mSeekStartPosition and now points at mSeekPosition.
     */
    public boolean mSeeking;
    public int mSeekStartPosition;
    public int mSeekPosition;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // While paused the controls stay until tapped away.
            if (msg.what == MSG_AUTO_HIDE && mPlaying && mStatus == Status.CONTROLLING) {
                setStatus(Status.PLAYING);
            }
        }
    };

    public NBControlPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding must exist before init() reaches the view getters.
        onCreateDataBinding();
        init();
    }

    public abstract void onCreateDataBinding();

    public abstract NBControlLayer controlLayer();

    /**
     * Thin progress line shown while the controls are hidden.
     */
    public abstract ProgressBar progressBar();

    public abstract View loadingView();

    public abstract ImageView coverView();

    /**
     * Shown while a drag seek is under way, with seekBar, seekProgressTv and seekDurationTv.
     */
    public abstract View seekContainer();

    /**
     * Dims the video behind the controls.
     */
    public abstract View shadowView();

    public abstract SeekBar seekBar();

    public abstract TextView seekProgressTv();

    public abstract TextView seekDurationTv();

    /**
     * Shown while a long press plays sped up.
     */
    public abstract View noticeSpeedUpView();

    /**
     * Played once when the video gets marked.
     */
    public abstract LottieAnimationView collectLottie();

    /**
     * The span in ms that a drag across the whole width seeks.
     */
    public abstract int seekPrecision();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        super.init();
        mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // true keeps the rest of the gesture coming.
                mInLongPress = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setStatus(mStatus == Status.PLAYING ? Status.CONTROLLING : Status.PLAYING);
                if (mControlPanelListener != null) {
                    mControlPanelListener.onLayerSingleTab();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mSeeking) {
                    return;
                }
                mInLongPress = true;
                NBViewCompat.changeVisibility(noticeSpeedUpView(), VISIBLE);
                if (mControlPanelListener != null) {
                    mControlPanelListener.onSpeedUpChange(true);
                }
            }
        });
        rootView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = mGestureDetector.onTouchEvent(event);
                // Seek, brightness and volume.
                onTouchEvent(v, event);
                int action = event.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mInLongPress) {
                    mInLongPress = false;
                    NBViewCompat.changeVisibility(noticeSpeedUpView(), GONE);
                    if (mControlPanelListener != null) {
                        mControlPanelListener.onSpeedUpChange(false);
                    }
                }
                return handled;
            }
        });

        NBControlLayer layer = controlLayer();
        layer.setOnSeekListener(new OnSwitchAndSeekListener() {
            @Override
            public void onSwitch() {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onSwitchOrientation();
                }
            }

            @Override
            public void onStartTrackingTouch(int curProgress) {
                // The controls stay while the thumb is held.
                removeMessage(MSG_AUTO_HIDE);
                if (mControlPanelListener != null) {
                    mControlPanelListener.onStartTrackingTouch(curProgress);
                }
            }

            @Override
            public void onStopTrackingTouch(int curProgress, int mMaxProgress) {
                sendMessage(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
                if (mControlPanelListener != null) {
                    mControlPanelListener.onStopTrackingTouch(curProgress, mMaxProgress);
                }
            }
        });
        layer.setOnChangeSeriesClickListener(new ChangeSeriesClickListener() {
            @Override
            public void onNextClick() {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onPlayNextClick();
                }
            }

            @Override
            public void onFrontClick() {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onPlayFrontClick();
                }
            }
        });
        layer.setOnPlayOrPauseChangeListener(new PlayOrPauseChangeListener() {
            @Override
            public void onPlayOrPauseChange(boolean isPlaying) {
                restartAutoHide();
                if (mControlPanelListener != null) {
                    mControlPanelListener.onPlayPauseChange(isPlaying);
                }
            }
        });
        layer.setOptionViewListener(new OnOptListener() {
            @Override
            public void onMark(boolean marked) {
                restartAutoHide();
                if (marked) {
                    playCollectAnim();
                }
                if (mControlPanelListener != null) {
                    mControlPanelListener.onMark(marked);
                }
            }
        });
        layer.setTagClickListener(new NBTagClickListener() {
            @Override
            public void onTagClick(NBVideoTagBean videoTag) {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onTag(videoTag);
                }
            }
        });
        layer.setAlbumDetailClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onShowFilmIntro();
                }
            }
        });
        layer.setChooseEpisodesClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlPanelListener != null) {
                    mControlPanelListener.onChooseEpisodesClick(v);
                }
            }
        });

        LottieAnimationView collect = collectLottie();
        if (collect != null) {
            collect.setVisibility(GONE);
            collect.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStop(Animator animation) {
                    collect.setVisibility(GONE);
                }
            });
        }
        NBViewCompat.changeVisibility(noticeSpeedUpView(), GONE);
        NBViewCompat.changeVisibility(seekContainer(), GONE);
        setStatus(Status.CONTROLLING);
    }

    public void setControlPanelListener(OnControlPanelListener listener) {
        mControlPanelListener = listener;
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Replaces a pending message of the same kind.
     */
    public void sendMessage(int what, long delay) {
        mHandler.removeMessages(what);
        mHandler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * PLAYING hides the controls and shows the thin progress line, CONTROLLING shows the controls
     * (hidden again after AUTO_HIDE_DELAY while playing), SEEKING shows only the seek container.
     */
    public void setStatus(Status status) {
        if (status == null) {
            return;
        }
        boolean wasControlling = mStatus == Status.CONTROLLING;
        mStatus = status;
        switch (status) {
            case PLAYING:
                removeMessage(MSG_AUTO_HIDE);
                NBViewCompat.changeVisibility(controlLayer(), GONE);
                NBViewCompat.changeVisibility(shadowView(), GONE);
                NBViewCompat.changeVisibility(seekContainer(), GONE);
                NBViewCompat.changeVisibility(progressBar(), VISIBLE);
                break;
            case CONTROLLING:
                NBViewCompat.changeVisibility(controlLayer(), VISIBLE);
                NBViewCompat.changeVisibility(shadowView(), VISIBLE);
                NBViewCompat.changeVisibility(seekContainer(), GONE);
                NBViewCompat.changeVisibility(progressBar(), GONE);
                sendMessage(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
                break;
            case SEEKING:
                removeMessage(MSG_AUTO_HIDE);
                NBViewCompat.changeVisibility(controlLayer(), GONE);
                NBViewCompat.changeVisibility(shadowView(), VISIBLE);
                NBViewCompat.changeVisibility(seekContainer(), VISIBLE);
                NBViewCompat.changeVisibility(progressBar(), GONE);
                break;
            default:
                break;
        }
        boolean controlling = status == Status.CONTROLLING;
        if (controlling != wasControlling && mControlPanelListener != null) {
            mControlPanelListener.onToggleMenu(controlling);
        }
    }

    /**
     * An action on the controls keeps them up for another AUTO_HIDE_DELAY.
     */
    public final void restartAutoHide() {
        if (mStatus == Status.CONTROLLING) {
            sendMessage(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
        }
    }

    public void setAlbumInfo(AlbumBean albumInfo) {
        mAlbum = albumInfo;
        controlLayer().setAlbumInfo(albumInfo);
    }

    public void setVideoInfo(VideoBean videoInfo) {
        mVideo = videoInfo;
        controlLayer().setVideoInfo(videoInfo);
    }

    /**
     * 播放状态变化
     */
    public void setPlaybackStatusChange(boolean isPlaying) {
        mPlaying = isPlaying;
        controlLayer().onPlaybackStatusChange(isPlaying);
        if (mStatus == Status.CONTROLLING) {
            if (isPlaying) {
                sendMessage(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
            } else {
                removeMessage(MSG_AUTO_HIDE);
            }
        }
    }

    public void setMarkStatus(boolean isMark) {
        controlLayer().setMarkStatus(isMark);
    }

    public void setAlbumDetailVisible(boolean visible) {
        controlLayer().setAlbumDetailVisible(visible);
    }

    /**
     * Whether the orientation switch on the control bar is shown.
     */
    public void switchUIVisible(boolean canShowUI) {
        controlLayer().switchUIVisible(canShowUI);
    }

    public void setProgress(int position, int duration) {
        mPosition = position;
        mDuration = duration;
        controlLayer().setProgress(position, duration);
        // The maximum first, so the position is not clamped to the old one.
        progressBar().setMax(duration);
        progressBar().setProgress(position);
    }

    public void toggleLoadingView(boolean show) {
        NBViewCompat.changeVisibility(loadingView(), show ? VISIBLE : GONE);
    }

    public void toggleVideoCover(boolean show) {
        NBViewCompat.changeVisibility(coverView(), show ? VISIBLE : GONE);
    }

    /**
     * Shows the cover; setVideoInfo then loads the video's image into it.
     */
    public void setShowCover() {
        mShowCover = true;
        NBViewCompat.changeVisibility(coverView(), VISIBLE);
    }

    /**
     * 设置前后集按钮是否显示
     */
    public void setChangeSeriesVisibility(boolean showFront, boolean showNext) {
        controlLayer().setChangeSeriesViewVisibility(showFront, showNext);
    }

    public final void playCollectAnim() {
        LottieAnimationView collect = collectLottie();
        if (collect == null) {
            return;
        }
        collect.setVisibility(VISIBLE);
        collect.setProgress(0f);
        collect.playAnimation();
    }

    @Override
    public boolean isLongPress() {
        return mInLongPress;
    }

    /**
     * percent is the share of the width dragged since the finger went down (negative to the
     * left). For example, in portrait (60 000 ms) a drag over half the width from 10:00 points at
     * 10:30.
     */
    @Override
    public void handleSeekInternal(float percent) {
        if (mDuration <= 0 || Float.isNaN(percent) || Float.isInfinite(percent)) {
            return;
        }
        if (!mSeeking) {
            mSeeking = true;
            mSeekStartPosition = mPosition;
            setStatus(Status.SEEKING);
            if (mControlPanelListener != null) {
                mControlPanelListener.onStartTrackingTouch(mPosition);
            }
        }
        int target = (int) (mSeekStartPosition + percent * seekPrecision());
        mSeekPosition = Math.max(0, Math.min(target, mDuration));
        seekBar().setMax(mDuration);
        seekBar().setProgress(mSeekPosition);
        seekProgressTv().setText(StringUtil.getVideoFormatTime(mSeekPosition));
        seekDurationTv().setText(String.format(" / %s", StringUtil.getVideoFormatTime(mDuration)));
    }

    /**
     * Release ends a drag seek: the controls come back and the listener gets the new position.
     */
    @Override
    public void touchSurfaceUp() {
        super.touchSurfaceUp();
        if (mSeeking) {
            mSeeking = false;
            setScrolling(false);
            setStatus(Status.CONTROLLING);
            if (mControlPanelListener != null) {
                mControlPanelListener.onStopTrackingTouch(mSeekPosition, mDuration);
            }
        }
    }

    // The layouts have no volume or brightness indicator; the change itself is the feedback.
    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    public void dismissVolumeDialog() {
    }

    @Override
    public void showBrightnessDialog(int intPer) {
    }

    @Override
    public void dismissBrightnessDialog() {
    }
}
