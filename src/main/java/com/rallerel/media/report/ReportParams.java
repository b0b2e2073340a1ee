/*
 * Holds the values one playback's report is built from: ids, session, definition, proxy type and
 * video type, each set through a plain setter. It also holds one KeyInfo object, created with the
 * instance, whose fields callers fill in directly.
 */
package com.rallerel.media.report;

/**
 * 一次播放的上报参数：视频 id、播放会话、清晰度、代理与视频类型，以及关键帧信息请求的结果。
 */
public class ReportParams {

    public enum ProxyType {
        NO_PROXY
    }

    public enum VideoType {
        VOD
    }

    /**
     * 关键帧信息请求的结果，由业务方直接写字段。
     */
    public static class KeyInfo {
        public boolean keyInfoExist;
        public String reqHttpCode;
        public String reqErrMsg;
        public String keyinfoVid;
        public String keyinfoDef;
    }

    public ProxyType mProxyType;
    public VideoType mVideoType;
    public String mVid;
    public String mVideoSession;
    public String mDef;
    /**
     * Final, so getKeyInfo returns the same object for the life of this instance; callers change
     * its fields instead of replacing it.
     */
    public final KeyInfo mKeyInfo = new KeyInfo();

    public void setProxyType(ProxyType proxyType) {
        mProxyType = proxyType;
    }

    public void setVideoType(VideoType videoType) {
        mVideoType = videoType;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public void setVideoSession(String videoSession) {
        mVideoSession = videoSession;
    }

    public void setDef(String def) {
        mDef = def;
    }

    public KeyInfo getKeyInfo() {
        return mKeyInfo;
    }
}
