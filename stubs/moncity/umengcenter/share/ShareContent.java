package moncity.umengcenter.share;

import moncity.umengcenter.share.engine.WxMiniProgram;

import moncity.umengcenter.share.engine.ShareEngineExtra;

/**
 * Stand-in for the maker's share wrapper: what is shared (title, text, picture, link).
 */
public class ShareContent {
    private String title;
    private String content;
    private String picUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private ShareEngineExtra engineExtra;

    public void setEngineExtra(ShareEngineExtra engineExtra) {
        this.engineExtra = engineExtra;
    }

    // The code that tells who shared (the share apps carry it with the link).
    private String shareCode;

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    private WxMiniProgram miniProgram;

    public void setMiniProgram(WxMiniProgram miniProgram) {
        this.miniProgram = miniProgram;
    }
}
