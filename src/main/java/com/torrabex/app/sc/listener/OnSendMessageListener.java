package com.torrabex.app.sc.listener;

import android.os.Message;

/**
 * Outgoing counterpart of OnRecviceMessageListener, taking the same arguments in the same order.
 */
public interface OnSendMessageListener {
     void OnSendMessage(Message msg ,int msgType);
    /**
     * @param userJid 聊天目标
     * @param msg 聊天消息
     */
    void OnSendChatMessage(int userJid, Message msg);
    /**
     * @param userJid 聊天目标
     */
    void OnSendAddFriend(int userJid);
    
    
    
    void OnSendQunChatMessage(int qunId , int jid , Message msg);
    void OnSendAddQun(int qunId, int jid);
    
}
