/*
 * Presenter for the countdown screen. It holds the view and a router, checks the router at
 * subscribe time and forwards the countdown-finished event to it; destroy drops both references.
 */
package com.torrabex.app.mlc.bjl.countdown;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;
import com.torrabex.app.mlc.bjl.util.BjlNotNullUtils;

public class BjlCountdownPresenter implements BjlCountdownContract.Presenter {
    /**
     * 绑定的视图
     */
    private BjlCountdownContract.View view;
    /**
     * 路由的监听
     */
    private BjlBaseRouterListener routerListener;

    public BjlCountdownPresenter(BjlCountdownContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        // setRouter has to come before subscribe, since routerListener is null until then.
        BjlNotNullUtils.checkNotNull(routerListener);
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
        this.routerListener = null;
        this.view = null;
    }

    @Override
    public void setRouter(BjlBaseRouterListener router) {
        routerListener = router;
    }

    /**
     * 倒计时直播结束
     */
    @Override
    public void workFinishCountdownLive() {
        routerListener.workFinishCountdownLive();
    }
}
