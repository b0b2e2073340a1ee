/*
 * Single-method contract that lets an owner reset a player control layer.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface INBPlayerControlLayer {
    void reset();
}
