package com.alibaba.mobileim.gingko.model.tribe;

/**
 * Stand-in for Alibaba IM (a sign-in service, not to be had here): one member of a group chat.
 */
public class YWTribeMember {
    private final String mUserId;

    public YWTribeMember(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
