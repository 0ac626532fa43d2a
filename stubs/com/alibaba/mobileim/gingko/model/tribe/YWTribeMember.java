package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for Alibaba IM (a sign-in service, not to be had here): one member of a group chat.
 */
public class YWTribeMember {
    private final String mUserId;
    private final String mNick;

    public YWTribeMember(String userId, String nick) {
        mUserId = userId;
        mNick = nick;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNick() {
        return mNick;
    }
}
