/*
 * Right-side menu fragment for the live room. init wires taps on the pen, PPT, publish, hand and
 * message buttons to the presenter, and the presenter calls back into the show and hide methods to
 * change icons, visibility and toasts. The hand button's icon and enabled flag follow the speak
 * state. A circular countdown view beside it is filled from the value passed to
 * showSpeakApplyCountDown. In drawing mode showDrawingStatus hides the other tools and restores
 * them when drawing ends.
 */
package com.torrabex.app.mlc.bjl.handmenu;

import android.os.Bundle;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseFragment;
import com.torrabex.app.mlc.bjl.util.BjlCountdownCircleView;

/**
 * 描    述：右部菜单 举手，绘画，PPT等
 */

public class BjlHandMenuFragment extends BjlBaseFragment implements BjlHandMenuContract.View {

    /**
     * Set through setPresenter; every click handler in init calls it, so setPresenter has to run
     * before any tap.
     */
    private BjlHandMenuContract.Presenter presenter;

    /**
     * 显示主讲老师的工具
     */
    @Override
    public void showTeacherRightMenu() {
        $.id(R.id.iv_bjl_live_room_rb_pen).visible();
        $.id(R.id.iv_bjl_live_room_rb_ppt).visible();
        // Teachers get the pen and PPT tools instead of the speak area.
        $.id(R.id.fl_bjl_live_room_rb_speak).gone();
    }

    /**
     * 显示助教或者学生的工具
     */
    @Override
    public void showStudentRightMenu() {
        // Students and assistants get the speak area. Pen, PPT and publish are set to GONE rather
        // than INVISIBLE, so showDrawingStatus never brings them back.
        $.id(R.id.iv_bjl_live_room_rb_pen).gone();
        $.id(R.id.iv_bjl_live_room_rb_ppt).gone();
        $.id(R.id.iv_bjl_live_room_rb_publish).gone();
        $.id(R.id.fl_bjl_live_room_rb_speak).visible();
    }

    /**
     * 因为军规人数上限，显示不能上台
     */
    @Override
    public void showHandUpError() {
        showToast(getString(R.string.string_bjl_speak_ch_no_hand));
    }

    /**
     * 因为全员禁言，显示不能举手
     */
    @Override
    public void showHandUpForbid() {
        showToast(getString(R.string.string_bjl_speak_ch_fb_hand));
    }

