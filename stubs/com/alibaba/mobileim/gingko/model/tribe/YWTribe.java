package com.alibaba.mobileim.gingko.model.tribe;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Alibaba IM (a sign-in service, not to be had here): a group chat ("tribe") of the
 * IM service, kept in memory for the whole process. Members join with a listener; a message sent
 * by a member reaches every member, the sender included; removing a member or disbanding the
 * group tells the members concerned. Members are told later on the main thread, as a network
 * service would.
 */
public class YWTribe {
    private static final Map<Long, YWTribe> TRIBES = new HashMap<>();

    public interface Listener {
        void onMessage(YWTribe tribe, String senderId, String body);

        void onMemberRemoved(YWTribe tribe, YWTribeMember member);

        void onDisband(YWTribe tribe);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mTribeId;
    private final Map<String, YWTribeMember> mMembers = new LinkedHashMap<>();
    private final Map<String, Listener> mListeners = new HashMap<>();

    private YWTribe(long tribeId) {
        mTribeId = tribeId;
    }

    /**
     * The group with this id, opened if it has none yet.
     */
    public static synchronized YWTribe get(long tribeId) {
        YWTribe tribe = TRIBES.get(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId);
            TRIBES.put(tribeId, tribe);
        }
        return tribe;
    }

    public long getTribeId() {
        return mTribeId;
    }

    public synchronized void join(YWTribeMember member, Listener listener) {
        mMembers.put(member.getUserId(), member);
        mListeners.put(member.getUserId(), listener);
    }

    public synchronized void leave(String userId) {
        mMembers.remove(userId);
        mListeners.remove(userId);
    }

    /**
     * Sends the body to every member; false (nothing sent) if the sender is not a member.
     */
    public boolean send(final String senderId, final String body) {
        Map<String, Listener> listeners;
        synchronized (this) {
            if (!mMembers.containsKey(senderId)) {
                return false;
            }
            listeners = new LinkedHashMap<>(mListeners);
        }
        for (final Listener listener : listeners.values()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessage(YWTribe.this, senderId, body);
                }
            });
        }
        return true;
    }

    /**
     * Puts a member out of the group (as its owner does); the member is told.
     */
    public void removeMember(String userId) {
        final YWTribeMember member;
        final Listener listener;
        synchronized (this) {
            member = mMembers.remove(userId);
            listener = mListeners.remove(userId);
        }
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMemberRemoved(YWTribe.this, member);
                }
            });
        }
    }

    /**
     * Closes the group (as its owner does); every member is told.
     */
    public void disband() {
        Map<String, Listener> listeners;
        synchronized (YWTribe.class) {
            TRIBES.remove(mTribeId);
        }
        synchronized (this) {
            listeners = new LinkedHashMap<>(mListeners);
            mMembers.clear();
            mListeners.clear();
        }
        for (final Listener listener : listeners.values()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDisband(YWTribe.this);
                }
            });
        }
    }
}
