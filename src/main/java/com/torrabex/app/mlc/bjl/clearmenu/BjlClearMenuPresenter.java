/*
 * Presenter for the clear-screen menu. It holds the view and a router and passes clear requests
 * straight to the router; subscribe and unSubscribe do nothing.
 */
package com.torrabex.app.mlc.bjl.clearmenu;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

public class BjlClearMenuPresenter implements BjlClearMenuContract.Presenter {

    private BjlClearMenuContract.View view;
    private BjlBaseRouterListener routerListener;

    public BjlClearMenuPresenter(BjlClearMenuContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        this.view = null;
        this.routerListener = null;
    }

    @Override
    public void setRouter(BjlBaseRouterListener router) {
        this.routerListener = router;
    }

    /**
     * 清除PPT上的笔迹
     */
    @Override
    public void clearPPTAllShapes() {
        // This needs setRouter first and no destroy since, because routerListener is null before
        // setRouter and after destroy.
        routerListener.clearPPTAllShapes();
    }
}
