package com.torrabex.app.mlc.bjl.ppt;

import android.widget.FrameLayout;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * Passes the PPT view's requests to the room screen: the quick page switch, the page count and
 * clearing the screen.
 */
public class BjlPPTPresenter implements BjlPPTContract.Presenter {
    private BjlPPTContract.View view;
    private BjlBaseRouterListener routerListener;

    public BjlPPTPresenter(BjlPPTContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public FrameLayout getBackgroundContainer() {
        return routerListener.getBackgroundContainer();
    }

    @Override
    public void showQuickSwitchPPTView(int currentIndex, int maxIndex) {
        routerListener.navigateToQuickSwitchPPT(currentIndex, maxIndex);
    }

    @Override
    public void updateQuickSwitchPPTView(int maxIndex) {
        routerListener.updateQuickSwitchPPTMaxIndex(maxIndex);
    }

    @Override
    public void clearScreen() {
        routerListener.clearScreen();
    }

    @Override
    public void notifyPPTResumeInSpeakers() {
        routerListener.notifyPPTResumeInSpeakers();
    }

    @Override
    public void subscribe() {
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
