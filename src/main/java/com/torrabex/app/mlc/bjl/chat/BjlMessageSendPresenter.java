package com.torrabex.app.mlc.bjl.chat;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LiveRoom;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * Sends what the message input gives: text and emoji go to the room's chat, a picture to the
 * chat list of the room screen.
 */
public class BjlMessageSendPresenter implements BjlMessageSendContract.Presenter {
    private BjlMessageSendContract.View view;
    private BjlBaseRouterListener routerListener;

    public BjlMessageSendPresenter(BjlMessageSendContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    private LiveRoom getLiveRoom() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public void sendMessage(String message) {
        LiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null || TextUtils.isEmpty(message == null ? null : message.trim())) {
            return;
        }
        liveRoom.getChatVM().sendMessage(message);
        if (view != null) {
            view.showMessageSuccess();
        }
    }

    @Override
    public void sendPicture(String path) {
        if (routerListener == null || TextUtils.isEmpty(path)) {
            return;
        }
        routerListener.sendImageMessage(path);
        if (view != null) {
            view.onPictureSend();
        }
    }

    @Override
    public void chooseEmo() {
        if (view != null) {
            view.showEmoPanel();
        }
    }

    @Override
    public void sendEmo(String message) {
        LiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null || TextUtils.isEmpty(message)) {
            return;
        }
        liveRoom.getChatVM().sendEmojiMessage(message);
        if (view != null) {
            view.showMessageSuccess();
        }
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return routerListener != null && routerListener.isTeacherOrAssistant();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        routerListener = null;
        view = null;
    }
}
