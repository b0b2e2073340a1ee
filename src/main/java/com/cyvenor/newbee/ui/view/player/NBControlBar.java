/*
 * Base for the player's progress bar. It keeps a seek bar and its progress and duration labels in
 * step with playback, and it reports seek gestures and orientation-switch taps to a single
 * OnSwitchAndSeekListener. Subclasses provide the views; the constructor calls
 * onCreateDataBinding() before init(), so the views exist when init() attaches listeners. While
 * the user drags, mDragging is true, and setProgress and setDuration return early so playback
 * updates do not move the thumb under the finger. A touch listener on the optional container
 * enlarges the seek bar's touch target vertically.
 */
package com.cyvenor.newbee.ui.view.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.ui.view.player.i.OnSwitchAndSeekListener;
import com.cyvenor.newbee.utils.NBViewCompat;
import com.cyvenor.newbee.utils.StringUtil;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * description：控制条（进度条，切换横竖屏）
 */
public abstract class NBControlBar extends SkinCompatRelativeLayout {

    public abstract TextView durationTextView();

    public abstract TextView progressTextView();

    public abstract View switchOrientation();

    public abstract SeekBar seekBar();

    public abstract FrameLayout seekBarContainer();

    /**
     * Must create the views that the accessors return. It runs from the base constructor before
     * init() reads any of them.
     */
    public abstract void onCreateDataBinding();

    public void onSwitchUiVisibleChange(boolean visible) {

    }

    public void reset() {

    }

    /**
     * 设置切换横竖屏和拖拽事件监听
     */
    public void setSwitchAndSeekListener(OnSwitchAndSeekListener listener) {
        this.mListener = listener;
    }

    public OnSwitchAndSeekListener mListener;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, or as set by setDragging(). While
     * it is true, setProgress and setDuration are ignored.
     */
    public boolean mDragging;

    public NBControlBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBControlBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateDataBinding();
        init();
    }

    /**
     * Overrides must call super. This runs from the constructor, so every accessor except
     * seekBarContainer() must return a non-null view by then.
     */
    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    public void init() {
        NBViewCompat.expandTouchArea(switchOrientation());
        switchOrientation().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSwitch();
                }
            }
        });
        seekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the labels here. Programmatic updates go through
                // setProgress, which sets its own label.
                if (!fromUser) {
                    return;
                }
                // The duration label is rewritten here as well, because setDuration is skipped
                // while dragging.
                durationTextView().setText(String.format(" / %s", StringUtil.getVideoFormatTime(seekBar.getMax())));
                progressTextView().setText(StringUtil.getVideoFormatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mListener != null) {
                    // Passes the bar's max as well, which is the last value given to setDuration
                    // before the drag began.
                    mListener.onStopTrackingTouch(seekBar.getProgress(), seekBar.getMax());
                }
            }
        });
        if (seekBarContainer() != null) {
            seekBarContainer().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches inside the seek bar's horizontal extent and within 200 px above or
                    // below it are redirected to the bar. The hit rect is in the parent's
                    // coordinates. Example: a rect with top 500 and bottom 540 accepts y from 300
                    // to 740.
                    Rect seekBarBounds = new Rect();
                    seekBar().getHitRect(seekBarBounds);
                    boolean isOnSeekBarVerticalBounds = event.getY() >= (seekBarBounds.top - 200) &&
                            event.getY() <= (seekBarBounds.bottom + 200);
                    boolean isOnSeekBarHorizontalBounds = event.getX() >= seekBarBounds.left && event.getX() <= seekBarBounds.right;

                    if (isOnSeekBarVerticalBounds && isOnSeekBarHorizontalBounds) {
                        float y = seekBarBounds.top + (seekBarBounds.height() / 2);
                        // x is shifted into the bar's own coordinates and held within 0..width.
                        // Example: left 40, width 600 and a touch at x 100 give x 60.
                        float x = event.getX() - seekBarBounds.left;
                        if (x < 0) {
                            x = 0;
                        } else if (x > seekBarBounds.width()) {
                            x = seekBarBounds.width();
                        }
                        MotionEvent hitEvent = MotionEvent.obtain(event.getDownTime(),
                                event.getEventTime(),
                                event.getAction(),
                                x,
                                y,
                                event.getMetaState());
                        // The synthetic event is recycled after dispatch. Touches outside the zone
                        // return false, so they fall through to other handlers.
                        boolean handled = seekBar().onTouchEvent(hitEvent);
                        hitEvent.recycle();
                        return handled;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * GONE removes the orientation button from layout. Subclasses react through
     * onSwitchUiVisibleChange.
     */
    public void switchUIVisible(boolean canShowUI) {
        switchOrientation().setVisibility(canShowUI ? VISIBLE : GONE);
        onSwitchUiVisibleChange(canShowUI);
    }

    /**
     * 设置视频时长
     */
    public void setDuration(int duration) {
        if (mDragging) {
            return;
        }
        // The bar's max is the duration, so progress values must use the same unit. The label
        // shows the formatted time after " / ".
        seekBar().setMax(duration);
        durationTextView().setText(String.format(" / %s", StringUtil.getVideoFormatTime(duration)));
    }

    /**
     * 设置视频进度
     */
    public void setProgress(int progress) {
        if (mDragging) {
            return;
        }
        // SeekBar clamps progress to the current max, so the value shown depends on the last
        // setDuration call.
        seekBar().setProgress(progress);
        progressTextView().setText(StringUtil.getVideoFormatTime(progress));
    }

    /**
     * 设置是否正在拖拽，拖拽时不更新进度和时长
     */
    public void setDragging(boolean dragging) {
        this.mDragging = dragging;
    }
}
