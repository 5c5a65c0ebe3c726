package com.torrabex.app.mlc.bjl.base;

/**
 * Presenter of the live room: it gets the router, subscribes to the room when its view is ready,
 * unsubscribes when the view goes and drops its references on destroy.
 */
public interface BjlBasePresenter {
    void subscribe();

    void unSubscribe();

    void destroy();

    void setRouter(BjlBaseRouterListener routerListener);
}
