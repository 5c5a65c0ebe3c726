package com.torrabex.app.mlc.bjl.chat;

import android.net.Uri;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Chat over the video: follows the room's chat and redraws the list on every change; pictures
 * being sent wait in a queue as BjlUploadingImageModel until the room's chat holds them.
 */
public class BjlChatPresenter implements BjlBasePresenter {
    private BjlChatFragment view;
    private BjlBaseRouterListener routerListener;
    private Disposable subscriptionOfDataChange;
    private final List<BjlUploadingImageModel> imageMessageUploadingQueue = new ArrayList<>();

    public BjlChatPresenter(BjlChatFragment view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    public LiveRoom getLiveRoom() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public void subscribe() {
        LiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null) {
            return;
        }
        subscriptionOfDataChange = liveRoom.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMessageModel>>() {
                    @Override
                    public void accept(List<IMessageModel> messageModels) {
                        dropSentImages(messageModels);
                        if (view != null) {
                            view.notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * Queues a picture of this user and sends it to the room's chat.
     */
    public void sendImageMessage(String path) {
        LiveRoom liveRoom = getLiveRoom();
        if (liveRoom == null || path == null) {
            return;
        }
        imageMessageUploadingQueue.add(new BjlUploadingImageModel(path, liveRoom.getCurrentUser()));
        if (view != null) {
            view.notifyDataChanged();
        }
        liveRoom.getChatVM().sendImageMessage(path);
    }

    /**
     * A queued picture leaves the queue once the room's chat holds a message with its file's address.
     */
    private void dropSentImages(List<IMessageModel> messageModels) {
        for (Iterator<BjlUploadingImageModel> it = imageMessageUploadingQueue.iterator(); it.hasNext(); ) {
            String url = Uri.fromFile(new File(it.next().getUrl())).toString();
            for (IMessageModel messageModel : messageModels) {
                if (url.equals(messageModel.getUrl())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void unSubscribe() {
        BjlRxUtils.unSubscribe(subscriptionOfDataChange);
    }

    @Override
    public void destroy() {
        unSubscribe();
        imageMessageUploadingQueue.clear();
        routerListener = null;
        view = null;
    }
}
