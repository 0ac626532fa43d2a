package moncity.aliSDK.custom;

import android.content.Context;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

import java.util.ArrayList;
import java.util.List;

import moncity.aliSDK.bean.CustomMsgBean;

/**
 * Stand-in for the maker's IM wrapper: a live room's part of a group chat of the IM service
 * (com.alibaba.mobileim, in memory). init joins the group as the user and announces the entry
 * (message type 1); messages carry the live room's id, and only those of the same room reach the
 * listener. Sending after being put out of the group, or after it was disbanded, fails.
 */
public class TribeWork implements YWTribe.Listener {
    private final List<CustomMsgBean> mMessages = new ArrayList<>();
    private NotifyDataListener mListener;
    private YWTribe mTribe;
    private String mUserId;
    private long mLiveId;

    public void init(Context context, long tribeId, String userId, long liveId, String nick, String logo) {
        if (mTribe != null) {
            mTribe.leave(mUserId);
        }
        mMessages.clear();
        mTribe = YWTribe.get(tribeId);
        mUserId = userId;
        mLiveId = liveId;
        mTribe.join(new YWTribeMember(userId), this);
        CustomMsgBean entry = new CustomMsgBean();
        entry.setNick(nick);
        entry.setSenderId(userId);
        entry.setSenderType("0");
        entry.setMessageType(1);
        entry.setContent(nick + " 来了");
        entry.setSummary(entry.getContent());
        sendMessage(entry);
    }

    public void setNotifyDataListener(NotifyDataListener listener) {
        mListener = listener;
    }

    public void sendMessage(CustomMsgBean message) {
        message.setLiveId(mLiveId);
        if ((mTribe == null || !mTribe.send(mUserId, message.getMessageBody())) && mListener != null) {
            mListener.sendMessageError();
        }
    }

    @Override
    public void onMessage(YWTribe tribe, String senderId, String body) {
        CustomMsgBean message = CustomMsgBean.fromMessageBody(body);
        if (message.getLiveId() != mLiveId) {
            return;
        }
        mMessages.add(message);
        if (mListener != null) {
            mListener.updateMessageNotify(message, !senderId.equals(mUserId), mMessages.size());
        }
    }

    @Override
    public void onMemberRemoved(YWTribe tribe, YWTribeMember member) {
        if (mListener != null) {
            mListener.onUserRemoved(tribe, member);
        }
    }

    @Override
    public void onDisband(YWTribe tribe) {
        if (mListener != null) {
            mListener.tribeDisband();
        }
    }
}
