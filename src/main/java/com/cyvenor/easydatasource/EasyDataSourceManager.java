/*
 * Wraps a native data-source library behind one shared manager, and gates every task call on a
 * locally kept init flag. initSDK loads the native library, checks its inputs, stores the log
 * callback and sets the flag only when native init returns zero or more; unInitSDK clears it. The
 * other methods check their arguments and forward to EasyDataSourceJni, reporting local failures
 * as fixed negative codes: -10000 not initialized, -10001 bad argument, -10002 empty task id,
 * -10003 and -10004 for port and run failures. Methods that normally return an id or URL return
 * these codes as strings. startP2PPlayer chains create, port lookup and run, and the last port and
 * mode-0 task hash are kept in fields.
 */
package com.cyvenor.easydatasource;

import android.text.TextUtils;

import com.cyvenor.easydatasource.jni.EasyDataSourceJni;
import com.cyvenor.easydatasource.jni.LogCallback;
import com.cyvenor.easydatasource.jni.PreTaskInfo;
import com.cyvenor.easydatasource.jni.TaskInfo;
import com.cyvenor.easydatasource.loader.NativeLibLoader;
import com.cyvenor.easydatasource.log.DebugLogger;

public class EasyDataSourceManager {
    private static final String TAG = "EasyDataSourceJni";
    /**
     * Set only by initSDK on a non-negative native result, and cleared by unInitSDK; nearly every
     * other method returns -10000, a "-10000" string, null or nothing while it is false.
     */
    private boolean initSuccess = false;
    /**
     * Written only by runP2PPlayer when mode is 0; nothing shown here reads it back except its
     * getter.
     */
    private String taskHash = "";
    /**
     * Holds the last positive port found by startP2PPlayer or startP2PTask; it stays 0 until one
     * of them gets that far.
     */
    private int taskPort = 0;
    /**
     * Receives the forwarded events from onLogCallBack and onPreTaskCallBack; while it is null
     * those two methods do nothing.
     */
    private LogCallback onEasyDataSourceCallBack;


    public LogCallback getOnEasyDataSourceCallBack() {
        return onEasyDataSourceCallBack;
    }

    public void setOnEasyDataSourceCallBack(LogCallback onEasyDataSourceCallBack) {
        this.onEasyDataSourceCallBack = onEasyDataSourceCallBack;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public String getTaskHash() {
        return taskHash;
    }

    public void setTaskHash(String taskHash) {
        this.taskHash = taskHash;
    }

    public int getTaskPort() {
        return taskPort;
    }

    public void setTaskPort(int taskPort) {
        this.taskPort = taskPort;
    }

    /**
     * The single instance is built eagerly when this holder class is first touched, which happens
     * on the first call to instance().
     */
    public static class ManagerHolder{
        public static EasyDataSourceManager instance = new EasyDataSourceManager();

        private ManagerHolder(){

        }
    }

    /**
     * Always returns the same holder instance, so the flag, port, hash and callback are shared by
     * every caller in the process.
     */
    public static synchronized EasyDataSourceManager instance() {
        return ManagerHolder.instance;
    }


    /**
     * 初始化SDK
     *
     * @param appid         appid
     * @param key           key
     * @param cacheDir
     * @param cacheSize
     * @param taskConfig
     * @param logcallback   回调函数
     * @return              大于等于0成功，负数失败
     */
    public int initSDK(String appid, String key,
                        int cacheDir, int cacheSize, String taskConfig, LogCallback logcallback) {

        // The native library must load before any JNI call, including the one inside isInited, so
        // a load failure returns -10000 before anything else runs.
        boolean loadSuccess = NativeLibLoader.load();
        if (!loadSuccess) {
            return -10000;
        }

        // Returns 0 on a repeat call without re-checking the arguments or replacing the stored
        // callback, so a second callback passed here is ignored.
        if (isInited()) {
            return 0;
        }
        // An empty appid or key, or a null callback, is rejected before any native state changes.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(key) || logcallback == null) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        // The callback is stored before native init runs, so it stays set even when init then
        // fails with a negative result.
        setOnEasyDataSourceCallBack(logcallback);
        int result = EasyDataSourceJni.getInstance().initSDK(appid, key, cacheDir, cacheSize, taskConfig, logcallback);
        // Zero or more means success; a negative result leaves the flag false and is returned
        // unchanged.
        if (result >= 0) {
            setInitSuccess(true);
        }
        return result;
    }

    /**
     * 反初化SDK
     *
     * @return 未初始化时返回-1，否则返回底层结果
     */
    public int unInitSDK() {
        // The flag is cleared before the native call, so the manager counts as uninitialized even
        // if native teardown reports an error.
        if (isInitSuccess()) {
            setInitSuccess(false);
            return EasyDataSourceJni.getInstance().unInitSDK();
        }

        return -1;
    }

    public boolean isInited() {
        // Asks the native side only after local init succeeded; otherwise this returns the false
        // flag without any JNI call.
        if (isInitSuccess()) {
            return EasyDataSourceJni.getInstance().isInited();
        }
        return isInitSuccess();
    }

    /**
     * 启动p2p本地播放器
     *
     * @param podurl        播放url地址
     * @param previewPath
     * @param fileDura      视频时长
     * @param runMode       指定模式
     * @param runProgress
     * @param paramFlag
     * @return              播放proxy地址
     */
    public String startP2PPlayer(String podurl, String previewPath, int fileDura, int runMode,
                                 int runProgress, int paramFlag) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            // The error codes come back as decimal strings here, so a caller must tell "-10000"
            // apart from a real proxy URL.
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000 + "";
        }

