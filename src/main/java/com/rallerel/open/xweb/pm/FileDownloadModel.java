/*
 * Pairs a download's stored record with the worker thread running it, so the downloader's map can
 * hold both under one file id; records restored at startup have no thread.
 */
package com.rallerel.open.xweb.pm;

import com.rallerel.open.xweb.db.dao3.FileDownloadInfo;

public class FileDownloadModel {
    public FileDownloadInfo mDownloadInfo;
    public FileDownloader.InnerDownloadThread mDownloadThread;


    public FileDownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(FileDownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public FileDownloader.InnerDownloadThread getDownloadThread() {
        return mDownloadThread;
    }

    public void setDownloadThread(FileDownloader.InnerDownloadThread downloadThread) {
        mDownloadThread = downloadThread;
    }
}
