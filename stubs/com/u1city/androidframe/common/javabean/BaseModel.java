package com.u1city.androidframe.common.javabean;

/**
 * Stand-in for the maker's base model: a picture of a banner or gallery.
 */
public class BaseModel {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    // A banner picture's link: its kind (advertisementType, see BannerFactory), id and value.
    private int type;
    private String linkId;
    private String linkValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
