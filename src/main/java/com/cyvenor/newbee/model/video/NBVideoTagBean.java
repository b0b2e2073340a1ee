package com.cyvenor.newbee.model.video;

import java.io.Serializable;

/**
 * A tag of an album; a tap opens the film list of this tag.
 */
public class NBVideoTagBean implements Serializable {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
