package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Alibaba IM (a sign-in service, not to be had here): a one-to-one chat of the IM
 * service, kept in memory for the whole process. A message stays unread for the other user until
 * that user reads the chat.
 */
public class YWConversation {
    private static final Map<String, YWConversation> CHATS = new LinkedHashMap<>();

    private final String mUserId;
    private final String mPeerId;
    private final List<String[]> mMessages = new ArrayList<>();
    private final Map<String, Integer> mReadCounts = new HashMap<>();

    private YWConversation(String userId, String peerId) {
        mUserId = userId;
        mPeerId = peerId;
    }

    /**
     * The chat of the two users (either way round), opened if they have none yet.
     */
    public static synchronized YWConversation get(String userId, String peerId) {
        String key = userId.compareTo(peerId) < 0 ? userId + "|" + peerId : peerId + "|" + userId;
        YWConversation chat = CHATS.get(key);
        if (chat == null) {
            chat = new YWConversation(userId, peerId);
            CHATS.put(key, chat);
        }
        return chat;
    }

    /**
     * The messages the user has not read, over all of the user's chats.
     */
    public static synchronized int getTotalUnreadCount(String userId) {
        int count = 0;
        for (YWConversation chat : CHATS.values()) {
            count += chat.getUnreadCount(userId);
        }
        return count;
    }

    public synchronized void send(String senderId, String body) {
        mMessages.add(new String[]{senderId, body});
        if (senderId.equals(mUserId) || senderId.equals(mPeerId)) {
            mReadCounts.put(senderId, mMessages.size());
        }
    }

    /**
     * The messages, each {sender, body}, which the user has now read.
     */
    public synchronized List<String[]> read(String userId) {
        mReadCounts.put(userId, mMessages.size());
        return new ArrayList<>(mMessages);
    }

    public synchronized int getUnreadCount(String userId) {
        if (!userId.equals(mUserId) && !userId.equals(mPeerId)) {
            return 0;
        }
        int count = 0;
        for (int i = mReadCounts.containsKey(userId) ? mReadCounts.get(userId) : 0; i < mMessages.size(); i++) {
            count += mMessages.get(i)[0].equals(userId) ? 0 : 1;
        }
        return count;
    }
}
