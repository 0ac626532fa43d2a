package moncity.aliSDK.bean;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's IM wrapper: one custom message of a live room's group chat. Its body
 * (the JSON of its fields) is what goes over the IM service.
 */
public class CustomMsgBean {
    private String nick;
    private String level;
    private String senderId;
    private String senderType;
    private String isOwnMember;
    private int messageType;
    private String content;
    private String summary;
    private long liveId;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public void setIsOwnMember(String isOwnMember) {
        this.isOwnMember = isOwnMember;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getMessageBody() {
        return new Gson().toJson(this);
    }

    public static CustomMsgBean fromMessageBody(String body) {
        return new Gson().fromJson(body, CustomMsgBean.class);
    }
}
