/*
 * Implements the surface holder callbacks as no-ops, so subclasses override only the ones they
 * need.
 */
package com.cyvenor.newbee.bcal.player;

public abstract class SurfaceHolderListenerAdapter implements INBMediaPlayerService.SurfaceHolderListener{
    @Override
    public void surfaceCreated() {

    }


    @Override
    public void surfaceChanged() {

    }

    @Override
    public void surfaceDestroyed() {

    }
}