    /**
     * 老师同意上台后
     */
    @Override
    public void showSpeakApplyAgreed() {
        showToast(getString(R.string.string_bjl_speak_ts_agree));
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_click);
        $.id(R.id.iv_bjl_live_room_rb_pen).gone();
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    /**
     * 老师拒绝上台后
     */
    @Override
    public void showSpeakApplyDisagreed() {
        showToast(getString(R.string.string_bjl_speak_ts_no));
        // The hand button is re-enabled after a refusal so the student can apply again.
        $.id(R.id.iv_bjl_live_room_rb_hand).enable(true);
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_default);
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyCountDown(int countdown) {
        // The ring is made visible before its ratio is set and redrawn.
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).visible();
        BjlCountdownCircleView circleView = $.id(R.id.iv_bjl_live_room_rb_hand_countdown).view();
        // The fill ratio is countdown divided by 30000; for example, 15000 gives 0.5 and 30000
        // gives 1.
        circleView.setRatio(countdown / 30000f);
        // invalidate asks for a redraw so the new ratio appears.
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).view().invalidate();
    }

    /**
     * 自己申请上台，状态变为申请中
     */
    @Override
    public void showWaitingTeacherAgree() {
        showToast(getString(R.string.string_bjl_speak_ch_wait_te));
    }

    /**
     * 切换为未申请状态
     */
    @Override
    public void showSpeakApplyCanceled() {
        // Unlike the refusal path, this leaves the hand button's enabled flag as it was.
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_default);

        $.id(R.id.iv_bjl_live_room_rb_pen).gone();
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    /**
     * 老师结束发言
     */
    @Override
    public void showSpeakClosedByTeacher() {
        showToast(getString(R.string.string_bjl_speak_ts_end));
        // The hand button is made visible again after showAutoSpeak hid it.
        $.id(R.id.iv_bjl_live_room_rb_hand).visible();
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_default);
        $.id(R.id.iv_bjl_live_room_rb_pen).gone();
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    @Override
    public void showCantDraw() {
        showToast(getString(R.string.string_bjl_speak_ch_no_paint));
    }

    /**
     * 老师邀请上台的时候就发送自动发言通知
     */
    @Override
    public void showAutoSpeak() {
        $.id(R.id.iv_bjl_live_room_rb_pen).visible();
        // The hand button stays hidden until showSpeakClosedByTeacher shows it again.
        $.id(R.id.iv_bjl_live_room_rb_hand).gone();

    }

    @Override
    public void setPresenter(BjlHandMenuContract.Presenter presenter) {
        super.setBjlBasePresenter(presenter);
        this.presenter = presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bjl_layout_fragment_hand_menu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        $.id(R.id.iv_bjl_live_room_rb_pen).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.changeDrawing();
            }
        });

        $.id(R.id.iv_bjl_live_room_rb_ppt).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.managePPT();
            }
        });
        $.id(R.id.iv_bjl_live_room_rb_publish).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.workAnPublishFun();
            }
        });

        $.id(R.id.iv_bjl_live_room_rb_hand).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.speakApply();
            }
        });

        $.id(R.id.iv_bjl_live_room_rb_inform).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Message input opens only when neither the room-wide ban nor a teacher ban
                // applies; otherwise a toast is shown instead.
                if (presenter.isAllForbidden() || presenter.isForbiddenByTeacher()) {
                    showToast(getString(R.string.string_bjl_speak_ts_fb));
                } else {
                    presenter.showMessageInput();
                }
            }
        });
    }

    /**
     * 禁止举手
     */
    @Override
    public void showForbiddenHand() {
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_default);
        // Disabled here; showNotForbiddenHand and showSpeakApplyDisagreed are the methods that
        // pass true again.
        $.id(R.id.iv_bjl_live_room_rb_hand).enable(false);
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    @Override
    public void showForceSpeak() {
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_click);
        $.id(R.id.iv_bjl_live_room_rb_pen).visible();
        $.id(R.id.iv_bjl_live_room_rb_hand_countdown).invisible();
    }

    @Override
    public void showNotForbiddenHand() {
        $.id(R.id.iv_bjl_live_room_rb_hand).image(R.drawable.icon_bjl_hands_default);
        $.id(R.id.iv_bjl_live_room_rb_hand).enable(true);
    }

    /**
     * 隐藏在讲台作画按钮
     */
    @Override
    public void hidePPTDrawBtn() {
        $.id(R.id.iv_bjl_live_room_rb_pen).gone();
    }

    /**
     * 显示在讲台作画按钮
     */
    @Override
    public void showPPTDrawBtn() {
        $.id(R.id.iv_bjl_live_room_rb_pen).visible();
    }

    /**
     * 隐藏用户列表按钮
     */
    @Override
    public void hideUserList() {
        // Hides the publish button, whose tap calls workAnPublishFun.
        $.id(R.id.iv_bjl_live_room_rb_publish).gone();
    }

    /**
     * 切换画笔状态
     *
     * @param isDrawMode true结束作画，false激活作画
     */
    @Override
    public void showDrawingStatus(boolean isDrawMode) {
        // true means drawing is active: the pen shows its active icon and the other tools are
        // hidden while drawing.
        if (isDrawMode) {
            $.id(R.id.iv_bjl_live_room_rb_pen).image(R.drawable.icon_bjl_paint_click);
            // Only a VISIBLE button becomes INVISIBLE here, and only an INVISIBLE one is restored
            // below. A button already GONE for this role, such as PPT for a student, therefore
            // stays gone through drawing on and off.
            if ($.id(R.id.iv_bjl_live_room_rb_ppt).view().getVisibility() == android.view.View.VISIBLE) {
                $.id(R.id.iv_bjl_live_room_rb_ppt).invisible();
            }
            if ($.id(R.id.iv_bjl_live_room_rb_publish).view().getVisibility() == android.view.View.VISIBLE) {
                $.id(R.id.iv_bjl_live_room_rb_publish).invisible();
            }
            // The message button has no such check; it is always hidden in drawing mode and shown
            // again afterwards.
            $.id(R.id.iv_bjl_live_room_rb_inform).invisible();
        } else {
            $.id(R.id.iv_bjl_live_room_rb_pen).image(R.drawable.icon_bjl_paint_default);
            if ($.id(R.id.iv_bjl_live_room_rb_ppt).view().getVisibility() == android.view.View.INVISIBLE) {
                $.id(R.id.iv_bjl_live_room_rb_ppt).visible();
            }
            if ($.id(R.id.iv_bjl_live_room_rb_publish).view().getVisibility() == android.view.View.INVISIBLE) {
                $.id(R.id.iv_bjl_live_room_rb_publish).visible();
            }
            $.id(R.id.iv_bjl_live_room_rb_inform).visible();
        }
    }
}
