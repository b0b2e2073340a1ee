/*
 * Holds cached seek data as three strings, its content and two URLs, with plain getters, setters
 * and toString only; each field stays null until its setter runs.
 */
package com.cyvenor.newbee.model.video;

public class NBVideoSeekCacheItem {
    private String seekContent;
    private String seekUrl;
    private String seekDoUrl;

    public String getSeekContent() {
        return seekContent;
    }

    public void setSeekContent(String seekContent) {
        this.seekContent = seekContent;
    }

    public String getSeekUrl() {
        return seekUrl;
    }

    public void setSeekUrl(String seekUrl) {
        this.seekUrl = seekUrl;
    }

    public String getSeekDoUrl() {
        return seekDoUrl;
    }

    public void setSeekDoUrl(String seekDoUrl) {
        this.seekDoUrl = seekDoUrl;
    }

    @Override
    public String toString() {
        // Prints all three fields, with seekContent in full.
        return "NBVideoSeekCacheItem{" +
                ", seekContent='" + seekContent + '\'' +
                ", seekUrl='" + seekUrl + '\'' +
                ", seekDoUrl='" + seekDoUrl + '\'' +
                '}';
    }
}
