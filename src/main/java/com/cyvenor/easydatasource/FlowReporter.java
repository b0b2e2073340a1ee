/*
 * Wraps a native flow-reporting library behind static and instance methods that forward to JNI
 * only once init has loaded the library. init sets the shared static _loaded flag; the constructor
 * then creates a native reporter handle kept in _nativeReporter, and finalize hands it back to
 * native code for destruction. When the library is not loaded, each forwarding method returns
 * without acting, the URL-packing methods append a locally built error ticket instead, and
 * getTsFlowTagWithUrl returns a fixed tag. setReportCallBack tells native code whether to forward
 * reports, and sendReportInfo passes report text on to the registered callback.
 */
package com.cyvenor.easydatasource;

import android.content.Intent;
import android.util.Log;

public class FlowReporter {

    private final static String TAG = "MGDS";

    //视频质量，vdef
    public final static int kVideoDefFast = 0;
    public final static int kVideoDefSD   = 1;
    public final static int kVideoDefHD   = 2;
    public final static int kVideoDefFHD  = 3;
    public final static int kVideoDefBD   = 4;

    //流量来源，provider
    public final static int kProviderCDN  = 1;
    public final static int kProviderP2P  = 2;
    public final static int kProviderPCDN = 3;

    //请求模式，reportMode
    public final static int kReportModeBatch   = 1;
    public final static int kReportModeSingle  = 2;

    //请求信息来源，infoFrom
    public final static int kInfoFromPlayer  = 1;
    public final static int kInfoFromYunFan  = 2;

    /**
     * Shared by every instance and set true only by init, so a reporter constructed before init
     * succeeds never gets a native handle.
     */
    private static boolean _loaded      = false;

    /**
     * -1 means no native reporter was created, and finalize skips destruction in that case.
     */
    private long _nativeReporter = -1;



    //构造函数
    public FlowReporter(String host, int mode, String consumerId) {
        if (_loaded) {
            // Created only once the library is loaded; otherwise the handle keeps its -1 value.
            _nativeReporter = _createReporter(host, mode, consumerId);
        }
    }

    //析构函数
    //用来销毁内部夸语言对象
    @Override
    public void finalize() throws Throwable {
        // Both checks are needed, because a -1 handle means nothing was created and native methods
        // cannot run before the library is loaded.
        if (_loaded && _nativeReporter != -1) {
            _destoryReporter(_nativeReporter);
        }

        super.finalize();
    }

