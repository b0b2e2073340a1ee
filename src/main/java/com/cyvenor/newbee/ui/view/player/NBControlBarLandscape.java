/*
 * Landscape control bar. It inflates its own data-binding layout and maps the base class's view
 * accessors onto it, adding an episode-chooser button and a definition label. Clicks on the
 * definition label are forwarded with that label as the anchor view. The episode chooser gets an
 * enlarged touch area and a scale animation, and reset() returns it to its plain look.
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
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlBarLandscapeBinding;
import com.cyvenor.newbee.utils.NBViewCompat;

/**
 * description：横屏控制条
 */
public class NBControlBarLandscape extends NBControlBar {

    /**
     * Assigned in onCreateDataBinding(), which the base constructor calls before init(), so it is
     * already bound when the init() override below runs.
     */
    public NewbeeViewPlayerControlBarLandscapeBinding mDB;
    public OnDefinitionListener mDefinitionListener;

    /**
     * 切换清晰度监听
     */
    public interface OnDefinitionListener {

        void onDefinitionShow(View anchorView);
    }

    public NBControlBarLandscape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NBControlBarLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置选集点击监听
     */
    public void setChooseEpisodesClickListener(View.OnClickListener clickListener) {
        // A null listener still installs a wrapper that does nothing; it does not clear the click
        // handler.
        mDB.chooseEpisodesContainer.setOnClickListener(view -> {
            if (null != clickListener) {
                clickListener.onClick(view);
            }
        });
    }

    /**
     * 设置切换清晰度监听
     */
    public void setDefinitionListener(OnDefinitionListener definitionListener) {
        this.mDefinitionListener = definitionListener;
    }

    @Override
    public void init() {
        // super.init() wires the seek bar and the orientation button first. The extra setup below
        // relies on mDB already being bound.
        super.init();
        NBViewCompat.expandTouchArea(mDB.chooseEpisodesContainer, 40);
        NBViewCompat.animatorScale(mDB.chooseEpisodesContainer);
        // The listener is read at click time, so setDefinitionListener may be called after
        // construction.
        mDB.tvDefinition.setOnClickListener(view -> {
            if (mDefinitionListener != null) {
                mDefinitionListener.onDefinitionShow(view);
            }
        });
    }

    public void setDefinition(String definition) {
        mDB.tvDefinition.setText(definition);
    }

    @Override
    public void onCreateDataBinding() {
        mDB = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.newbee_view_player_control_bar_landscape, this, true);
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

    @Override
    public void reset() {
        super.reset();
        // Hides the gradient variant of the chooser and shows the plain label again.
        mDB.chooseEpisodesGradient.setVisibility(View.GONE);
        mDB.chooseEpisodes.setVisibility(View.VISIBLE);
    }
}
