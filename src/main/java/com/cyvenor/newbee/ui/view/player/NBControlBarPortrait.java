/*
 * Portrait control bar. It inflates its own binding layout into itself and hands the base class
 * the seek bar, its container, the two time labels and the orientation button, so all the seek and
 * label logic lives in NBControlBar.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlBarBinding;

/**
 * description：竖屏控制条
 */
public class NBControlBarPortrait extends NBControlBar {

    public NewbeeViewPlayerControlBarBinding mDB;

    public NBControlBarPortrait(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBControlBarPortrait(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor before init(). Every accessor below reads mDB and would throw
     * if called before this.
     */
    @Override
    public void onCreateDataBinding() {
        mDB = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.newbee_view_player_control_bar, this, true);
    }

    @Override
    public View switchOrientation() {
        return mDB.switchOrientation;
    }

    @Override
    public SeekBar seekBar() {
        return mDB.seekBar;
    }

    @Override
    public FrameLayout seekBarContainer() {
        return mDB.flSeekBar;
    }

    @Override
    public TextView durationTextView() {
        return mDB.duration;
    }

    @Override
    public TextView progressTextView() {
        return mDB.progress;
    }
}
