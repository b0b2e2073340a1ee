/*
 * Wraps a video view behind the INBMediaPlayerService contract. init builds the view, applying a
 * global network config when one is given. attach places the view full-size in a container and
 * routes its info events to the registered listeners; the playback and listener methods then
 * forward to the view. Call init first: until it runs, most methods return early or give defaults,
 * and listener setters that need the view drop their listener. Beside playback run a per-instance
 * progress ticker, made by setOnProgressListener, and the shared heartbeat manager, which start,
 * pause, resume and reset drive.
 */
package com.cyvenor.newbeeimpls.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.player.MgtvByteBufferPlayerDataSource;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvAbstractVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.cyvenor.newbee.bcal.player.INBMediaPlayerService;
import com.cyvenor.newbee.bcal.player.IPlayerConfig;

public class NBMgtvPlayerService implements INBMediaPlayerService {

    /**
     * Created by init; null before that, which is what every early-return guard checks.
     */
    public MgtvVideoView mPlayer;
    /**
     * Progress ticker; exists only after setOnProgressListener and is dropped again by reset, so
     * start and resume resume it only when present.
     */
    public ExTicker mTicker;
    /**
     * Built fresh by setReportParams and amended by setKeyInfoData; reset and release clear it,
     * after which key info is no longer reported.
     */
    public ReportParams mReportParams;
    /**
     * True from a no-net-buffer info event (only when its listener is registered) until the next
     * buffering end, reset or release.
     */
    public boolean mNoNetBufferNotEnough;
    public boolean mFrameLoaded;
    /**
     * Raised on the first frame and cleared only through setHasChange; reset leaves it as it is.
     */
    public boolean mHasChange;
    public OnBufferListener mBufferListener;
    public OnStartListener mStartListener;
    public OnPauseListener mPauseListener;
    public OnErrorListener mErrorListener;
    /**
     * Read inside the info listener installed by attach, so unlike most listeners it can be set
     * before init.
     */
    public OnFirstFrameListener mFirstFrameListener;
    public OnCompletionListener mCompletionListener;
    public OnUpdateStatusListener mUpdateStatusListener;
    public OnNoNetBufferNotEnoughListener mNoNetBufferNotEnoughListener;

