package com.torrabex.app.mlc.bjl.base;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Room-wide state that no single part owns: whether the user moved the videos by hand and the
 * teacher's media state; it tells the screen when the class starts and ends, when the teacher enters
 * or leaves, and when the teacher's audio or video goes on or off.
 */
public class BjlGlobalPresenter implements BjlBasePresenter {
    private BjlBaseRouterListener routerListener;
    private boolean isVideoManipulated = false;
    private IMediaModel teacherMedia;
    private Disposable subscriptionOfClassStart;
    private Disposable subscriptionOfClassEnd;
    private Disposable subscriptionOfUserIn;
    private Disposable subscriptionOfUserOut;
    private Disposable subscriptionOfMediaChange;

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
        subscriptionOfUserIn = liveRoom.getObservableOfUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPUserModel>() {
                    @Override
                    public void accept(LPUserModel user) {
                        if (routerListener != null && user.getType() == LPConstants.LPUserType.Teacher) {
                            routerListener.showMessageTeacherEnterRoom();
                        }
                    }
                });
        subscriptionOfUserOut = liveRoom.getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPUserModel>() {
                    @Override
                    public void accept(LPUserModel user) {
                        if (routerListener != null && user.getType() == LPConstants.LPUserType.Teacher) {
                            routerListener.showMessageTeacherExitRoom();
                        }
                    }
                });
        subscriptionOfMediaChange = liveRoom.getSpeakQueueVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IMediaModel>() {
                    @Override
                    public void accept(IMediaModel media) {
                        if (routerListener != null && media.getUser().getType() == LPConstants.LPUserType.Teacher) {
                            onTeacherMediaChange(media);
                        }
                    }
                });
    }

    /**
     * Tells what the teacher turned on or off since the last known state, then keeps the new one.
     */
    private void onTeacherMediaChange(IMediaModel media) {
        boolean audioChanged = media.isAudioOn() != (teacherMedia != null && teacherMedia.isAudioOn());
        boolean videoChanged = media.isVideoOn() != (teacherMedia != null && teacherMedia.isVideoOn());
        if (audioChanged && videoChanged && media.isAudioOn() == media.isVideoOn()) {
            if (media.isAudioOn()) {
                routerListener.showMessageTeacherOpenAV();
            } else {
                routerListener.showMessageTeacherCloseAV();
            }
        } else if (audioChanged) {
            if (media.isAudioOn()) {
                routerListener.showMessageTeacherOpenAudio();
            } else {
                routerListener.showMessageTeacherCloseAudio();
            }
        } else if (videoChanged) {
            if (media.isVideoOn()) {
                routerListener.showMessageTeacherOpenVideo();
            } else {
                routerListener.showMessageTeacherCloseVideo();
            }
        }
        routerListener.saveTeacherMediaStatus(media);
    }

    @Override
    public void unSubscribe() {
        BjlRxUtils.unSubscribe(subscriptionOfClassStart);
        BjlRxUtils.unSubscribe(subscriptionOfClassEnd);
        BjlRxUtils.unSubscribe(subscriptionOfUserIn);
        BjlRxUtils.unSubscribe(subscriptionOfUserOut);
        BjlRxUtils.unSubscribe(subscriptionOfMediaChange);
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
