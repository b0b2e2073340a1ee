/*
 * Landscape player control panel: it inflates its own layout through data binding and hands the
 * base panel each of its views through the accessor overrides. It also adds a definition picker.
 * The control bar's definition button fades the picker in. Picking an item fades it out, reports
 * the index to the panel listener and shows the chosen label on the bar. While the picker is open,
 * the base panel's auto-hide message is held back.
 */
package com.cyvenor.newbee.ui.view.player;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlPanelLandscapeBinding;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener;
import com.cyvenor.newbee.ui.view.player.i.OnControlPanelListener;
import com.cyvenor.newbee.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏控制面板
 */

public class NBControlPanelLandscape extends NBControlPanel {

    /**
     * Set only by onCreateDataBinding; every accessor below reads through it, so none of them work
     * before that inflate has run.
     */
    public NewbeeViewPlayerControlPanelLandscapeBinding mDB;

    public NBControlPanelLandscape(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBControlPanelLandscape(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateDataBinding() {
        // Attaches the inflated layout to this panel (attachToParent is true), so the binding root
        // becomes a child of this view.
        mDB = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.newbee_view_player_control_panel_landscape, this, true);
    }

    @Override
    public void init() {
        // The base setup runs first; the code below reaches mDB.controlLayer and mDB.dsDef, which
        // come from the binding.
        super.init();

        // Five definition labels in list order; the picker reports a selection by its index in
        // this list, and that index goes unchanged to onDefinitionChange.
        List<String> items = new ArrayList<>();
        items.add("流畅");
        items.add("标清");
        items.add("高清");
        items.add("超清");
        items.add("蓝光");

        ((NBControlBarLandscape) mDB.controlLayer.controlBar()).setDefinitionListener(view -> {
            defViewToggle(true);
        });

        mDB.dsDef.setOnDefinitionListener(new NBDefinitionPanel.OnDefinitionListener() {
            @Override
            public void onDefinition(@NonNull View view, int index, boolean clicked, String text) {
                // Only a real click closes the picker and notifies the panel listener. The bar
                // label below is updated even when clicked is false.
                if (clicked) {
                    defViewToggle(false);
                    // The listener is read into a local once, so the null check and the call use
                    // the same reference.
                    OnControlPanelListener l = mControlPanelListener;
                    if (l != null) {
                        l.onDefinitionChange(index);
                    }
                }
                ((NBControlBarLandscape) mDB.controlLayer.controlBar()).setDefinition(text);
            }

            @Override
            public void onPanelHide() {
                defViewToggle(false);
            }
        });
        // Fills the picker with the five labels and passes 3 along with them.
        mDB.dsDef.addItems(items, 3);
    }

    /**
     * While the panel is open, pending MSG_AUTO_HIDE is removed. It is posted again with
     * AUTO_HIDE_DELAY only after the fade-out ends, so its countdown restarts each time the
     * panel closes.
     */
    public final void defViewToggle(boolean show) {
        if (show) {
            removeMessage(MSG_AUTO_HIDE);
            mDB.dsDef.setVisibility(VISIBLE);
            // Visibility is set before the 300 ms fade-in starts, so the view is on screen while
            // its alpha rises.
            AnimationUtils.playFadeInTogether(300, null, mDB.dsDef);
        } else {
            AnimationUtils.playFadeOutTogether(300, new SimpleAnimatorListener() {
                @Override
                public void onAnimationStop(Animator animation) {
                    // GONE is applied only after the fade-out ends; hiding it earlier would cut
                    // the animation off.
                    mDB.dsDef.setVisibility(GONE);
                    sendMessage(MSG_AUTO_HIDE, AUTO_HIDE_DELAY);
                }
            }, mDB.dsDef);
        }
    }

    @Override
    public View rootView() {
        return mDB.root;
    }

    @Override
    public NBControlLayer controlLayer() {
        return mDB.controlLayer;
    }

    @Override
    public ProgressBar progressBar() {
        return mDB.defaultProgress;
    }

    @Override
    public View loadingView() {
        return mDB.loadingMask;
    }

    @Override
    public ImageView coverView() {
        return mDB.videoCover;
    }

    @Override
    public View seekContainer() {
        return mDB.seekContainer;
    }

    @Override
    public View shadowView() {
        return mDB.shadow;
    }

    @Override
    public SeekBar seekBar() {
        return mDB.seekBar;
    }

    @Override
    public TextView seekProgressTv() {
        return mDB.seekProgress;
    }

    @Override
    public TextView seekDurationTv() {
        return mDB.seekDuration;
    }

    @Override
    public View noticeSpeedUpView() {
        return mDB.noticeSpeedUp;
    }

    @Override
    public LottieAnimationView collectLottie() {
        return mDB.lottieMark;
    }

    @Override
    public void setAlbumInfo(AlbumBean albumInfo) {
        // Unlike the portrait panel, the cover here is loaded whenever albumInfo is non-null,
        // whatever mShowCover holds.
        super.setAlbumInfo(albumInfo);

        if (albumInfo != null) {
            NBImageLoadService.load(getContext(),
                    ImageConfigImpl.builder().imageView(coverView()).url(albumInfo.getCrossImg()).build());
        }
    }

    @Override
    public int seekPrecision() {
        // Evaluates to 100000, against 60000 in the portrait panel.
        return 10 * 10 * 1000;
    }
}
