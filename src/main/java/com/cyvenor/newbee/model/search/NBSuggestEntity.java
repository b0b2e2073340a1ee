/*
 * Holds one search suggestion: the suggested word, an image address, the album it points to and an
 * int screen style, all set through plain setters.
 */
package com.cyvenor.newbee.model.search;

public class NBSuggestEntity {

    private String word;
    private String crossImg;
    /**
     * Kept as a String here, unlike the long id in film list items.
     */
    private String albumId;
    private int screenStyle;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCrossImg() {
        return crossImg;
    }

    public void setCrossImg(String crossImg) {
        this.crossImg = crossImg;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getScreenStyle() {
        return screenStyle;
    }

    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }

    @Override
    public String toString() {
        // Lists all four fields, so a logged suggestion shows everything it holds.
        return "NBSuggestEntity{" +
                "word='" + word + '\'' +
                ", crossImg='" + crossImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", screenStyle=" + screenStyle +
                '}';
    }
}
