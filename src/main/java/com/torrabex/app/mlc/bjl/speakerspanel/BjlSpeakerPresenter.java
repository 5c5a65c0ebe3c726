package com.torrabex.app.mlc.bjl.speakerspanel;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * The speakers panel: turns this user's camera on (camera permission needed) and publishes it,
 * or takes it off again.
 */
public class BjlSpeakerPresenter implements BjlBasePresenter {
    private BjlSpeakersFragment view;
    private BjlBaseRouterListener routerListener;
    private boolean isStopPublish = false;

    public BjlSpeakerPresenter(BjlSpeakersFragment view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    private LPRecorder getRecorder() {
        LiveRoom liveRoom = routerListener == null ? null : routerListener.getLiveRoom();
        return liveRoom == null ? null : liveRoom.getRecorder();
    }

    @Override
    public void subscribe() {
        if (view != null) {
            view.workIsShowDefaultTip(routerListener == null || routerListener.getLiveRoom() == null
                    || routerListener.getLiveRoom().getTeacherUser() == null);
        }
    }

    /**
     * Shows this user's camera in the panel and publishes it.
     */
    public void attachVideo() {
        LPRecorder recorder = getRecorder();
        if (recorder == null || !routerListener.checkCameraPermission()) {
            return;
        }
        isStopPublish = false;
        recorder.attachVideo();
        if (!recorder.isPublishing()) {
            recorder.publish();
        }
        if (view != null) {
            String name = routerListener.getLiveRoom().getCurrentUser().getName();
            view.showLocalVideo(name);
        }
    }

    public void detachVideo() {
        LPRecorder recorder = getRecorder();
        if (recorder == null) {
            return;
        }
        recorder.detachVideo();
        if (view != null) {
            view.removeLocalVideo();
        }
    }

    /**
     * With true the camera stops being published and leaves the panel.
     */
    public void setIsStopPublish(boolean stopPublish) {
        this.isStopPublish = stopPublish;
        LPRecorder recorder = getRecorder();
        if (stopPublish && recorder != null) {
            if (recorder.isVideoAttached()) {
                detachVideo();
            }
            recorder.stopPublishing();
        }
    }


    public android.view.View getPPTView() {
        return routerListener == null || routerListener.getPPTFragment() == null ? null
                : routerListener.getPPTFragment().getView();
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
