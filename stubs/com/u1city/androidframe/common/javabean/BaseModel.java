package com.u1city.androidframe.common.javabean;

import java.io.Serializable;

/**
 * Stand-in for the maker's base model: a picture of a banner.
 */
public class BaseModel implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
