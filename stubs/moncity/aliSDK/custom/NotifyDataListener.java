package moncity.aliSDK.custom;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;

import moncity.aliSDK.bean.CustomMsgBean;

/**
 * Stand-in for the maker's IM wrapper: what a live room's group chat tells its screen.
 */
public interface NotifyDataListener {
    void tribeDisband();

    /**
     * A message of the room arrived (isMessageRec: from another member); dataSourceSize is the
     * number of messages the room has shown since joining.
     */
    void updateMessageNotify(CustomMsgBean msgBean, boolean isMessageRec, int dataSourceSize);

    void sendMessageError();

    void onUserRemoved(YWTribe tribe, YWTribeMember member);
}
