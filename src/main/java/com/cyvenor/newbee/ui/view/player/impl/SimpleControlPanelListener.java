/*
 * Gives every control-panel callback declared here an empty body, so a listener can override only
 * the events it handles and leave the others as no-ops.
 */
package com.cyvenor.newbee.ui.view.player.impl;

import android.view.View;

import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.ui.view.player.i.OnControlPanelListener;

/**
 * Abstract even though every method shown has a body, so it has to be subclassed before use,
 * usually as an anonymous class.
 */
public abstract class SimpleControlPanelListener implements OnControlPanelListener {
    @Override
    public void onDefinitionChange(int newDef) {

    }

    @Override
    public void onPlayNextClick() {

    }

    @Override
    public void onPlayFrontClick() {

    }

    @Override
    public void onStartTrackingTouch(int value) {

    }

    @Override
    public void onToggleMenu(boolean show) {

    }

    @Override
    public void onLayerSingleTab() {

    }

    @Override
    public void onMark(boolean marked) {

    }

    @Override
    public void onChooseEpisodesClick(View v) {

    }

    @Override
    public void onTag(NBVideoTagBean tag) {

    }

    @Override
    public void onSwitchOrientation() {

    }

    @Override
    public void onShowFilmIntro() {

    }
}