    //载入原生态对象
    public static synchronized boolean init() {

        // Repeat calls return early, so the library is loaded at most once, and synchronized makes
        // concurrent callers wait instead of loading it twice.
        if (_loaded) {
            return _loaded;
        }

        // Every failure is logged and swallowed, leaving _loaded false so the other methods take
        // their unloaded fallbacks.
        try {
            System.loadLibrary("FlowReporter");
            _loaded = true;
            Log.d(TAG, "Load library success!");
        } catch(UnsatisfiedLinkError ex) {
            Log.e(TAG, "Could not load library! >" + ex.getMessage());
            ex.printStackTrace();
        } catch(Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch(Throwable t) {
            Log.e(TAG, t.getMessage());
            t.printStackTrace();
        }

        return _loaded;
    }

    public static boolean isInited() {
        return _loaded;
    }

    //获取版本号
    public static String getVersion() {

        if (!_loaded) {
            Log.e(TAG, "please call init first!!!");
            // A fixed placeholder string is returned instead of calling native code.
            return "0.0.-404";
        }

        return _getVersion();
    }

    //设置全局配置
    public static void setGlobalConfig(String appId)
    {
        if (!_loaded) {
            return;
        }

        _setGlobalConfig(appId);
    }

    //打开Http上报
    public static void enableHttpsReport(boolean enable)
    {
        if (!_loaded) {
            return;
        }

        _enableHttpsReport(enable);
    }
    public static String packSecondLayerUrl(String pureUrl, int subErrCode)
    {
        if (!_loaded) {
            return urlAppendParamPair(pureUrl, genErrorTicket());
        }

        return _packSecondLayerUrl(pureUrl, subErrCode);
    }
    public static String packThirdLayerUrl(String pureUrl, int subErrCode)
    {
        if (!_loaded) {
            return urlAppendParamPair(pureUrl, genErrorTicket());
        }

        return _packThirdLayerUrl(pureUrl, subErrCode);
    }

    //返回TS文件的上报参数
    public static String getTsFlowTagWithUrl(String url, int subErrCode)
    {
        if (!_loaded) {
            // Fixed tag returned in place of the native result.
            return "unloaded_androidO9";
        }

        return _getTsFlowTagWithUrl(url, subErrCode);
    }

    //设置视频信息元数据
    public void setVideoMetadata(int columnId, int videoId, String definition)
    {
        if (!_loaded) {
            return;
        }

        _setVideoMetadata(columnId, videoId, definition);
    }

    //开始上报
    public void start(String playerTag)
    {
        if (!_loaded) {
            return;
        }

        // start, stop, forceTrigger and pushFlowInfo pass their arguments straight to native code,
        // with nothing kept on the Java side.
        _start(playerTag);
    }

    //停止上报
    public void stop()
    {
        if (!_loaded) {
            return;
        }

        _stop();
    }

    //强制上报
    public void forceTrigger() {
        if (!_loaded) {
            return;
        }

        _forceTrigger();
    }

    //推入流量信息
    public void pushFlowInfo(String url, int size, int provider)
    {
        if (!_loaded) {
            return;
        }

        _pushFlowInfo(url, size, provider);
    }

    //设置p2p suuid（当前未实现）
    public void setPlayerSuuid(String suuid)
    {
        if (!_loaded) {
            return;
        }
    }

    //设置业务 suuid（当前未实现）
    public void setBusinessSuuid(String suuid)
    {
        if (!_loaded) {
            return;
        }
    }

    //private method

    private static String genErrorTicket()
    {
        StringBuilder builder = new StringBuilder();
        String cpid   = ContextUtils.getPackageName();

        // crt=999 is always written; cpid follows only for a non-empty package name, with dots
        // turned into underscores, so com.x.y gives cpid=com_x_y.
        builder.append("crt=").append(999);
        if (cpid != null && (cpid.length() > 0)) {
            cpid = cpid.replace('.', '_');
            builder.append("&cpid=").append(cpid);
        }

        return  builder.toString();
    }

    private static String   urlAppendParamPair(String url, String ticket)
    {
        // An empty ticket leaves the URL unchanged.
        if (ticket.isEmpty()) {
            return url;
        }

        String  spliter = (url.indexOf("?") != -1)?"&":"?";

        return url + spliter + ticket;
    }


    //native method
    private native long _createReporter(String pkgName, int mode, String host);
    private native void _destoryReporter(long obj);

    private static native String _getVersion();
    private static native void   _setGlobalConfig(String uri);
    private        native void   _setVideoMetadata(int columnId, int videoId, String definition);
    private        native void   _start(String playerTag);
    private        native void   _stop();
    private        native void   _forceTrigger();
    private        native void   _pushFlowInfo(String taskTag, int numBytes, int provider);
    private static native void   _enableHttpsReport(boolean enable);
    private static native String _packSecondLayerUrl(String  pureUrl, int subErrorCode);
    private static native String _packThirdLayerUrl(String  pureUrl, int subErrorCode);

    private static native String _getTsFlowTagWithUrl(String pureUrl, int subErrorCode);

    /**
     * A single callback shared by all reporters; setReportCallBack tells native code through
     * setReportInfo whether one is set.
     */
    private static onReportCallBack reportCall = null;

    /** java 上报回调接口  */
    public interface onReportCallBack
    {
        void onReportInfo(String info);
    }

    public static onReportCallBack getReportCallBack() {
        return reportCall;
    }

    public static void setReportCallBack(onReportCallBack reportCall) {
        if (!FlowReporter.isInited()) {
            // Loading is tried first because setReportInfo is native and cannot run without the
            // library.
            FlowReporter.init();
        }
        // The callback is stored; null turns forwarding off (0), a non-null callback turns it on (1).
        FlowReporter.reportCall = reportCall;
        // If loading failed, the callback is still kept, but native code is never told to forward
        // reports.
        if (!FlowReporter.isInited()) {
            return;
        }
        if (reportCall == null) {
            setReportInfo(0);
        } else {
            setReportInfo(1);
        }
    }

    /** 将上报信息转交给已设置的回调 */
    public static void sendReportInfo(String info)
    {
        // Reports that arrive with no callback set, or with null text, are dropped.
        if (getReportCallBack() != null &&  info != null) {
            getReportCallBack().onReportInfo(info);
        }
    }

    //开启java 上报消息监听
    private static native void   setReportInfo(int info);
    //通过广播发送上报消息
    private static void send(String content)
    {
        // Broadcasts the content as extra content under action ReportInfo, through the application
        // context from ContextUtils.
        Intent android = new Intent();
        android.setAction("ReportInfo");
        android.putExtra("content", content);
        ContextUtils.getApplicationContext().sendBroadcast(android);
    }
}
