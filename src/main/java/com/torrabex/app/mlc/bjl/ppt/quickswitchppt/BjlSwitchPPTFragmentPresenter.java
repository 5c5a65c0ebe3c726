package com.torrabex.app.mlc.bjl.ppt.quickswitchppt;

import android.content.res.Configuration;

import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * Quick page switch: a chosen page goes to the room screen, a new page count to the dialog.
 */
public class BjlSwitchPPTFragmentPresenter implements BjlSwitchPPTContract.Presenter {
    private BjlSwitchPPTContract.View view;
    private BjlBaseRouterListener routerListener;

    public BjlSwitchPPTFragmentPresenter(BjlSwitchPPTContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public void subscribe() {
        if (view == null || routerListener == null) {
            return;
        }
        view.setType(routerListener.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE);
        view.setIndex();
    }

    @Override
    public void setSwitchPosition(int position) {
        if (routerListener != null) {
            routerListener.notifyPageCurrent(position);
        }
    }

    public void notifyMaxIndexChange(int maxIndex) {
        if (view != null) {
            view.setMaxIndex(maxIndex);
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
}
