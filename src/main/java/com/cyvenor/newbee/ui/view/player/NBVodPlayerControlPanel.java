/*
 * Provides the touch overlay for a video-on-demand player: it inflates a layout holding a normal
 * control bar and a drag layer, and setState decides which of them is visible. Touches go to a
 * gesture detector, where a tap toggles HIDE and NORMAL, a horizontal scroll moves the drag seek
 * bar, and a long press requests speed-up. The touch listener then commits the drag or restores
 * normal speed on release. setProgress stores mProgress and mDuration, which the drag math uses as
 * its baseline, and a main-thread handler hides the panel five seconds after it is shown if
 * playback is running.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeLoadingView;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.utils.StringUtil;

import skin.support.widget.SkinCompatFrameLayout;

public class NBVodPlayerControlPanel extends SkinCompatFrameLayout {
    /**
     * Starts as HIDE, but init ends by switching to NORMAL, so a newly built panel is visible.
     */
    public State mState = State.HIDE;
    public GestureDetectorCompat mGestureDetector;

    // 正在滑动状态标示
    public boolean mInScrolling;
    // 是否处于长按状态
    public boolean mInLongPress;
    // 播放暂停
    public CheckBox mPlayPauseButton;
    // 进度
    public SeekBar mProgressbar;
    public TextView mDurationText;
    public TextView mCurrentProgressText;
    // 加载中图标
    public NewBeeLoadingView mLoadingView;
    // 正常状态集合
    public ViewGroup mNormalStateGroup;
    // 拖动状态集合
    public ViewGroup mDragStateGroup;
    // 拖动状态的进度
    public SeekBar mDragSeekBar;
    // 拖动显示的当前进度
    public TextView mDragCurrentProgressText;
    // 拖动显示的总时长
    public TextView mDragDurationText;
    // 全屏模式按钮
    public View mFullScreenButton;
    // 长按加速提示
    public View mSpeedUpView;
    // 进度
    public int mProgress;
    // 总长度
    public int mDuration;

    // 播放器状态
    public boolean mPlaying;

    /**
     * May stay null; every callback site checks it and skips the call, and a long press then also
     * skips showing the speed-up hint.
     */
    public OnEventListener mEventListener;

    /**
     * Only HIDE, NORMAL and DRAG change visibility; ERROR and INTERCEPT are recorded in mState but
     * leave the views as they were, and taps do not toggle from them.
     */
    public enum State {
        // 中断状态
        INTERCEPT,
        // 错误状态
        ERROR,
        // 拖动状态
        DRAG,
        // 正常状态
        NORMAL,
        // 隐藏状态
        HIDE
    }

    /**
     * Message 1 is the auto-hide timer posted by setNormalState; it hides the panel only if
     * playback is running when it fires, so a paused video keeps its controls on screen.
     */
    public Handler mInnerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (mPlaying) {
                    setState(State.HIDE);
                } else {
                    return;
                }
            }
        }
    };

    // 设置播放状态
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        // setChecked does not fire the button's click listener, so an update coming from the
        // player is not echoed back through onPlayPauseChange.
        mPlayPauseButton.setChecked(playing);
    }

    // 进度设置
    public void setProgress(int progress, int buffering) {
        // The second argument serves as the total length: it becomes the bar's max and the stored
        // mDuration that drag seeking scales against.
        mProgressbar.setMax(buffering);
        mProgressbar.setProgress(progress);
        String start = StringUtil.getVideoFormatTime(progress);
        String end = "/" + StringUtil.getVideoFormatTime(buffering);
        mCurrentProgressText.setText(start);
        mDurationText.setText(end);

        // Stored so that a new horizontal drag can start from the playback position instead of
        // from zero.
        mProgress = progress;
        mDuration = buffering;
    }

    public NBVodPlayerControlPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both constructors take attributes and run init, so all views are found and listeners
        // attached once construction returns.
        init();
    }

    public NBVodPlayerControlPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflation must come first because every findViewById below looks up children of the
        // layout just attached to this view.
        inflate(getContext(), R.layout.newbee_layout_vod_player_control_panel, this);
        // 状态集合
        mDragStateGroup = findViewById(R.id.drag_state);
        mNormalStateGroup = findViewById(R.id.normal_state);
        // 长按加速布局
        mSpeedUpView = findViewById(R.id.notice_speedUp);

        // 加载中图标
        mLoadingView = findViewById(R.id.loading_view);
        // 手势检测
        mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mInLongPress = false;
                // Returning true consumes the down event so the touch listener keeps receiving the
                // rest of the gesture; it also clears a long-press flag left from an earlier
                // touch.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Set even without a listener, so scrolling stays blocked until the finger is
                // released.
                mInLongPress = true;
                if (mEventListener != null) {
                    // 进入加速
                    mSpeedUpView.setVisibility(View.VISIBLE);
                    mEventListener.onSpeedUp();
                }
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 单击切换显示与隐藏
                if (mState == State.HIDE) {
                    setState(State.NORMAL);
                } else if (mState == State.NORMAL) {
                    setState(State.HIDE);
                }
                // In DRAG, ERROR or INTERCEPT a tap changes nothing but is still consumed.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mInLongPress) {
                    // distanceX is the previous x minus the current x, so a rightward move is
                    // negative; negating it below makes forward drags positive. Moves that are
                    // mostly vertical are ignored.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        // 只监测走横向的滚动
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (!mInScrolling) {
                            // 新的拖动从当前播放进度开始
                            mDragSeekBar.setProgress(0);
                        }
                        mInScrolling = true;
                        // 滑动后处理进度
                        handleSeekInternal(-distanceX);
                        setState(State.DRAG);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event passes through the detector first, so its callbacks have updated the
                // long-press and scrolling flags before release is checked.
                boolean res = mGestureDetector.onTouchEvent(event);
                // 滑动事件结束
                boolean end = event.getAction() == MotionEvent.ACTION_UP;
                boolean cancel = event.getAction() == MotionEvent.ACTION_CANCEL;
                // A long press takes priority: release or cancel only restores normal speed, and no
                // seek is committed.
                if (mInLongPress && (end || cancel)) {
                    mInLongPress = false;
                    if (mEventListener != null) {
                        // 关闭倍速提示
                        mSpeedUpView.setVisibility(View.GONE);

                        // 回到普通倍速
                        mEventListener.onSpeedNormal();
                    }
                } else if (mInScrolling && end) {
                    // Only ACTION_UP commits a seek; a cancel during a scroll leaves the flag set
                    // and reports nothing.
                    mInScrolling = false;

                    // 恢复设置层状态
                    setState(State.NORMAL);
                    // 回调调整进度事件
                    if (mEventListener != null) {
                        // drag控件保存了拖动的进度和总时长
                        mEventListener.onProgressChange(mDragSeekBar.getProgress(), mDragSeekBar.getMax());
                    }
                }
                return res;
            }
        });

        // 播放器控制栏
        initControlBar();
        // 拖动布局
        initDragLayer();

        //设置默认状态
        setState(State.NORMAL);
    }

    /**
     * Called from init after inflation. The play button is a CheckBox already toggled when its
     * click listener runs, so isChecked reports the newly requested state.
     */
    public final void initControlBar() {
        // 播放暂停键
        mPlayPauseButton = findViewById(R.id.play_or_pause);
        //单击事件 修改播放状态，通知外部
        mPlayPauseButton.setOnClickListener(view -> {
            if (mEventListener != null) {
                mEventListener.onPlayPauseChange(mPlayPauseButton.isChecked());
            }
        });

        // 进度条
        mProgressbar = findViewById(R.id.progress_bar);
        // 时长
        mDurationText = findViewById(R.id.duration);
        mCurrentProgressText = findViewById(R.id.current);

        // 全屏模式
        mFullScreenButton = findViewById(R.id.fullscreen_mode);
        mFullScreenButton.setOnClickListener(view -> {
            if (mEventListener != null) {
                mEventListener.onFullScreen();
            }
        });
    }

    /**
     * Only looks up the drag views; handleSeekInternal fills them during a scroll.
     */
    public final void initDragLayer() {
        // 拖动进度条
        mDragSeekBar = findViewById(R.id.drag_seek_bar);
        // 当前时长
        mDragCurrentProgressText = findViewById(R.id.drag_current_text);
        mDragDurationText = findViewById(R.id.drag_duration_text);
    }

    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    // 更改状态
    public void setState(State state) {
        // A null state is ignored and mState keeps its previous value.
        if (state == null) return;
        mState = state;
        switch (state) {
            case HIDE:
                //隐藏
                setHideState();
                break;
            // Each entry into NORMAL, from a tap or the end of a drag, restarts the five-second
            // auto-hide countdown from that moment.
            case NORMAL:
                //普通模式
                setNormalState();
                break;
            case INTERCEPT:
                setInterceptState();
                break;
            case ERROR:
                setErrorState();
                break;
            case DRAG:
                setDragState();
                break;
            default:
                break;
        }
    }

    // 普通状态
    public void setNormalState() {
        // 先移除掉所有的消息
        mInnerHandler.removeMessages(1);
        // 发送延迟消息
        mInnerHandler.sendEmptyMessageDelayed(1, 5000);

        // 设置显示设置
        mDragStateGroup.setVisibility(GONE);
        mNormalStateGroup.setVisibility(VISIBLE);
    }

    // 隐藏状态
    public void setHideState() {
        // 移除掉所有的消息
        mInnerHandler.removeMessages(1);

        // 隐藏状态布局
        mDragStateGroup.setVisibility(GONE);
        mNormalStateGroup.setVisibility(GONE);
    }

    // 错误状态
    public void setErrorState() {

    }

    // 中断状态
    public void setInterceptState() {
    }

    // 拖动状态
    public void setDragState() {
        // Called on every onScroll step, so repeated calls just keep the drag layer up.
        mDragStateGroup.setVisibility(VISIBLE);
        mNormalStateGroup.setVisibility(GONE);

    }


    /**
     * The loading indicator is independent of mState and is never touched by setState.
     */
    public void showLoadingView() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void dismissLoadingView() {
        mLoadingView.setVisibility(GONE);
    }


    // 处理滑动事件
    public final void handleSeekInternal(float distanceX) {
        Log.d("distanceX", "" + distanceX);
        // 滑动占据屏幕的百分比
        float percent = distanceX / ScreenUtil.getScreenWidth(getContext());
        // 视频的当前进度
        int current = mDragSeekBar.getProgress();
        // A drag bar at zero marks a fresh drag, since onScroll resets it, so the stored playback
        // position becomes the start point; a drag that reaches exactly zero also restarts from
        // mProgress.
        if (current <= 0) {
            current = mProgress;
        }
        // 总进度
        int duration = mDuration;
        // Formatted before the fallback below, so the label reflects the real length even when the
        // bar max becomes 100.
        String durationDesc = StringUtil.getVideoFormatTime(duration);
        // 新增加的进度
        float delta = percent * duration;
        // With no length yet, delta is already zero and the bar gets a max of 100, so the thumb
        // stays at current clamped into 0..100.
        if (duration == 0) duration = 100;
        // 最终的进度
        int finally_duration = (int) (current + delta);
        // Example: screen width 1080 and a 108 px move right give percent 0.1; with duration 600
        // and current 120, delta is 60 and the result is 180, kept within 0..duration.
        if (finally_duration < 0) finally_duration = 0;
        else if (finally_duration > duration) finally_duration = duration;

        // 进度设置
        mDragSeekBar.setMax(duration);
        // These are the values the touch listener reads on release for onProgressChange.
        mDragSeekBar.setProgress(finally_duration);
        String currentDesc = StringUtil.getVideoFormatTime(finally_duration);
        mDragCurrentProgressText.setText(currentDesc);
        mDragDurationText.setText(String.format("/ %s", durationDesc));
    }

    // 控制面板事件回调
    public interface OnEventListener {
        // 播放和暂停
        void onPlayPauseChange(boolean isChecked);

        // 进度变化
        void onProgressChange(int progress, int total);

        // 全屏模式
        void onFullScreen();

        // 加速状态
        void onSpeedUp();

        // 正常状态
        void onSpeedNormal();
    }
}