        if (TextUtils.isEmpty(podurl) || TextUtils.isEmpty(previewPath)) {
            DebugLogger.log(TAG, "startP2PPlayer 传入参数不可以为null");
            return -10001 + "";
        }

        // The steps run in order: create, get port, run. Any failure after creation stops the
        // created task before returning.
        String taskId = EasyDataSourceJni.getInstance().createTask(podurl, previewPath, fileDura);
        // An empty id from native creation is the only failure check at this step, and it returns
        // "-10002".
        if (TextUtils.isEmpty(taskId)) {
            DebugLogger.log(TAG, "startP2PPlayer 创建任务失败");
            return -10002 + "";
        }


        int port = EasyDataSourceJni.getInstance().getLocalServerPort();
        // Any port of zero or below is a failure; the returned string joins the port and code,
        // e.g. port -1 gives "-1-10003".
        if (port <= 0) {
            // The task created above is stopped before returning, so a failed start does not leave
            // it behind.
            destoryP2PPlayer(taskId);
            DebugLogger.log(TAG, "startP2PPlayer 获取端口号失败");
            return port + "-10003";
        }
        setTaskPort(port);
        int ret = EasyDataSourceJni.getInstance().runTask(taskId, runMode, runProgress, paramFlag);
        // Only a negative run result counts as failure here; a positive one still leads on to the
        // proxy URL.
        if (ret < 0) {
            destoryP2PPlayer(taskId);
            DebugLogger.log(TAG, "startP2PPlayer 启动任务失败");
            // Builds the string the same way as the port case, e.g. ret -5 gives "-5-10004", after
            // stopping the task.
            return ret + "-10004";
        }

