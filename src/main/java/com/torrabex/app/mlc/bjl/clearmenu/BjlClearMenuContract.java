/*
 * Contract for the clear-screen menu: a presenter that erases every drawn shape on the PPT, and a
 * view bound to that presenter.
 */
package com.torrabex.app.mlc.bjl.clearmenu;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * 描    述：清屏界面
 */

public interface BjlClearMenuContract {

    interface Presenter extends BjlBasePresenter {
        /**
         * 清除PPT上的笔迹
         */
        void clearPPTAllShapes();
    }

    interface View extends BjlBaseView<BjlClearMenuContract.Presenter> {
    }
}
