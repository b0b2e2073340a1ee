/*
 * Wraps a media player service fetched by name from the app context and forwards playback,
 * data-source, listener and query calls to it, while keeping some state of its own: the container
 * it is attached to, the current video id and def, and whether a data source has been set. Most
 * methods first check that the service exists and, if it does not, log an error and return with no
 * effect or a fallback value (0, false, -1 or null). The constructor runs init, which configures
 * the service with an optional player config. A typical order is attach, set a data source, start,
 * then detach or release. setKeyInfoData only goes through when its id and def match those last
 * given to attach or updateVideoIdAndDef.
 */
package com.cyvenor.newbee.bcal.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.model.NBPlayerConfig;

public class NBPlayer{
    /**
     * Container from the last successful attach; detach clears it, and it stays unset if the
     * service was missing at attach time.
     */
    public FrameLayout mContainer;
    /**
     * Volatile so that a value written on one thread is seen by the setKeyInfoData check on
     * another; mDef starts at -1 until attach or updateVideoIdAndDef sets it.
     */
    public volatile String mVideoId;
    public volatile int mDef = -1;
    public int index;// 播放视频在一屏中的index
    /**
     * Set true by every setVideoPath and setVideoDataSource overload when the service exists, and
     * cleared by reset.
     */
    public boolean isConfigUrl;//是否配置好数据源
    public boolean isFromSecPage;//是否是详情页
    /**
     * True after a successful attach and false after detach; isAttach also needs the service to
     * report a parent.
     */
    public boolean mAttached;

    /**
     * Null when nothing is registered under "mediaPlayer", which is why the methods below check
     * it.
     */
    public INBMediaPlayerService mService;

    /**
     * Gets the service through getServiceNewInstance and then initialises it with the context.
     */
    public NBPlayer(Context context) {
        this.mService = (INBMediaPlayerService) NewBeeBCALContext.getIns().getServiceNewInstance("mediaPlayer");
        init(context);
    }

