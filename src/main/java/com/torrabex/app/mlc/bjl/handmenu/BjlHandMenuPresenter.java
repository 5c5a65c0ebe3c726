package com.torrabex.app.mlc.bjl.handmenu;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.ppt.BjlPPTFragment;

/**
 * Right-hand menu of the room: the teacher gets the tools, a student the hand; it keeps the
 * student's speak-apply state (none, applying, speaking) and routes the menu taps.
 */
public class BjlHandMenuPresenter implements BjlHandMenuContract.Presenter {
    private BjlHandMenuContract.View view;
    private BjlBaseRouterListener routerListener;
    private int speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
    private boolean isAllForbidden = false;
    private boolean isForbiddenByTeacher = false;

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
        }
    }

    @Override
    public void unSubscribe() {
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
     * A student's hand: raises it (class must be on), takes it down again, or stops speaking.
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
        if (speakApplyStatus == BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_APPLYING;
            view.showWaitingTeacherAgree();
        } else if (speakApplyStatus == BjlHandMenuContract.STUDENT_SPEAK_APPLY_APPLYING) {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            view.showSpeakApplyCanceled();
        } else {
            speakApplyStatus = BjlHandMenuContract.STUDENT_SPEAK_APPLY_NONE;
            routerListener.disableSpeakerMode();
            view.showSpeakClosedByTeacher();
        }
    }

    /**
     * The answer to the teacher's invitation to speak: 1 accepts, 0 refuses.
     */
    @Override
    public void onSpeakInvite(int operator_type) {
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
