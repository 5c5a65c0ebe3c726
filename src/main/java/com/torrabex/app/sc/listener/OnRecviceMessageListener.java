/*
 * Callbacks for received messages: general ones with a broadcast id, chat messages and friend
 * additions by int user id, and group messages and joins by group id and jid.
 */
package com.torrabex.app.sc.listener;

import android.os.Message;

public interface OnRecviceMessageListener {
     void OnRecviceMessage(Message msg, int msgBroadcastID); 
    /**
     * @param userJid 聊天目标
     * @param msg 聊天消息
     */
    void OnRecviceChatMessage(int userJid, Message msg);
    /**
     * @param userJid 聊天目标
     */
    void OnRecviceAddFriend(int userJid);
    
    void OnRecviceQunChatMessage(int qunId , int jid , Message msg);
    void OnRecviceAddQun(int qunId, int jid);
    
    
}
