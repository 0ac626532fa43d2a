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
}
