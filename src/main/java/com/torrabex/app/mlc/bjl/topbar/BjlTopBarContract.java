/*
 * Defines the two sides of the top bar: the view shows or hides its back, collect and full-screen
 * buttons and draws the collect state, and the presenter turns back clicks, full-screen clicks and
 * rotation-setting changes into actions.
 */
package com.torrabex.app.mlc.bjl.topbar;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * 导航按钮（旋屏／返回／收藏）契约类
 */

public interface BjlTopBarContract {

    /**
     * Implemented by BjlTopBarFragment; workCollectState shows the collected icon only when
     * fromStatus is 1.
     */
    interface View extends BjlBaseView<BjlTopBarContract.Presenter> {


        //界面：隐藏／显示收藏
        void showHideCollect(boolean isShow);

        //界面：隐藏／显示横竖屏切换按钮
        void showHideFull(boolean isShow);

        //界面：隐藏／显示回退
        void showHideBack(boolean isShow);

        //界面：改变收藏状态
        void workCollectState(int fromStatus);


    }

    interface Presenter extends BjlBasePresenter {

        //业务：回退执行的业务处理
        void workBackFun();

        //业务：切换横竖屏
        void changeFullScreenFun();

        //业务，设置系统旋屏
        void setSysRotationSetting();
    }
}
