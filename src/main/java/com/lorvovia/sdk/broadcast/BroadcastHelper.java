/*
 * Packs a BroadcastData payload and posts it in-process through LocalBroadcastManager, always
 * under the extra key "content". Requests go out on one app-prefixed action
 * ("define_activity_broadcast_action_myself_send_2_svr"). The two "Ok" results go out on another
 * ("define_activity_broadcast_action_svr_2_myself"). Receivers tell requests apart only by the
 * payload's type.
 */
package com.lorvovia.sdk.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvovia.sdk.bean.BroadcastData;
import com.lorvovia.sdk.comm.AppDefine;
import com.lorvovia.sdk.utils.LLog;

public class BroadcastHelper {
    private static final String TAG = BroadcastHelper.class.getSimpleName();
    
    /**
     * Fills the payload through setters, not a constructor, to carry the message id, user, group
     * and message type together.
     */
    public static void sendTalkMessage(Context context, String messageid, String userId, String groupId, String msgType) {
        BroadcastData data = new BroadcastData();
        data.setType(BroadcastData.Type.SEND_MESSAGE);
        data.setMessageId(messageid);
        data.setUserId(userId);
        data.setGroupId(groupId);
        data.setMsgType(msgType);
        // A chat send shares the action used by user requests, so its receiver must branch on the
        // SEND_MESSAGE type.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr")).putExtra("content", data));
    }
    
    public static void sendDownLoadUser(Context context, String user_id) {
        // Passes an empty string as the middle constructor argument, with the user id last.
        BroadcastData data = new BroadcastData(BroadcastData.Type.DOWNLOAD_USER_INFO, "", user_id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr")).putExtra("content", data));
    }
    
    public static void sendUpdateUserOnlineStatus(Context context, String userId) {
        BroadcastData data = new BroadcastData(BroadcastData.Type.UPDATE_USER_STATUS, "", userId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_myself_send_2_svr")).putExtra("content", data));
    }
    
    public static void sendUpdateUserOnlineStatusOk(Context context, String userId) {
        BroadcastData data = new BroadcastData(BroadcastData.Type.UPDATE_USER_STATUS_OK, "", userId);
        // Posts on the second action, so listeners registered only for request actions never see
        // this confirmation.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself")).putExtra("content", data));
    }
    
    public static void sendDownloadUserOk(Context context, String user_id) {
        LLog.i(TAG, "sendDownloadUserOk");
        BroadcastData data = new BroadcastData(BroadcastData.Type.DOWNLOAD_USER_INFO_OK, "", user_id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AppDefine.addPrefix(context, "define_activity_broadcast_action_svr_2_myself")).putExtra("content", data));
    }
}
