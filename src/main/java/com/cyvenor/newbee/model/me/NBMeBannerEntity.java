/*
 * Carries one banner or activity entry for the personal page: its type, link, title, intro text,
 * icon, image and a sort value.
 */
package com.cyvenor.newbee.model.me;

public class NBMeBannerEntity {
    /**
     * Has no getter or setter, so code using this class cannot read it; it is only kept on the
     * object.
     */
    private int id;
    private int actType;
    private String actUrl;
    private String actTitle;
    private String actIntro;
    private String actIcon;
    private String actImage;
    private int sort;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActIntro() {
        return actIntro;
    }

    public void setActIntro(String actIntro) {
        this.actIntro = actIntro;
    }

    public String getActIcon() {
        return actIcon;
    }

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getActImage() {
        return actImage;
    }

    /**
     * The parameter name differs, but it sets actImage, the value getActImage returns.
     */
    public void setActImage(String bannerImage) {
        this.actImage = bannerImage;
    }
}