        // Built from the task id and port checked above, so both guards inside getLocalProxyPath
        // pass at this point.
        return getLocalProxyPath(taskId, port);
    }

    /**
     * 创建任务
     * @param podurl
     * @param previewPath
     * @param fileDura
     * @return
     */
    public String createP2PPlayer(String podurl, String previewPath, int fileDura) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000 + "";
        }

        if (TextUtils.isEmpty(podurl) || TextUtils.isEmpty(previewPath)) {
            DebugLogger.log(TAG, "createP2PPlayer 传入参数不可以为null");
            return -10001 + "";
        }

        // Passes the native task id through as is; an empty id is not turned into an error code
        // here.
        return EasyDataSourceJni.getInstance().createTask(podurl, previewPath, fileDura);
    }

    /**
     * 启动任务，失败时停止该任务
     *
     * @param taskId            任务id
     * @param mode              指定模式
     * @param runProgress
     * @param paramFlag
     * @return
     */
    public int runP2PPlayer(String taskId, int mode, int runProgress, int paramFlag) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // An empty task id gives -10002, the same code startP2PPlayer uses when creation returns
        // no id.
        if (TextUtils.isEmpty(taskId)) {
            DebugLogger.log(TAG, "startP2PTask 创建任务失败");
            return -10002;
        }

        //模式0时记录当前任务
        if (mode == 0) {
            // The hash is recorded before the run is attempted, so it stays set even if the run
            // fails below.
            setTaskHash(taskId);
        }

        int ret = EasyDataSourceJni.getInstance().runTask(taskId, mode, runProgress, paramFlag);
        // Any nonzero result, positive included, is a failure here; the task is stopped and the
        // raw result returned.
        if (ret != 0) {
            destoryP2PPlayer(taskId);
            DebugLogger.log(TAG, "runP2PPlayer 启动任务失败");
        }

        return ret;
    }


    /**
     * 启动一个已创建的P2P任务
     *
     * @param taskId 任务id
     * @param runMode 指定模式
     * @param progress
     * @param paramFlag
     * @return 播放proxy地址
     */
    public String startP2PTask(String taskId, int runMode, int progress, int paramFlag) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000 + "";
        }

        if (TextUtils.isEmpty(taskId)) {
            DebugLogger.log(TAG, "startP2PTask 创建任务失败");
            return -10002 + "";
        }

        // Unlike startP2PPlayer, a port failure here leaves the task running, because this method
        // did not create it.
        int port = EasyDataSourceJni.getInstance().getLocalServerPort();
        if (port <= 0) {
            DebugLogger.log(TAG, "startP2PTask 获取端口号失败");
            return port + "-10003";
        }

        setTaskPort(port);
        int ret = EasyDataSourceJni.getInstance().runTask(taskId, runMode, progress, paramFlag);
        // Any nonzero run result stops the task, and the string joins the result and code, e.g.
        // ret 3 gives "3-10004".
        if (ret != 0) {
            destoryP2PPlayer(taskId);
            DebugLogger.log(TAG, "startP2PTask 启动任务失败");
            return ret + "-10004";
        }
        return getLocalProxyPath(taskId, port);
    }

    /**
     * 获取本地端口号
     */
    public int getHttpport() {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // The native port is returned as is, so zero or a negative value reaches the caller
        // unchecked.
        return  EasyDataSourceJni.getInstance().getLocalServerPort();
    }

    /**
     * 获取本地播放信息
     * taskId : 任务id
     * port: 端口号
     */
    public String getLocalProxyPath(String taskId, int port) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000 + "";
        }

        // A port of zero or below is rejected along with an empty task id, and both give "-10001".
        if (TextUtils.isEmpty(taskId) || port <= 0) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001 + "";
        }

        // Builds a loopback URL from the port and task id; port 8080 and id abc give a path ending
        // in /mghttpagent/abc/playlist.m3u8.
        StringBuffer buffer = new StringBuffer();
        buffer.append("http://127.0.0.1:")
                .append(port)
                .append("/mghttpagent/")
                .append(taskId)
                .append("/playlist.m3u8");
        return buffer.toString();
    }

    /**
     * 获取本地播放信息
     * taskId:任务的ID
     */
    public String getLocalProxyPath(String taskId) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000 + "";
        }

        if (TextUtils.isEmpty(taskId)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001 + "";
        }
        // Unlike the two-argument form, the URL here comes from the native side, and no port is
        // looked up.
        return EasyDataSourceJni.getInstance().genAgentUrl(taskId);
    }

    /**
     *  暂停播放
     * @param podurl
     * @return
     */
    public int pauseP2PPlayer(String podurl) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        if (TextUtils.isEmpty(podurl) ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }

        // The argument is forwarded as the native task identifier; only emptiness is checked.
        return EasyDataSourceJni.getInstance().pauseTask(podurl);
    }


    /**
     * 恢复播放
     * @param podurl
     * @return
     */
    public int resumeP2PPlayer(String podurl) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        if (TextUtils.isEmpty(podurl) ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }

        return EasyDataSourceJni.getInstance().resumeTask(podurl);
    }

    /**
     * 停止任务
     * @param podurl
     * @return
     */
    public int destoryP2PPlayer(String podurl) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        if (TextUtils.isEmpty(podurl) ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        // The other methods call this after a failed run, and it returns -10000 without stopping
        // anything once the flag is false.
        return EasyDataSourceJni.getInstance().stopTask(podurl);
    }

    /**
     * 设置全局配置
     */
    public int setGlobalConfig(String json) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        if (TextUtils.isEmpty(json) ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        // The JSON text is passed through without parsing; only an empty string is rejected.
        return EasyDataSourceJni.getInstance().setGlobalConfig(json);
    }


    /**
     * 设置配置类型加value
     */
    public int setGlobalConfigPair(String type, String value) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // Only the key is checked; a null or empty value is still forwarded to the native side.
        if (TextUtils.isEmpty(type)) {
            DebugLogger.log(TAG, "传入key不可以为null");
            return -10001;
        }

        return EasyDataSourceJni.getInstance().setGlobalConfigPair(type, value);
    }


    /**
     * 同步释放任务接口
     */
    public int syncStopTask(String hash) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        if (TextUtils.isEmpty(hash) ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().syncStopTask(hash);
    }

    /**
     * 更改进度
     */
    public int seekTask(String hash, int seekPos) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // A negative seek position is rejected as a bad argument; zero is allowed.
        if (TextUtils.isEmpty(hash) || seekPos < 0 ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().seekTask(hash, seekPos);
    }

    /**
     * 切流接口
     */
    public int shiftCachePolicy(String hash, int seekpos, int FileType, int paramFlag) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // Checks only the hash and the position; the file type and flag values go to native
        // unchecked.
        if (TextUtils.isEmpty(hash) || seekpos < 0 ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().shiftCachePolicy(hash, seekpos, FileType, paramFlag);
    }

    /**
     * 设置倍速
     * @param hash
     * @param speed 当前倍速，必须大于0
     * @return
     */
    public int setPlaySpeed(String hash, float speed) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            DebugLogger.log(TAG, "自研p2p初始化失败");
            return -10000;
        }

        // Zero or negative speeds, for example 0.0, are rejected with -10001.
        if (TextUtils.isEmpty(hash) || speed <= 0 ) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setPlaySpeed(hash, speed);
    }

    /**
     * 获取版本号
     */
    public String getSdkVersion() {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            // Returns "-10000" with no log line while uninitialized, so the version can only be
            // read after init.
            return -10000 + "";
        }
        return EasyDataSourceJni.getInstance().getSdkVersion();
    }


    /**
     * 多任务状态查询
     */
    public int queryTaskInfo(String hashId, TaskInfo ti) {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            // Only the id is checked; the TaskInfo object is handed to native, which is left to
            // fill it.
            return -10000;
        }

        if (TextUtils.isEmpty(hashId)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().queryTaskInfo(hashId, ti);
    }

    /**
     * 所有正在下载的任务状态的查询接口
     */
    public PreTaskInfo[] queryPreTaskInfo() {
        //判断是否初始化成功
        if (!isInitSuccess()) {
            // Gives null rather than an error code while uninitialized, so callers must check for
            // null.
            return null;
        }

        return EasyDataSourceJni.getInstance().queryPreTaskInfo();
    }

    /**
     * 获取任意位置的数据流
     * @param hashId
     * @param url
     * @param posList
     * @param rangeList
     * @param outputBuffer
     * @param outLen
     * @param outFlag
     * @return
     */
    public int readDataDirect(String hashId, String url, byte[] posList, long rangeList, long
            outputBuffer, long[] outLen, int[] outFlag) {
        if (!isInitSuccess()) {
            return -10000;
        }

        // Only hashId is validated; the url, position bytes, range, buffer value and output arrays
        // are forwarded unchecked.
        if (TextUtils.isEmpty(hashId)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().readDataDirect(hashId, url, posList, rangeList,
                outputBuffer, outLen, outFlag);
    }

    /**
     * 设置log等级
     */
    public void setLogLevel(int level) {
        // Levels of zero or below are dropped silently, as are all calls made before init.
        if (isInitSuccess() && level > 0) {
            EasyDataSourceJni.getInstance().setLogLevel(level);
        }
    }

    /**
     *  是否开启回调
     * @param enable
     */
    public void enableLogCallback(boolean  enable) {
        // Does nothing before init, so a setting made too early is lost rather than kept for
        // later.
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().enableLogCallback(enable);
        }
    }

    /**
     * 是否允许进行p2p下载
     * @param enable
     */
    public void enableP2PDownload(boolean enable) {
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().enableP2PDownload(enable);
        }
    }

    /**
     * 是否允许p2p上传
     * @param enable
     */
    public void enableP2PUpload(boolean enable) {
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().enableP2PUpload(enable);
        }
    }


    /**
     * 是否开启trickle
     * @param enable
     */
    public void enableTrickleICE(boolean enable) {
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().enableTrickleICE(enable);
        }
    }

    /**
     * 是否开启HTTPS上报
     * @param enable
     */
    public void enableHttpsReport(boolean enable) {
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().enableHttpsReport(enable);
        }
    }

    /**
     * 设置应用场景
     * @param appScene
     */
    public void setAppScene(int appScene) {
        if (isInitSuccess()) {
            EasyDataSourceJni.getInstance().setAppScene(appScene);
        }
    }

    /**
     * 传递buffer，毫秒换算为秒
     * @param hash
     * @param ms
     * @return
     */
    public int setPlayerBuffer(String hash, int ms) {
        if (!isInitSuccess()) {
            return -10000;
        }

        if (TextUtils.isEmpty(hash)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        // Integer division truncates toward zero, e.g. 2500 ms gives 2, 999 ms gives 0 and -1500
        // ms gives -1.
        int sec = ms / 1000;

        return EasyDataSourceJni.getInstance().setPlayerBuffer(hash, sec);
    }

    /**
     * 传递tsIndexes
     *
     * @param hash
     * @param json
     * @return
     */
    public int setIndexesFileHash(String hash, String json) {
        if (!isInitSuccess()) {
            return -10000;
        }

        // Both the hash and the JSON text must be non-empty; the JSON content itself is not
        // checked.
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(json)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setIndexesFileHash(hash, json);
    }

    /**
     * 设置备用域名
     *
     * @param hash
     * @param json
     * @return
     */
    public int setBackupUrlJson(String hash, String json) {
        if (!isInitSuccess()) {
            return -10000;
        }

        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(json)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setBackupUrlJson(hash, json);
    }

    /**
     * 设置业务系统的session ID
     * @param hash
     * @param md5
     * @return
     */
    public int setBusinessSuuid(String hash, String md5) {
        if (!isInitSuccess()) {
            return -10000;
        }

        // Both the hash and the session value must be non-empty before the native setter is
        // called.
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(md5)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setBusinessSuuid(hash, md5);
    }

    /**
     * 设置播放系统的session ID
     * @param hash
     * @param md5
     * @return
     */
    public int setPlayerSuuid(String hash, String md5) {
        if (!isInitSuccess()) {
            return -10000;
        }

        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(md5)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setPlayerSuuid(hash, md5);
    }

    /**
     * 获取播放地址
     * @param hash
     * @return
     */
    public String genAgentUrl(String hash) {
        if (!isInitSuccess()) {
            return -10000 + "";
        }

        if (TextUtils.isEmpty(hash)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001 + "";
        }
        // Same native call as the one-argument getLocalProxyPath, behind the same two guards.
        return EasyDataSourceJni.getInstance().genAgentUrl(hash);
    }


    /**
     * 设置当前播放任务优先级
     * @param hash
     * @param level
     * @return
     */
    public int setPriority(String hash, int level) {
        if (!isInitSuccess()) {
            return -10000;
        }

        if (TextUtils.isEmpty(hash)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setPriority(hash, level);
    }

    /**
     * 传递任务时长
     * @param hash
     * @param duration
     * @return
     */
    public int setFileDuration(String hash, int duration) {
        if (!isInitSuccess()) {
            return -10000;
        }

        // Only the hash is checked; the duration, zero or negative included, is forwarded as is.
        if (TextUtils.isEmpty(hash)) {
            DebugLogger.log(TAG, "传入参数不可以为null");
            return -10001;
        }
        return EasyDataSourceJni.getInstance().setFileDuration(hash, duration);
    }

    public void onLogCallBack(int level, String va) {
        // The callback is read twice through the getter, so replacing it between the check and the
        // call changes which object gets the event.
        if (getOnEasyDataSourceCallBack() != null) {
            getOnEasyDataSourceCallBack().onLog(level, va);
        }
    }

    public void onPreTaskCallBack(String podurl, int fileDuration) {
        // Forwards the URL and duration to the stored callback's onPreTask; with no callback
        // stored the event is dropped.
        if (getOnEasyDataSourceCallBack() != null) {
            getOnEasyDataSourceCallBack().onPreTask(podurl, fileDuration);
        }
    }
}
