/*
 * Downloads files over HTTP into local storage and, unless resume is switched off, continues from
 * the byte offset kept in a database record. A lazily created singleton loads the saved records
 * into a map keyed by file id. startDownload builds a record, pairs it with a worker thread in a
 * FileDownloadModel and starts that thread. The worker enqueues an OkHttp call whose callback
 * writes the body into the target file. That callback saves progress and status through
 * updateStatus and reports to the listener. removeDownloadByFileId stops a worker, deletes its
 * record and file, and drops its map entry.
 */
package com.rallerel.open.xweb.pm;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallerel.open.xweb.db.XDBManager;
import com.rallerel.open.xweb.db.dao3.FileDownloadInfo;
import com.rallerel.open.xweb.db.dao3.FileDownloadInfoDao;
import com.rallerel.open.xweb.utils.HttpClientUtil;
import com.rallerel.open.xweb.utils.XWebLoger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static final String TAG = "FileDownloader";
    /**
     * Keyed by file id; a ConcurrentHashMap so entries can be added from callers' threads while
     * removeDownloadByFileId iterates and removes.
     */
    public Map<String, FileDownloadModel> mDownloadList = new ConcurrentHashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile FileDownloader Instance = null;
    public String testFileId = null;
    public String testUrl = "http://assets.example/mask/sample.json";
    /**
     * Static because the static updateStatus and the nested worker threads reach the database
     * through it; each constructor call overwrites it.
     */
    public static Context mContext;
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * App-specific external downloads directory, used when startDownload receives no save path.
     */
    public File mDefaultDirectory;

    public FileDownloader(Context context) {
        mContext = context;
        mDefaultDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        init();
    }


    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * the context they pass.
     */
    public static FileDownloader getInstance(@NonNull Context context) {
        if (Instance == null) {
            synchronized (FileDownloader.class) {
                if (Instance == null) {
                    Instance = new FileDownloader(context);
                }
            }
        }
        return Instance;
    }

    /**
     * Restores saved records in ascending operate time as models without a thread. A later record
     * with the same file id replaces an earlier one in the map. Any failure is logged and not
     * rethrown.
     */
    public final void init() {
        try {
            List<FileDownloadInfo> list = XDBManager.getInstance(mContext).getFileDownloadInfoDao().queryBuilder().orderAsc(FileDownloadInfoDao.Properties.OperateTime).list();
            FileDownloadModel tmp;
            for (FileDownloadInfo info : list) {
                tmp = new FileDownloadModel();
                tmp.setDownloadInfo(info);
                mDownloadList.put(info.fileId, tmp);
            }
            XWebLoger.e(TAG, "init FileDownload List : Count = " + list.size());
        } catch (Exception e) {
            XWebLoger.e(TAG, "init() Exception = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * @return 返回传入的 fileId，或按当前时间生成的 id
     */
    public String startDownload(@Nullable String fileId, @NonNull String fileUrl, String savePath, OnFileDownloadListener listener) {
        XWebLoger.d(TAG, " APKDOWNLOAD click startDownload uuid:" + fileId + " URL:" + fileUrl);
        // An empty or null id becomes the current time in milliseconds as a string. A known id
        // first has its previous download stopped and its record and file deleted through
        // checkDownloadListByFileId.
        if (TextUtils.isEmpty(fileId)) {
            fileId = Long.toString(System.currentTimeMillis());
        } else {
            checkDownloadListByFileId(fileId);
        }
        FileDownloadModel model = new FileDownloadModel();
        FileDownloadInfo info = new FileDownloadInfo();
        info.fileId = fileId;
        info.fileUrl = fileUrl;
        if (TextUtils.isEmpty(savePath)) {
            savePath = mDefaultDirectory.getAbsolutePath();
        }
        if (!savePath.endsWith(File.separator)) {
            savePath = savePath + File.separator;
        }
        info.filePath = savePath + getFileName(fileUrl);
        info.fileName = getFileName(fileUrl);
        // Zero sizes make the worker request from byte 0, since its bounds check accepts 0 of 0.
        info.completeSize = 0L;
        info.totalSize = 0L;
        info.operateTime = System.currentTimeMillis();
        model.setDownloadInfo(info);
        InnerDownloadThread downloadThread = new InnerDownloadThread(info, listener);
        model.setDownloadThread(downloadThread);
        // Registered before the thread starts, so removeDownloadByFileId can find and stop it
        // straight away.
        mDownloadList.put(fileId, model);
        downloadThread.start();
        return fileId;
    }


    /**
     * 彻底删除文件下载信息
     *
     */
    public boolean removeDownloadByFileId(String fileId) {
        // An empty or null id matches nothing and returns false.
        if (TextUtils.isEmpty(fileId)) {
            return false;
        }
        boolean res = false;
        // Matches on the record's file id rather than the map key, removes at most one entry, and
        // returns false when nothing matched.
        Iterator<Map.Entry<String, FileDownloadModel>> iterator = mDownloadList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FileDownloadModel> next = iterator.next();
            if (next == null) {
                continue;
            }
            FileDownloadModel value = next.getValue();
            if (value == null) {
                continue;
            }
            FileDownloadInfo info = value.getDownloadInfo();
            if (info == null) {
                continue;
            }
            if (TextUtils.equals(fileId, info.fileId)) {
                InnerDownloadThread downloadThread = value.getDownloadThread();
                if (downloadThread != null) {
                    try {
                        // The transfer runs inside the OkHttp callback rather than in this
                        // thread's run, so it is the mStopped flag, checked after each read of up
                        // to 4 KB, that ends it.
                        downloadThread.setStopped(true);
                        downloadThread.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Failures deleting the record or the file are swallowed, so the entry still
                    // leaves the map and true is returned.
                    XDBManager.getInstance(mContext).getFileDownloadInfoDao().delete(info);
                    File file = new File(info.filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removing through the entry-set iterator is supported by ConcurrentHashMap and
                // removes the mapping from the map itself.
                iterator.remove();
                res = true;
                break;
            }
        }
        return res;
    }


    /**
     * Acts only when the id is a map key; removeDownloadByFileId then locates the entry through
     * its record's file id.
     */
    public final void checkDownloadListByFileId(String fileId) {
        if (mDownloadList.containsKey(fileId)) {
            removeDownloadByFileId(fileId);
        }
    }

    /**
     * 更新下载状态
     *
     * @param status 1:downloading, 2:downloaded 3:download error 4:stopped
     */
    public static void updateStatus(FileDownloadInfo info, int status) {
        // The status is set on the in-memory record first, so listeners see it even if the
        // database write fails. The update writes the whole record, which is how the current
        // completeSize and totalSize are persisted for a later resume.
        try {
            info.status = status;
            XDBManager.getInstance(mContext).getFileDownloadInfoDao().update(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getFileName(@NonNull String fileUrl) {
        // Takes the text after the last '/', or "" when there is none. A name containing ".apk" in
        // any case is cut at its last dot and ends in ".apk": "app.v2.APK" becomes "app.v2.apk",
        // and "x.apk?t=1" becomes "x.apk".
        String fileName = "";
        if (fileUrl.contains("/")) {
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        }
        if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().contains(".apk") ) {
            //去掉最后一个点之后的部分，统一以 .apk 结尾
            fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".apk";
        }
        return fileName;
    }


    /**
     * Static, so it is shared by all downloads. The next worker to run sees it, skips the database
     * insert and the Range header, and then clears it, so it covers a single request.
     */
    public static boolean sDisableBreakpointResume = false; //是否关闭断点续传功能

    public static final class InnerDownloadThread extends Thread {
        /**
         * Volatile because removeDownloadByFileId writes it on a caller's thread while the OkHttp
         * callback reads it on a dispatcher thread.
         */
        public volatile boolean mStopped = false;
        public OnFileDownloadListener mListener;
        @NonNull
        public FileDownloadInfo mDownloadInfo;
        /**
         * Byte offset of the next write into the file; adjusted by the worker and then advanced by
         * its callback.
         */
        public long completeSize = 0;
        /**
         * Opened in onResponse and closed in that method's finally block.
         */
        public RandomAccessFile savedFile = null;

        public InnerDownloadThread(@NonNull FileDownloadInfo downloadInfo, OnFileDownloadListener listener) {
            super("mgtv_fileDownld");
            mDownloadInfo = downloadInfo;
            mListener = listener;
            mStopped = false;
        }

        public void setStopped(boolean stopped) {
            mStopped = stopped;
        }

        @Override
        public void run() {
            doDownload();
        }

        /**
         * Returns as soon as the call is enqueued, and the body is read later on OkHttp's
         * dispatcher thread. Exceptions raised before enqueueing, such as a malformed URL, are
         * saved as status 3 and reported to the listener.
         */
        public final void doDownload() {
            try {
                // With resume disabled, the record is not inserted here.
                if (!sDisableBreakpointResume) {
                    if (!XDBManager.getInstance(mContext).getFileDownloadInfoDao().hasKey(mDownloadInfo)) {
                        // 数据库未找到下载记录，新的下载请求
                        XDBManager.getInstance(mContext).getFileDownloadInfoDao().insert(mDownloadInfo);
                    }
                }
                //已下载长度无效时从头下载
                completeSize = mDownloadInfo.completeSize;
                // A new download has both sizes at 0, so it passes and starts from byte 0; without
                // the file on disk there is nothing to resume.
                if (completeSize < 0 || completeSize > mDownloadInfo.totalSize || !new File(mDownloadInfo.filePath).exists()) {
                    completeSize = 0;
                }
                XWebLoger.d(TAG, " APKDOWNLOAD THREAD mDownloadInfo=" + mDownloadInfo.toString());

                Request request;
                // Without resume, the whole file is requested and the shared flag is cleared at
                // once, so later downloads send a Range header again.
                if (sDisableBreakpointResume) {
                    request = new Request.Builder()
                            .url(mDownloadInfo.fileUrl)
                            .build();
                    sDisableBreakpointResume = false;
                } else {
                    // Asks for everything from the offset onward, e.g. "bytes=1000-" after 1000
                    // saved bytes; the server may still answer 200 with the whole file.
                    request = new Request.Builder()
                            .url(mDownloadInfo.fileUrl)
                            .header("RANGE", "bytes=" + completeSize + "-")
                            .build();
                }

                // A per-download client derived from the shared one, with 30-second connect and
                // read timeouts.
                OkHttpClient client = HttpClientUtil.getOkhttpClient().newBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS).build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    private InputStream is = null;
                    // Times of the last listener progress call and the last database write;
                    // starting at 0 lets the first chunk trigger both.
                    private long mUpdateProgressTime = 0;
                    private long mUpdateDBTime = 0;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        updateStatus(mDownloadInfo, 3);
                        if (mListener != null) {
                            mListener.onDownloadError(mDownloadInfo.fileId, mDownloadInfo, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.code() == 200 || response.code() == 206) {
                                byte[] temp = new byte[1024 * 4];
                                int len;
                                is = response.body().byteStream();
                                // contentLength is -1 when the server sends no length.
                                long contentlength = response.body().contentLength();
                                // 200 ignores the Range header and sends the whole file: write it
                                // from the start.
                                if (response.code() == 200) {
                                    completeSize = 0;
                                }
                                // A 206 body holds only the rest of the file, so the total adds
                                // the offset: 1000 saved plus 4000 sent gives 5000. An unknown
                                // length keeps -1.
                                mDownloadInfo.totalSize = contentlength >= 0 ? contentlength + completeSize : -1;
                                long totalSize = mDownloadInfo.totalSize;
                                File file = new File(mDownloadInfo.filePath);
                                if (!file.exists()) {
                                    boolean res = file.createNewFile();
                                    if (!res) {
                                        updateStatus(mDownloadInfo, 3);
                                        if (mListener != null) {
                                            mListener.onDownloadError(mDownloadInfo.fileId, mDownloadInfo, "CreateFileFailed");
                                        }
                                        return;
                                    }
                                    // A freshly created file has no earlier bytes, so writing
                                    // starts at byte 0.
                                    completeSize = 0;
                                }
                                savedFile = new RandomAccessFile(file, "rw");
                                savedFile.seek(completeSize);
                                // Truncates anything past the offset, so a file longer than the
                                // saved offset is cut back before the new bytes are appended.
                                savedFile.setLength(completeSize);
                                while ((len = is.read(temp)) != -1) {
                                    //接收到中断标志
                                    if (mStopped) {
                                        // Saves status 4 and returns; the finally block closes the
                                        // stream and the file, which keep the bytes written so
                                        // far.
                                        updateStatus(mDownloadInfo, 4);
                                        if (mListener != null) {
                                            mListener.onDownloadStoped(mDownloadInfo.fileId, mDownloadInfo);
                                        }
                                        return;
                                    }
                                    savedFile.write(temp, 0, len);
                                    completeSize = completeSize + len;
                                    // Capped at totalSize when the length is known; with an
                                    // unknown length it simply follows the bytes written.
                                    mDownloadInfo.completeSize = (totalSize < 0 || completeSize < totalSize) ? completeSize : totalSize;
                                    // Percent uses float math truncated to int, e.g. 2500 of 5000
                                    // gives 50; an unknown or zero total reports 0.
                                    int progress = totalSize > 0 ? (int) (((completeSize * 1.0f) / (totalSize)) * 100f) : 0;
                                    long currentTime = System.currentTimeMillis();
                                    // The listener gets progress at most once a second and the
                                    // database is written at most every three seconds, rather than
                                    // on every 4 KB chunk.
                                    if (currentTime - mUpdateProgressTime >= 1000) {
                                        mUpdateProgressTime = currentTime;
                                        mDownloadInfo.status = 1;
                                        if (mListener != null) {
                                            mListener.onDownloadProgress(mDownloadInfo.fileId, mDownloadInfo, progress);
                                        }
                                    }
                                    if (currentTime - mUpdateDBTime >= 3000) {
                                        mUpdateDBTime = currentTime;
                                        updateStatus(mDownloadInfo, 1);
                                    }
                                }
                                // With no known length, the final byte count becomes the total
                                // before the record is marked complete.
                                if (totalSize < 0) {
                                    mDownloadInfo.totalSize = completeSize;
                                }
                                updateStatus(mDownloadInfo, 2);
                                if (mListener != null) {
                                    mListener.onDownloadCompleted(mDownloadInfo.fileId, mDownloadInfo);
                                }
                            } else {
                                // Any other code, such as 416 for a range past the end, is an
                                // error; the body is closed unread.
                                response.close();
                                updateStatus(mDownloadInfo, 3);
                                if (mListener != null) {
                                    mListener.onDownloadError(mDownloadInfo.fileId, mDownloadInfo, "code:" + response.code());
                                }
                            }
                        } catch (Exception e) {
                            // Read, write or file errors mid-transfer save status 3 together with
                            // the completeSize reached so far.
                            e.printStackTrace();
                            updateStatus(mDownloadInfo, 3);
                            if (mListener != null) {
                                mListener.onDownloadError(mDownloadInfo.fileId, mDownloadInfo, e.getMessage());
                            }
                        } finally {
                            // Runs on every path, including the early returns for a failed file
                            // creation and for a stop.
                            if (is != null) {
                                is.close();
                            }
                            if (savedFile != null) {
                                savedFile.close();
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                updateStatus(mDownloadInfo, 3);
                if (mListener != null) {
                    mListener.onDownloadError(mDownloadInfo.fileId, mDownloadInfo, e.getMessage());
                }
            }
        }
    }

    /**
     * Transfer events arrive on OkHttp's dispatcher thread. Errors raised before the call is
     * enqueued arrive on the worker thread.
     */
    public interface OnFileDownloadListener {
        /**
         * percent is the truncated share of bytes written, and stays 0 while the total size is
         * unknown.
         */
        void onDownloadProgress(String fileId, FileDownloadInfo downloadInfo, int percent);

        void onDownloadError(String fileId, FileDownloadInfo downloadInfo, String errorMsg);

        void onDownloadCompleted(String fileId, FileDownloadInfo downloadInfo);

        void onDownloadStoped(String fileId, FileDownloadInfo downloadInfo);
    }
}
