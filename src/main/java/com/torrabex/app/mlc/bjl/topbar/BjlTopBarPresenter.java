/*
 * Forwards top-bar actions to a router listener and applies role and rotation rules through it.
 * The view is only stored; every action goes through routerListener.
 */
package com.torrabex.app.mlc.bjl.topbar;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * 导航按钮（旋屏／返回／收藏）Presenter
 */
public class BjlTopBarPresenter implements BjlTopBarContract.Presenter {

    private BjlTopBarContract.View view;
    private BjlBaseRouterListener routerListener;

    /**
     * setRouter must be called before any other method, since each one dereferences
     * routerListener.
     */
    public BjlTopBarPresenter(BjlTopBarContract.View view) {
        this.view = view;
    }


    @Override
    public void workBackFun() {
        routerListener.workOnBackFinishFun();
    }

    @Override
    public void changeFullScreenFun() {
        routerListener.changeScreenOrientation();
    }

    @Override
    public void destroy() {
        // After destroy both references are null, so calling any action again would throw.
        routerListener = null;
        view = null;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public void setSysRotationSetting() {
        // A setting of 1 lets the screen follow the sensor, 0 forbids it, and any other value
        // leaves orientation as it is; the setting is read a second time in the else branch.
        if (routerListener.getSysRotationSetting() == 1) {
            routerListener.letScreenRotateItself();
        } else if (routerListener.getSysRotationSetting() == 0) {
            routerListener.forbidScreenRotateItself();
        }
    }

    @Override
    public void subscribe() {
        //身份类型判断：非老师或助教
        if (!routerListener.isTeacherOrAssistant()) {
            //禁止演讲模式
            routerListener.disableSpeakerMode();
        }
    }

    @Override
    public void unSubscribe() {

    }


}
