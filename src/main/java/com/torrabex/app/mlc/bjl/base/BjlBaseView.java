package com.torrabex.app.mlc.bjl.base;

/**
 * View side of a live-room part, bound to its presenter.
 */
public interface BjlBaseView<P extends BjlBasePresenter> {
    void setPresenter(P presenter);
}
