package com.cyvenor.newbee.model.user;

import java.util.List;

/**
 * Summary for the "me" page: how many records there are and the covers of the newest ones.
 */
public class NBUserFilmInfo {
    private int count;
    private List<String> images;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
