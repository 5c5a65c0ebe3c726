package com.torrabex.app.mlc.bjl.pptmanage;

import com.baijiayun.livecore.context.LPConstants;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseRouterListener;

/**
 * PPT management of the teacher: the way the PPT fits its box and wiping the drawings.
 */
public class BjlPPTManagePresenter implements BjlBasePresenter {
    private BjlBaseRouterListener routerListener;

    @Override
    public void setRouter(BjlBaseRouterListener routerListener) {
        this.routerListener = routerListener;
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
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return routerListener == null ? null : routerListener.getPPTShowType();
    }

    /**
     * Switches the PPT between fitting into and filling its box.
     */
    public void switchPPTShowWay() {
        if (routerListener == null) {
            return;
        }
        LPConstants.LPPPTShowWay way = routerListener.getPPTShowType();
        routerListener.setPPTShowType(way == LPConstants.LPPPTShowWay.Fit
                ? LPConstants.LPPPTShowWay.Fill : LPConstants.LPPPTShowWay.Fit);
    }

    public void clearAllShapes() {
        if (routerListener != null) {
            routerListener.clearPPTAllShapes();
        }
    }
}
