package com.cyvenor.newbee.model.video;

/**
 * Stream description of a play source. All values are kept as the server sends them (text);
 * width, height and definition are parsed with NumberUtil where a number is needed.
 */
public class NBVideoInfo {
    private String videoFormat;
    private String videoHeight;
    private String videoWidth;
    private String audioFormat;
    private String definition;
    private String fileFormat;
    private String filebitrate;

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getFilebitrate() {
        return filebitrate;
    }

    public void setFilebitrate(String filebitrate) {
        this.filebitrate = filebitrate;
    }
}
