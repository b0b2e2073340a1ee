/*
 * Describes one tag that groups film lists, with its id, names, a count, two image addresses and a
 * mapping type, plus two flags the UI can change. The received data and the flags live on the same
 * object, so one instance carries both what was loaded and its current selection and exposure
 * state.
 */
package com.cyvenor.newbee.model.filmpiece;

/**
 * 片单标签实体
 */
public class NBFilmPieceTagItemEntity {
    private String tagId;        // 标签Id
    private String tagName;      //标签名称
    private String tagTitle;
    private String sob;
    private int total;  //总数
    private String crossImg;
    private String verticalImg;
    /**
     * Has a getter but no setter, so it stays at the default 0 unless something outside this class
     * fills it, such as reflection.
     */
    private int mappingType;
    /**
     * Both flags start false and are left out of toString, so a logged tag never shows its
     * selection or exposure.
     */
    private boolean isSelected;
    private boolean isExposed;

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public String getCrossImg() {
        return crossImg;
    }

    public void setCrossImg(String crossImg) {
        this.crossImg = crossImg;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public void setVerticalImg(String verticalImg) {
        this.verticalImg = verticalImg;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getSob() {
        return sob;
    }

    public void setSob(String sob) {
        this.sob = sob;
    }

    public int getMappingType() {
        return mappingType;
    }

    @Override
    public String toString() {
        // Also leaves out mappingType, listing only seven data fields and in a different order
        // from their declaration.
        return "NBFilmPieceTagItemEntity{" +
                "tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", total=" + total +
                ", crossImg='" + crossImg + '\'' +
                ", verticalImg='" + verticalImg + '\'' +
                ", tagTitle='" + tagTitle + '\'' +
                ", sob='" + sob + '\'' +
                '}';
    }
}
