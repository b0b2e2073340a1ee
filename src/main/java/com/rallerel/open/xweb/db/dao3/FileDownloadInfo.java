/*
 * Plain row object for one tracked download; FileDownloadInfoDao fills it from FILE_DOWNLOAD_INFO,
 * writes it back, and assigns id after an insert.
 */
package com.rallerel.open.xweb.db.dao3;

/**
 * 一条文件下载记录（表 FILE_DOWNLOAD_INFO）
 * id 为自增主键，插入前为 null。
 */
public class FileDownloadInfo {
    public Long id;
    public String fileId;
    public String fileUrl;
    public String filePath;
    public String fileName;
    public long completeSize;
    public long totalSize;
    public long operateTime;
    /**
     * 1:downloading, 2:downloaded 3:download error 4:stopped
     */
    public int status;

    public FileDownloadInfo() {
    }

    /**
     * The argument order matches the column order in FileDownloadInfoDao.Properties, indexes 0 to
     * 8.
     */
    public FileDownloadInfo(Long id, String fileId, String fileUrl, String filePath, String fileName,
                            long completeSize, long totalSize, long operateTime, int status) {
        this.id = id;
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.fileName = fileName;
        this.completeSize = completeSize;
        this.totalSize = totalSize;
        this.operateTime = operateTime;
        this.status = status;
    }

    @Override
    public String toString() {
        // fileName and operateTime are not included in the text.
        return "FileDownloadInfo{" +
                "id=" + id +
                ", fileId='" + fileId + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", completeSize=" + completeSize +
                ", totalSize=" + totalSize +
                ", status=" + status +
                '}';
    }
}
