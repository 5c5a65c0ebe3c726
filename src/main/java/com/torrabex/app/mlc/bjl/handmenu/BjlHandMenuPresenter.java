package com.torrabex.app.mlc.bjl.handmenu;

import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.ppt.BjlPPTFragment;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Right-hand menu of the room: the teacher gets the tools, a student the hand; it keeps the
 * student's speak-apply state (none, applying, speaking), follows the teacher's invitations, media
 * orders and chat ban, and routes the menu taps.
 */
public class BjlHandMenuPresenter implements BjlHandMenuContract.Presenter {
    /** How long a raised hand waits for the teacher's answer, in ms (the full ring). */
    private static final int SPEAK_APPLY_WAIT = 30000;
    private BjlHandMenuContract.View view;
    private BjlBaseRouterListener routerListener;
    private int speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
    private boolean isAllForbidden = false;
    private boolean isForbiddenByTeacher = false;
    private Disposable subscriptionOfSpeakResponse;
    private Disposable subscriptionOfCountdown;
    private Disposable subscriptionOfSpeakInvite;
    private Disposable subscriptionOfMediaControl;
    private Disposable subscriptionOfForbidAllChat;

    public BjlHandMenuPresenter(BjlHandMenuContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public void subscribe() {
        if (routerListener == null || view == null) {
            return;
        }
        if (routerListener.isTeacherOrAssistant()) {
            view.showTeacherRightMenu();
        } else {
            view.showStudentRightMenu();
            subscriptionOfSpeakResponse = routerListener.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean agreed) {
                            onSpeakResponse(agreed);
                        }
                    });
            subscriptionOfSpeakInvite = routerListener.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakInvite()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer operation) {
                            routerListener.showSpeakInviteDlg(operation);
                        }
                    });
            subscriptionOfMediaControl = routerListener.getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LPResRoomMediaControlModel>() {
                        @Override
                        public void accept(LPResRoomMediaControlModel mediaControl) {
                            onMediaControl(mediaControl);
                        }
                    });
        }
        subscriptionOfForbidAllChat = routerListener.getLiveRoom().getObservableOfForbidAllChatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean forbid) {
                        // a ban of the whole room is the teacher's ban on this student too
                        isAllForbidden = forbid;
                        isForbiddenByTeacher = forbid;
                        routerListener.showMessageForbidAllChat(forbid);
                        if (routerListener.isTeacherOrAssistant()) {
                            return;
                        }
                        if (forbid) {
                            view.showForbiddenHand();
                        } else {
                            view.showNotForbiddenHand();
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {
        BjlRxUtils.unSubscribe(subscriptionOfSpeakResponse);
        BjlRxUtils.unSubscribe(subscriptionOfCountdown);
        BjlRxUtils.unSubscribe(subscriptionOfSpeakInvite);
        BjlRxUtils.unSubscribe(subscriptionOfMediaControl);
        BjlRxUtils.unSubscribe(subscriptionOfForbidAllChat);
    }

    @Override
    public void destroy() {
        routerListener = null;
        view = null;
    }

    public int getSpeakApplyStatus() {
        return speakApplyStatus;
    }

    @Override
    public void workAnPublishFun() {
        routerListener.navigateToAnnouncement();
    }

    @Override
    public void changeDrawing() {
        if (!routerListener.isTeacherOrAssistant() && !routerListener.canStudentDraw()) {
            view.showCantDraw();
            return;
        }
        routerListener.navigateToPPTDrawing();
        BjlPPTFragment pptFragment = routerListener.getPPTFragment();
        view.showDrawingStatus(pptFragment.isEditable());
    }

    @Override
    public boolean isAllForbidden() {
        return !routerListener.isTeacherOrAssistant() && isAllForbidden;
    }

    @Override
    public boolean isForbiddenByTeacher() {
        return !routerListener.isTeacherOrAssistant() && isForbiddenByTeacher;
    }

    @Override
    public void showMessageInput() {
        routerListener.navigateToMessageInput();
    }

    @Override
    public void managePPT() {
        routerListener.navigateToPPTWareHouse();
    }

    @Override
    public void changePPTDrawBtnStatus(boolean isShow) {
        if (isShow) {
            view.showPPTDrawBtn();
        } else {
            view.hidePPTDrawBtn();
        }
    }

    /**
     * A student's hand: raises it in the room's speak queue (class must be on), takes it down again,
     * or stops speaking.
     */
    @Override
    public void speakApply() {
        if (routerListener.getLiveRoom() == null || !routerListener.getLiveRoom().isClassStarted()) {
            view.showHandUpError();
            return;
        }
        if (isForbiddenByTeacher) {
            view.showHandUpForbid();
            return;
        }
        final SpeakQueueVM speakQueue = routerListener.getLiveRoom().getSpeakQueueVM();
        if (speakApplyStatus == BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_APPLYING;
            speakQueue.requestSpeakApply();
            view.showWaitingTeacherAgree();
            // the ring runs down while the hand waits; with no answer by then, the hand is taken down
            BjlRxUtils.unSubscribe(subscriptionOfCountdown);
            subscriptionOfCountdown = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) {
                            int countdown = SPEAK_APPLY_WAIT - (int) (tick + 1) * 100;
                            if (countdown > 0) {
                                view.showSpeakApplyCountDown(countdown);
                            } else {
                                speakQueue.cancelSpeakApply();
                                onSpeakResponse(false);
                            }
                        }
                    });
        } else if (speakApplyStatus == BjlHandMenuContract.STUDENT_SPEAK_APPLY_APPLYING) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            speakQueue.cancelSpeakApply();
            BjlRxUtils.unSubscribe(subscriptionOfCountdown);
            view.showSpeakApplyCanceled();
        } else {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            routerListener.disableSpeakerMode();
            view.showSpeakClosedByTeacher();
        }
    }

    /**
     * The teacher's answer to the raised hand: agreed, the student speaks; refused or unanswered, the
     * hand is down again.
     */
    private void onSpeakResponse(boolean agreed) {
        BjlRxUtils.unSubscribe(subscriptionOfCountdown);
        if (agreed) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_SPEAKING;
            routerListener.enableSpeakerMode();
            view.showSpeakApplyAgreed();
        } else {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            view.showSpeakApplyDisagreed();
        }
    }

    /**
     * The teacher's order on this student's microphone: on, the student speaks at once; off, the
     * speaking ends.
     */
    private void onMediaControl(LPResRoomMediaControlModel mediaControl) {
        if (mediaControl.isAudioOn()) {
            BjlRxUtils.unSubscribe(subscriptionOfCountdown);
            routerListener.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_SPEAKING;
            routerListener.showForceSpeakDlg(mediaControl);
            routerListener.enableSpeakerMode();
            view.showForceSpeak();
        } else if (speakApplyStatus == BjlHandMenuContract.STUDENT_SPEAK_APPLY_SPEAKING) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            routerListener.disableSpeakerMode();
            view.showSpeakClosedByTeacher();
        }
    }

    /**
     * The answer to the teacher's invitation to speak: 1 accepts, 0 refuses; the teacher gets it.
     */
    @Override
    public void onSpeakInvite(int operator_type) {
        routerListener.getLiveRoom().getSpeakQueueVM().sendSpeakInviteRes(operator_type == 1);
        if (operator_type == 1) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_SPEAKING;
            routerListener.enableSpeakerMode();
            view.showAutoSpeak();
        } else {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            view.showSpeakApplyCanceled();
        }
    }
}