    /**
     * Uses the config from NBPlayerConfig.obtain() when there is one, otherwise the context-only
     * init. It is final so that the constructor's call cannot be overridden by a subclass.
     */
    public final void init(Context context) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        NBPlayerConfig config = NBPlayerConfig.obtain();
        if (config != null){
            mService.init(context,config);
        }else {
            mService.init(context);
        }

    }

    /**
     * Clears the local attach state even when the service is null, so isAttach reads false
     * afterwards; mVideoId and mDef are kept.
     */
    public void detach(){
        Log.d("onViewAttachedToWindow", "detach-00000");
        if (mService != null){
            mService.detach();
        }
        mAttached = false;
        mContainer = null;
    }

    /**
     * Stores the id and def before attaching, so they are recorded even if the attach itself is
     * skipped. For example, attach(c, "v1", 2) lets setKeyInfoData(x, "v1", 2) through but skips
     * ("v1", 3).
     */
    public void attach(FrameLayout container, String videoId, int def) {
        mVideoId = videoId;
        mDef = def;
        attachWithoutSetDefAndId(container);
    }
    /**
     * Attaches to a container while keeping the id and def from an earlier attach or
     * updateVideoIdAndDef.
     */
    public void attachWithoutSetDefAndId(FrameLayout container) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.attach(container);
        mAttached = true;
        mContainer = container;
    }

    public FrameLayout getAttachedInfo() {
        return mContainer;
    }

    /**
     * A view the service reports without a parent counts as not attached, even before detach runs.
     */
    public boolean isAttach() {
        return mAttached && mService.getParent() != null;
    }

    /**
     * Returns false without logging when the service is missing.
     */
    public boolean isNoNetBufferNotEnough() {
        return mService != null && mService.isNoNetBufferNotEnough();
    }

    public void setReportParams(Bundle reportParams) {
        if (mService != null){
            mService.setReportParams(reportParams);
        }

    }

    /**
     * The configured flag is set only when the service exists, just before the URL is handed over.
     */
    public void setVideoPath(String url) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        isConfigUrl = true;
        mService.setVideoPath(url);
    }
    public void setKeyInfoData(@Nullable String content, String keyInfoVideoId, int keyInfoDef) {
        //与上次数据源videoid、def进行校验
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null id with a matching def also
        // passes.
        if (TextUtils.equals(mVideoId, keyInfoVideoId) && mDef == keyInfoDef){
            mService.setKeyInfoData(content, keyInfoVideoId,keyInfoDef);
        }else{
            NBLogService.e("NBPlayer","src can not match dst,skip!!!");
        }

    }

    /**
     * Handles the flag the same way as setVideoPath(String) and also passes the start position.
     */
    public void setVideoPath(String url, int startPos) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        isConfigUrl = true;
        mService.setVideoPath(url, startPos);
    }

    public void setVideoDataSource(String dataSource) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        isConfigUrl = true;
        mService.setVideoDataSource(dataSource);
    }

    public void setVideoDataSource(String dataSource, int startPos) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        isConfigUrl = true;
        mService.setVideoDataSource(dataSource,startPos);
    }

    public void start() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.start();
    }

    public void stop() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.stop();
    }

    public void resume() {
        Log.d("ganlin","resume");
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.resume();
    }



    /**
     * Returns null when the service is missing, so callers must check; x1 and x2 are passed
     * through unchanged.
     */
    @Nullable
    public Bitmap getSnapShot(int x1, int x2) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return null;
        }
        return mService.getSnapshot(x1,x2);
    }



    public void mute(boolean mute) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.mute(mute);
    }

    /**
     * FloatRange only documents 0 to 1 for lint and does not clamp at runtime.
     */
    public void volumeAdjust(@FloatRange(from = 0, to = 1) float volume) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.volumeAdjust(volume);
    }

    public void pause() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.pause();
    }

    /**
     * Unlike reset, this leaves isConfigUrl as it is.
     */
    public void release() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.release();
    }

    /**
     * Clears isConfigUrl before the service reset, so a new data source has to be set before the
     * flag reads true again.
     */
    public void reset() {
        NBLogService.d("reset","reset");
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        isConfigUrl = false;
        mService.reset();
    }

    public void seekTo(long time) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.seekTo(time);
    }
    public void setSpeed(float speed) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setSpeed(speed);
    }

    /**
     * Falls back to 0 when the service is missing.
     */
    public long getDuration() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return 0;
        }
        return mService.getDuration();
    }

    /**
     * Returns the service's getCurrentIndex value, or 0 without a service.
     */
    public int getCurrentPosition() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return 0;
        }
        return mService.getCurrentIndex();
    }

    public boolean isPlaying() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return false;
        }
        return mService.isPlaying();
    }

    public boolean isCompletion() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return false;
        }
        return mService.isCompletion();
    }

    public long getTotalBuffering() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return 0;
        }
        return mService.getTotalBuffering();
    }

    public void setOnBufferListener(INBMediaPlayerService.OnBufferListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnBufferListener(l);
    }

    /**
     * Wraps the listener so that each start reports whether the service's change flag was set. A
     * null listener also returns early with the same log line.
     */
    public void setOnStartListener(INBMediaPlayerService.OnStartListenerWrapper l) {
        if (mService == null || l == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnStartListener(() -> {
            // Clearing the flag means a true is delivered only once: setHasChange(true) followed
            // by two starts gives onStart(true) and then onStart(false).
            if (mService.isHasChange()) {
                mService.setHasChange(false);
                l.onStart(true);
            } else {
                l.onStart(false);
            }
        });
    }

    /**
     * Does nothing and logs nothing when the service is missing.
     */
    public void setOnNoNetBufferNotEnoughListener(INBMediaPlayerService.OnNoNetBufferNotEnoughListener onNoNetBufferNotEnoughListener) {
        if (mService != null){
            mService.setOnNoNetBufferNotEnoughListener(onNoNetBufferNotEnoughListener);
        }
    }

    public void setOnPauseListener(INBMediaPlayerService.OnPauseListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnPauseListener(l);
    }

    public void setOnErrorListener(INBMediaPlayerService.OnErrorListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnErrorListener(l);
    }

    public void setOnFirstFrameListener(INBMediaPlayerService.OnFirstFrameListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnFirstFrameListener(l);
    }



    public void setOnCompletionListener(INBMediaPlayerService.OnCompletionListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnCompletionListener(l);
    }

    public void setOnProgressListener(INBMediaPlayerService.OnProgressListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnProgressListener(l);
    }


    public void setOnUpdateStatusListener(INBMediaPlayerService.OnUpdateStatusListener l) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setOnUpdateStatusListener(l);
    }

    /**
     * Synchronized on this player, and only concurrent setRenderType calls are serialised by it.
     */
    public synchronized void setRenderType(int renderType) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setRenderType(renderType);
    }

    public boolean isConfigUrl() {
        return isConfigUrl;
    }

    /**
     * Overrides the flag directly without calling the service.
     */
    public void setConfigUrl(boolean configUrl) {
        isConfigUrl = configUrl;
    }


    public void setSurfaceHolderListener(INBMediaPlayerService.SurfaceHolderListener surfaceHolderListener) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setSurfaceHolderListener(surfaceHolderListener);
    }

    /**
     * Does nothing and logs nothing when the service is missing.
     */
    public void setNetIsBroken(boolean isBroken) {
        if (mService != null){
            mService.setNetIsBroken(isBroken);
        }
    }

    public View getPlayerView() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return null;
        }
        return mService.getPlayerView();
    }

    /**
     * Sets the flag that the start wrapper in setOnStartListener reads and clears.
     */
    public void setHasChange(boolean isHasChange) {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return;
        }
        mService.setHasChange(isHasChange);
    }

    /**
     * Returns false when the service is missing.
     */
    public boolean isFrameLoaded() {
        return mService != null && mService.isFrameLoaded();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFromSecPage() {
        return isFromSecPage;
    }

    public void setFromSecPage(boolean isFromSecPage) {
        this.isFromSecPage = isFromSecPage;
    }


    /**
     * Changes the id and def that setKeyInfoData matches against, without attaching.
     */
    public void updateVideoIdAndDef(String videoId, int def) {
        this.mVideoId = videoId;
        this.mDef = def;
    }

    /**
     * Returns -1 without a service, unlike the 0 that getDuration and getCurrentPosition return.
     */
    public int getStartPosMs() {
        if (mService == null){
            NBLogService.e("NBPlayer","media player service has not registered");
            return -1;
        }
        return mService.getStartPosMs();
    }


}
