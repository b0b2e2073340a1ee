/*
 * Extends NBVideoInfo with the source details for playing a video: integer codes for the decrypted
 * file data type and the seek data type, the seek content, the m3u8, seek and url strings, and two
 * NBDispInfo objects, one for the main source and one for seek. It is a plain bean with one getter
 * and one setter per field and no logic of its own, so nothing here checks that the fields agree
 * with each other.
 */
package com.cyvenor.newbee.model.video;

/**
 * 点播拉流
 */
public class NBVideoSourceInfo extends NBVideoInfo {

    /**
     * Stored without validation: a value outside the listed codes is kept as is.
     */
    private int fileSourceType; // 解密后数据类型 0-无加密/1-AES-128/2-ext-x-key/3-Seek(文件数据)
    private int seekSourceType; // 0-seek非加密/1-西瓜
    /**
     * seek文件,如果拿到的是base64格式，转换成content即可，如果是url则获取seekDoUrl相关信息
     */
    private String seekContent;
    private String m3u8;
    private String seek;
    private String url;
    /**
     * disp and seekDisp are separate objects, so the seek data can carry its own NBDispInfo.
     */
    private NBDispInfo disp;
    private NBDispInfo seekDisp;

    public int getFileSourceType() {
        return fileSourceType;
    }

    public void setFileSourceType(int fileSourceType) {
        this.fileSourceType = fileSourceType;
    }

    public int getSeekSourceType() {
        return seekSourceType;
    }

    public void setSeekSourceType(int seekSourceType) {
        this.seekSourceType = seekSourceType;
    }

    public String getSeekContent() {
        return seekContent;
    }

    public void setSeekContent(String seekContent) {
        this.seekContent = seekContent;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NBDispInfo getDisp() {
        return disp;
    }

    public void setDisp(NBDispInfo disp) {
        this.disp = disp;
    }

    public NBDispInfo getSeekDisp() {
        return seekDisp;
    }

    public void setSeekDisp(NBDispInfo seekDisp) {
        this.seekDisp = seekDisp;
    }
}
