package com.torrabex.app.mlc.bjl.announcement;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Gets the room announcement for the announcement dialog and follows its changes.
 */
public class BjlAnnouncementPresenter implements BjlBasePresenter {
    private BjlAnnouncementFragment view;
    private BjlBaseRouterListener routerListener;
    private Disposable subscriptionOfAnnouncementChange;

    public BjlAnnouncementPresenter(BjlAnnouncementFragment view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public void subscribe() {
        LiveRoom liveRoom = routerListener == null ? null : routerListener.getLiveRoom();
        if (liveRoom == null) {
            return;
        }
        subscriptionOfAnnouncementChange = liveRoom.getObservableOfAnnouncementChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IAnnouncementModel>() {
                    @Override
                    public void accept(IAnnouncementModel model) {
                        if (view != null) {
                            view.setNoticeInfo(model.getContent(), model.getLink());
                        }
                    }
                });
        liveRoom.requestAnnouncement();
    }

    @Override
    public void unSubscribe() {
        BjlRxUtils.unSubscribe(subscriptionOfAnnouncementChange);
    }

    @Override
    public void destroy() {
        unSubscribe();
        routerListener = null;
        view = null;
    }
}
