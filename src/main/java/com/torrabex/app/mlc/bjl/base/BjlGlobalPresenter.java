package com.torrabex.app.mlc.bjl.base;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Room-wide state that no single part owns: whether the user moved the videos by hand and the
 * teacher's media state; it tells the screen when the class starts and ends.
 */
public class BjlGlobalPresenter implements BjlBasePresenter {
    private BjlBaseRouterListener routerListener;
    private boolean isVideoManipulated = false;
    private IMediaModel teacherMedia;
    private Disposable subscriptionOfClassStart;
    private Disposable subscriptionOfClassEnd;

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
        subscriptionOfClassStart = liveRoom.getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        if (routerListener != null) {
                            routerListener.showMessageClassStart();
                        }
                    }
                });
        subscriptionOfClassEnd = liveRoom.getObservableOfClassEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        teacherMedia = null;
                        if (routerListener != null) {
                            routerListener.showMessageClassEnd();
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {
        BjlRxUtils.unSubscribe(subscriptionOfClassStart);
        BjlRxUtils.unSubscribe(subscriptionOfClassEnd);
    }

    @Override
    public void destroy() {
        unSubscribe();
        routerListener = null;
        teacherMedia = null;
    }

    public boolean isVideoManipulated() {
        return isVideoManipulated;
    }

    public void setVideoManipulated(boolean videoManipulated) {
        this.isVideoManipulated = videoManipulated;
    }

    public void setTeacherMedia(IMediaModel teacherMedia) {
        this.teacherMedia = teacherMedia;
    }

    public IMediaModel getTeacherMedia() {
        return teacherMedia;
    }
}
