package com.rallerel.media.player;

import android.media.MediaCrypto;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;

import com.rallerel.media.player.pragma.DebugLog;

/**
 * MgtvVideoView 使用的播放器：在 {@link MediaPlayerWrapper}（系统 MediaPlayer）之上加入倍速播放与精确 seek。
 */
public class MgtvMediaPlayer extends MediaPlayerWrapper {

    /**
     * prepared 之后、start 之前的数据加载方式。
     */
    public enum Prepared4StartMode {
        /**
         * prepared 后即继续加载数据，start 时可立即播放
         */
        MODE_PREPARED4START_LOADDATA
    }

    /**
     * 数据源的媒体信息（由业务方从媒资信息给出）。
     */
    public static class DataSourceInfo {
        public String audioFormat;
        public String videoFormat;
        public String fileFormat;
        public String bitRate;
        public int videoHeight;
        public int videoWidth;

        public void setAudioFormat(String audioFormat) {
            this.audioFormat = audioFormat;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setBitRate(String bitRate) {
            this.bitRate = bitRate;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }
    }

    public float mSpeed = 1.0f;
    /**
     * DRM of the stream, set by its DRM session once the licence is there: 2 Marlin, 3 ChinaDRM
     * (decrypted by the player), 0 none or a MediaCrypto in {@link #mMediaCrypto}.
     */
    public int mDrmMode;
    public MediaCrypto mMediaCrypto;

    public MgtvMediaPlayer(Bundle bundle) {
        super(bundle);
    }

    /**
     * The stream's DRM mode (see {@link #mDrmMode}).
     */
    public void setDrmMode(int drmMode) {
        mDrmMode = drmMode;
    }

    /**
     * The MediaCrypto of the stream's DRM session.
     */
    public void setMediaCrypto(MediaCrypto mediaCrypto) {
        mMediaCrypto = mediaCrypto;
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        // 暂停时设置的倍速在播放后生效
        applySpeed();
    }

    /**
     * 倍速只在播放中立即生效：对 prepared/paused 的 MediaPlayer 设置非 0 倍速等同于 start。
     * 系统在 API 23 以下不支持倍速。
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        mSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return mSpeed;
    }

    public final void applySpeed() {
        if (mReleased || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            DebugLog.printStackTrace(e);
        }
    }

    /**
     * @param accurate true 时定位到精确位置（API 26 起），否则定位到前一个关键帧
     */
    public void seekTo(long msec, boolean accurate) throws IllegalStateException {
        if (accurate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
        } else {
            seekTo(msec);
        }
    }
}
