/*
 * Contract for the right-side menu of the live room: hand raising, drawing, PPT handling, message
 * input and the publish button. The presenter receives menu actions and speak events and decides
 * what happens; the view only switches icons, visibility and toasts. The three speak-apply
 * constants name the hand button's states: none, waiting for the teacher, and speaking.
 */
package com.torrabex.app.mlc.bjl.handmenu;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * 描    述：右部菜单 举手，绘画，PPT等
 */

public interface BjlHandMenuContract {

    //本地定义的一些常量
    /**
     * 申请发言切换按钮状态，未申请
     */
    int STUDENT_SPEAK_APPLY_NONE = 0;
    /**
     * 申请发言切换按钮状态，等待老师同意
     */
    int STUDENT_SPEAK_APPLY_APPLYING = 1;
    /**
     * 申请发言切换按钮状态，正在发言
     */
    int STUDENT_SPEAK_APPLY_SPEAKING = 2;

    /**
     * The view also asks isAllForbidden and isForbiddenByTeacher before it opens the message
     * input.
     */
    interface Presenter extends BjlBasePresenter {
        /**
         * Called from the fragment when the publish button is tapped.
         */
        void workAnPublishFun();

        /**
         * 切换画笔状态
         */
        void changeDrawing();
        //ppt上的操作

        /**
         * 判断是否全体禁言
         */
        boolean isAllForbidden();

        /**
         * 判断是否被老师禁言了
         * 如果老师设置全员禁言，则全员禁言，被禁言的同学不能取消禁言
         */
        boolean isForbiddenByTeacher();

        /**
         * 展示发言输入框
         */
        void showMessageInput();

        /**
         * 管理PPT
         */
        void managePPT();

        /**
         * 改变展示PPT的画笔按钮的状态
         */
        void changePPTDrawBtnStatus(boolean isShow);

        /**
         * 提交申请发言或者申请取消
         */
        void speakApply();

        /**
         * 老师发送学生发言广播
         */
        void onSpeakInvite(int operator_type);
    }

    interface View extends BjlBaseView<Presenter> {

        //发言相关
        /**
         * 显示主讲老师的工具
         */
        void showTeacherRightMenu();

        /**
         * 显示助教或者学生的工具
         */
        void showStudentRightMenu();

        /**
         * 因为军规人数上限，显示不能上台
         */
        void showHandUpError();

        /**
         * 因为全员禁言，显示不能举手
         */
        void showHandUpForbid();

        /**
         * 老师同意上台后
         */
        void showSpeakApplyAgreed();

        /**
         * 老师拒绝上台后
         */
        void showSpeakApplyDisagreed();

        /**
         * 老师同意了上台发言请求，倒计时的时候调用
         */
        void showSpeakApplyCountDown(int countdown);

        /**
         * 自己申请上台，状态变为申请中
         */
        void showWaitingTeacherAgree();

        /**
         * 切换为未申请状态
         */
        void showSpeakApplyCanceled();

        /**
         * 老师结束发言
         */
        void showSpeakClosedByTeacher();

        /**
         * 显示不能作画通知
         */
        void showCantDraw();

        /**
         * 老师邀请上台的时候就发送自动发言通知
         */
        void showAutoSpeak();

        //作画相关
        /**
         * 展示能作画的状态
         *
         * @param drawing true结束作画，false激活作画
         */
        void showDrawingStatus(boolean drawing);

        /**
         * The fragment implements this by showing the active hand icon and the pen button and
         * hiding the countdown ring.
         */
        void showForceSpeak();

        /**
         * Shows the default hand icon and disables the hand button, so it no longer leads to
         * speakApply.
         */
        void showForbiddenHand();

        /**
         * Counterpart of showForbiddenHand: restores the default icon and re-enables the hand
         * button.
         */
        void showNotForbiddenHand();

        /**
         * 隐藏在讲台作画按钮
         */
        void hidePPTDrawBtn();

        /**
         * 显示在讲台作画按钮
         */
        void showPPTDrawBtn();


        /**
         * 隐藏用户列表按钮，不让学生和助教看见
         */
        void hideUserList();
    }
}