    @Override
    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void init(Context context, IPlayerConfig config) {
        if (config == null) {
            // Both branches build the view the same way; only the config branch installs network
            // settings and derives hardware mode.
            mPlayer = new MgtvVideoView(context,1, true);
            mPlayer.setPlayerHardwareMode(false);
            mPlayer.setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA);
            mPlayer.setSmoothSwitchMode(1);
        } else {
            mPlayer = new MgtvVideoView(context,1, true);
            setNetConfig(config, context);
            // Hardware mode is on only when is_soft is exactly "0"; for example "1", an empty
            // string or null all give software decoding.
            mPlayer.setPlayerHardwareMode(TextUtils.equals("0", config.getIs_soft()));
            mPlayer.setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA);
            mPlayer.setSmoothSwitchMode(1);
        }
        mPlayer.setZOrderMediaOverlay(false);
        mPlayer.setBackgroundColor(Color.TRANSPARENT);

        // Uses the application context because the heartbeat manager is a process-wide singleton
        // that keeps the context for its broadcasts.
        NBPlayerHeartbeatManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * Copies the string settings into a process-global NetPlayConfig, so it affects every player
     * built afterwards, not just this one.
     */
    public static void setNetConfig(IPlayerConfig config, Context context) {
        try {
            NetPlayConfig netConfig = new NetPlayConfig();
            netConfig.setAccurate_seek(TextUtils.equals(config.getAccurate_seek(), "1") ? 1 : 0);
            // Each numeric setting goes through parseInt, so a missing or malformed value becomes
            // 0 rather than aborting; for example "abc" sets 0.
            netConfig.setAddrinfo_timeout(parseInt(config.getAddrinfo_timeout()));
            netConfig.setAddrinfo_type(config.getAddrinfo_type());
            netConfig.setBuffer_timeout(parseInt(config.getBuffer_timeout()));
            netConfig.setDatasource_async(parseInt(config.getDatasource_async()));
            netConfig.setDecodetype(parseInt(config.getDecodetype()));
            netConfig.setDns_family_type(parseInt(config.getDns_family_type()));
            netConfig.setHttp_multiple(parseInt(config.getHttp_multiple()));
            netConfig.setHttp_persistent(parseInt(config.getHttp_persistent()));
            netConfig.setIs_soft(parseInt(config.getIs_soft()));
            netConfig.setLoad_retry_time(parseInt(config.getLoad_retry_time()));
            netConfig.setM3u8_gzip(parseInt(config.getM3u8_gzip()));
            netConfig.setMp_type(parseInt(config.getMp_type()));
            netConfig.setOpen_timeout(parseInt(config.getOpen_timeout()));
            netConfig.setRender_type(parseInt(config.getRender_type()));
            netConfig.setRw_timeout(parseInt(config.getRw_timeout()));
            netConfig.setTs_not_skip(parseInt(config.getTs_not_skip()));
            netConfig.setWeak_net_speed(parseInt(config.getWeak_net_speed()));
            netConfig.setPlayer_support(config.getPlayer_support());
            netConfig.setFlow_report_mode(parseInt(config.getFlow_report_mode()));
            NetPlayConfig.setGlobalNetPlayConfig(netConfig);

            // The flow reporter is set up only while it reports itself uninitialised, so repeated
            // init calls do not set it up twice.
            if (!MgtvFlowReporter.isInitFlowReporter()) {
                MgtvFlowReporter.initFlowReporter();
                MgtvFlowReporter.setFlowReporterGlobalConfig(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(FrameLayout container) {
        // Removes the view from any previous container, since a View may have only one parent and
        // addView would otherwise throw.
        detach();
        // Re-installed on every attach, replacing the previous info listener; it reads the
        // listener fields at event time, so later setter calls still take effect.
        mPlayer.setOnInfoListener(new IVideoView.OnInfoListener() {
            @Override
            public boolean onInfo(int status, int extra) {
                switch (status) {
                    case MgtvVideoView.INFO_FIRST_FRAME:
                        // The frame flags are set only when a first-frame listener is registered,
                        // so isFrameLoaded stays false without one.
                        if (mFirstFrameListener != null) {
                            mFirstFrameListener.onFirstFrame();
                            mHasChange = true;
                            mFrameLoaded = true;
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mBufferListener != null) {
                            mBufferListener.onStartBuffer(extra);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mBufferListener != null) {
                            mBufferListener.onEndBuffer(extra);
                        }
                        // Buffering end clears the no-network flag whether or not a buffer
                        // listener exists.
                        mNoNetBufferNotEnough = false;
                        break;
                    case MgtvVideoView.INFO_NO_NET_BUFFER_NOT_ENOUGH:
                        if (mNoNetBufferNotEnoughListener != null) {
                            // Flag is raised only when a listener is registered; control then
                            // falls into the default case, which only breaks.
                            mNoNetBufferNotEnough = true;
                            mNoNetBufferNotEnoughListener.onNoNetBufferNotEnough();
                        }
                    default:
                        break;
                }
                // Returning true reports every info event as handled.
                return true;
            }
        });

        if (mPlayer.getParent() != null) {
            detach();
        }
        if (mPlayer.getVisibility() != View.VISIBLE) {
            mPlayer.setVisibility(View.VISIBLE);
        }


        // Fills the container in both directions.
        container.addView(mPlayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void setNetIsBroken(boolean isbroken) {
        if (mPlayer != null) {
            mPlayer.setNETIsBroken(isbroken);
        }
    }

    @Override
    public void detach() {
        Log.d("NBMgtvPlayerService", "player detach");
        if (mPlayer == null) {
            return;
        }
        ViewParent vp = mPlayer.getParent();
        // Only a ViewGroup parent can remove the view; with no parent nothing happens.
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(mPlayer);
        }
    }

    @Override
    public void setVideoPath(String path) {
        Log.d("NBMgtvPlayerService", "setVideoPath : " + path);
        if (mPlayer == null) {
            return;
        }
        mPlayer.setVideoPath(path);
    }

    @Override
    public void setVideoPath(String path, int startPosition) {
        if (mPlayer == null) {
            return;
        }
        // The start offset is set before the path so that it applies to the source loaded next.
        mPlayer.setStartPosMs(startPosition);
        setVideoPath(path);
    }

    @Override
    public void setKeyInfoData(@Nullable String data, String streamId, int def) {
        if (mPlayer == null) {
            return;
        }

        // A null payload still updates the report with a failed key-info request, so the failure
        // shows in reporting; the view gets no key-info bytes.
        if (data == null) {
            if (mReportParams != null) {
                mReportParams.getKeyInfo().keyInfoExist = false;
                mReportParams.getKeyInfo().reqHttpCode = "-1";
                mReportParams.getKeyInfo().reqErrMsg = "关键帧数据为空";
                mReportParams.getKeyInfo().keyinfoVid = streamId;
                mReportParams.getKeyInfo().keyinfoDef = String.valueOf(def);
                mPlayer.setReportParams(mReportParams);
            }
            return;
        }

        // Non-numeric or non-positive stream ids parse to 0 or less and make the call a no-op: no
        // report update and no bytes passed. For example "abc" gives 0 and is skipped.
        int vid = parseInt(streamId);
        if (vid > 0) {
            if (mReportParams != null) {
                mReportParams.getKeyInfo().keyInfoExist = true;
                mReportParams.getKeyInfo().reqHttpCode = "200";
                mReportParams.getKeyInfo().reqErrMsg = "";
                mReportParams.getKeyInfo().keyinfoVid = streamId;
                mReportParams.getKeyInfo().keyinfoDef = String.valueOf(def);
                mPlayer.setReportParams(mReportParams);
            }
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            mPlayer.setKeyInfoData(data.getBytes(), vid, def);
        }
    }

    @Override
    public void setReportParams(Bundle params) {
        if (mPlayer == null || params == null) {
            return;
        }

        // A new object per call replaces any earlier one, so key info written by an earlier
        // setKeyInfoData is lost.
        mReportParams = new ReportParams();
        mReportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
        mReportParams.setVideoType(ReportParams.VideoType.VOD);

        // Missing Bundle keys give null strings here and 0 for the getInt dimensions below.
        mReportParams.setVid(params.getString("_vid_"));
        mReportParams.setVideoSession(params.getString("_videoSessionId_"));
        mReportParams.setDef(params.getString("_def_"));

        mPlayer.setReportParams(mReportParams);

        MgtvMediaPlayer.DataSourceInfo dsi = new MgtvMediaPlayer.DataSourceInfo();
        dsi.setAudioFormat(params.getString("_audio_format_"));
        dsi.setVideoFormat(params.getString("_video_format_"));
        dsi.setFileFormat(params.getString("_file_format_"));
        dsi.setBitRate(params.getString("_bit_rate_"));
        dsi.setVideoHeight(params.getInt("_video_height_"));
        dsi.setVideoWidth(params.getInt("_video_width_"));

        mPlayer.setDataSourceInfo(dsi);
    }

    @Override
    public void start() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.start();
        if (mTicker != null) {
            mTicker.resume();
        }
        // The heartbeat manager resumes its ticker if it already started, otherwise starts it.
        NBPlayerHeartbeatManager.getInstance().start();
    }

    @Override
    public void stop() {
        if (mPlayer == null) {
            return;
        }

        // Only the progress ticker stops here; the shared heartbeat keeps its current state.
        if (mTicker != null) {
            mTicker.stop();
        }
        mPlayer.stop();
    }

    @Override
    public void resume() {
        if (mPlayer == null) {
            return;
        }
        if (mTicker != null) {
            mTicker.resume();
        }
        // Tickers are resumed before playback restarts; the order matches pause, which stops
        // tickers before the player.
        NBPlayerHeartbeatManager.getInstance().resume();
        mPlayer.start();
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        if (mTicker != null) {
            mTicker.pause();
        }
        NBPlayerHeartbeatManager.getInstance().pause();
        mPlayer.pause();
    }

    @Override
    public void release() {
        if (mPlayer == null) {
            return;
        }
        if (mTicker != null) {
            mTicker.stop();
        }
        // The progress ticker is stopped but kept, so it can be resumed later by start or resume;
        // mFrameLoaded is left unchanged.
        mReportParams = null;
        mNoNetBufferNotEnough = false;
        mPlayer.release();
    }

    @Override
    public void reset() {
        if (mPlayer == null) {
            return;
        }
        // Any exception is only logged; if the player reset throws, the ticker and flag resets
        // after it are skipped.
        try {
            mReportParams = null;
            mPlayer.reset();
            // Drops the progress ticker entirely, so setOnProgressListener must be called again
            // before progress callbacks resume.
            resetTicker();
            mFrameLoaded = false;
            mNoNetBufferNotEnough = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping alone is not enough: nulling the reference stops start and resume from reviving the
     * old ticker. The heartbeat is paused rather than disposed so a later start can resume it.
     */
    public void resetTicker() {
        if (mTicker != null) {
            mTicker.stop();
            mTicker = null;
        }
        NBPlayerHeartbeatManager.getInstance().pause();
    }

    @Override
    public void seekTo(long time) {
        if (mPlayer == null) {
            return;
        }
        // The long is narrowed to int before being handed to the view.
        mPlayer.seekTo((int) time, true);
    }

    @Override
    public long getDuration() {
        if (mPlayer == null) {
            return 0L;
        }
        return mPlayer.getDuration();
    }

    @Override
    public int getCurrentIndex() {
        if (mPlayer == null) {
            return 0;
        }
        // Returns the playback position from the view, not an index.
        return mPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isCompletion() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isCompletion();
    }

    @Override
    public long getTotalBuffering() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getTotalBuffering();
    }

    @Override
    public boolean isNoNetBufferNotEnough() {
        // Reads only the local flag, so it works even before init.
        return mNoNetBufferNotEnough;
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer == null) {
            return;
        }

        if (mute) {
            // Muting sets both channels to zero; unmuting restores full volume, not any level set
            // earlier through volumeAdjust.
            mPlayer.setVolume(0, 0);
        } else {
            mPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void setOnBufferListener(OnBufferListener listener) {
        if (mPlayer == null) {
            return;
        }
        // The anonymous wrapper reads the field at call time, so a later call with a new listener,
        // or null, takes effect without rebinding.
        mBufferListener = listener;
        mPlayer.setOnBufferingUpdateListener(new IVideoView.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (mBufferListener != null) {
                    mBufferListener.onBufferUpdate(percent);
                }
            }
        });
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        if (mPlayer == null) {
            return;
        }
        mStartListener = listener;
        mPlayer.setOnStartListener(new IVideoView.OnStartListener() {
            @Override
            public void onStart() {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }
        });
    }

    @Override
    public void setOnPauseListener(OnPauseListener listener) {
        if (mPlayer == null) {
            return;
        }
        mPauseListener = listener;
        mPlayer.setOnPauseListener(new IVideoView.OnPauseListener() {
            @Override
            public void onPause() {
                if (mPauseListener != null) {
                    mPauseListener.onPause();
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (mPlayer == null) {
            return;
        }

        mErrorListener = listener;
        mPlayer.setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (mErrorListener != null) {
                    // The what and extra codes are discarded: callers get a plain Exception with
                    // no detail, and the event is always reported as handled.
                    mErrorListener.onError(new Exception());
                }
                return true;
            }
        });
    }

    @Override
    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        // Stored without a null check on the view, since only attach's info listener reads it.
        mFirstFrameListener = listener;
    }

    @Override
    public void setOnProgressListener(OnProgressListener listener) {
        if (mPlayer == null) {
            return;
        }
        // recreate ticker
        if (mTicker != null) {
            // The old ticker is stopped and its callback cleared before it is dropped, so only one
            // progress ticker is active per instance.
            mTicker.stop();
            mTicker.setCallback(null);
            mTicker = null;
        }
        // Ticks every 1000, the same value passed as the unit in onProgressChange, so tickCount
        // times unit gives the elapsed time.
        mTicker = new ExTicker(1000);
        mTicker.setCallback(new ExTicker.onTickListener() {
            @Override
            public void onTick(int tickCount) {
                // The listener is captured directly rather than kept in a field; a null listener
                // still creates a ticker whose ticks do nothing.
                if (listener != null && mPlayer != null) {
                    listener.onProgressChange(
                            mPlayer.getCurrentPosition(),
                            mPlayer.getDuration(),
                            tickCount,
                            1000
                    );
                }
            }
        });
        // Progress ticking begins immediately, whether or not playback has started.
        mTicker.start();
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mPlayer == null) {
            return;
        }
        mCompletionListener = listener;
        mPlayer.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion();
                }
            }
        });
    }

    @Override
    public void setOnNoNetBufferNotEnoughListener(OnNoNetBufferNotEnoughListener listener) {
        // Like the first-frame listener, this is stored without needing the view; the info
        // listener from attach reads it.
        mNoNetBufferNotEnoughListener = listener;
    }

    @Override
    public void setVideoDataSource(@NonNull String uri) {
        if (mPlayer == null) {
            return;
        }
        // The URI string's bytes become an in-memory data source instead of a path the view opens
        // itself.
        MgtvByteBufferPlayerDataSource bufferSource = new MgtvByteBufferPlayerDataSource(uri.getBytes());
        // Smooth switch mode is set again on every source change, matching the mode chosen in
        // init.
        mPlayer.setSmoothSwitchMode(1);
        mPlayer.setVideoDataSource(bufferSource);
    }

    @Override
    public void setVideoDataSource(String uri, int startPosition) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setStartPosMs(startPosition);
        setVideoDataSource(uri);
    }

    @Override
    public void volumeAdjust(float adjust) {
        if (mPlayer == null) {
            return;
        }
        // The same factor goes to both channels.
        mPlayer.setVolume(adjust, adjust);
    }

    @Override
    public void setRenderType(int type) {
        if (mPlayer == null) {
            return;
        }
        // Types 0 to 5 pass straight through as the aspect ratio; any other value, for example 7,
        // leaves the current ratio unchanged.
        switch (type) {
            case 0:
                mPlayer.setAspectRatio(0);
                break;
            case 1:
                mPlayer.setAspectRatio(1);
                break;
            case 2:
                mPlayer.setAspectRatio(2);
                break;
            case 3:
                mPlayer.setAspectRatio(3);
                break;
            case 4:
                mPlayer.setAspectRatio(4);
                break;
            case 5:
                mPlayer.setAspectRatio(5);
                break;
        }
    }

    @Override
    public View getPlayerView() {
        return mPlayer;
    }

    @Override
    public void setSurfaceHolderListener(SurfaceHolderListener listener) {
        // Unlike most methods here there is no null guard, so init must have run; a null listener
        // makes every callback a no-op.
        mPlayer.setSurfaceHolderListener(new IVideoView.SurfaceHolderListener() {
            @Override
            public void surfaceDestroyed() {
                if (listener != null) {
                    listener.surfaceDestroyed();
                }
            }

            @Override
            public void surfaceCreated() {
                if (listener != null) {
                    listener.surfaceCreated();
                }
            }

            @Override
            public void surfaceChanged() {
                if (listener != null) {
                    listener.surfaceChanged();
                }
            }
        });
    }

    @Override
    public void setOnUpdateStatusListener(OnUpdateStatusListener listener) {
        if (mPlayer == null) {
            return;
        }
        mUpdateStatusListener = listener;
        mPlayer.setOnUpdateStatusListener(new IVideoView.OnUpdateStatusListener() {
            @Override
            public void onUpdateStatus() {
                if (mUpdateStatusListener != null && mPlayer != null) {
                    // isPlaying goes through this class's own null-guarded method; the other two
                    // values come from the view directly.
                    mUpdateStatusListener.onUpdateStatus(isPlaying(), mPlayer.isPrepared(), mPlayer.isCompletion());
                }
            }
        });
    }

    @Override
    public Bitmap getSnapshot(int w, int h) {
        if (mPlayer == null) {
            return null;
        }
        return mPlayer.getSnapshot(w, h);
    }

    @Override
    public View getParent() {
        // Needs init to have run; returns null when the view is not attached.
        return (View) mPlayer.getParent();
    }

    @Override
    public boolean isFrameLoaded() {
        return mFrameLoaded;
    }

    @Override
    public boolean isHasChange() {
        return mHasChange;
    }

    @Override
    public void setHasChange(boolean hasChange) {
        mHasChange = hasChange;
    }

    @Override
    public int getStartPosMs() {
        // The offset passed to setStartPosMs for the current source; -1 means no player yet.
        if (mPlayer == null) {
            return -1;
        }
        return mPlayer.getStartPosMs();
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input; for example "3000" gives 3000,
     * "3.5" gives 0.
     */
    public static int parseInt(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void dispose() {
        // Disposes only the shared heartbeat; the view and progress ticker are untouched, and a
        // later init recreates the heartbeat ticker.
        NBPlayerHeartbeatManager.getInstance().dispose();
    }
}
