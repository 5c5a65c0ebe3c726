/*
 * Countdown contract: the view is told the booking state and shows it, and the presenter reports
 * when the countdown to the live start has run out.
 */
package com.torrabex.app.mlc.bjl.countdown;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * 描    述：倒计时
 */

public interface BjlCountdownContract {
    interface Presenter extends BjlBasePresenter {
        /**
         * 倒计时直播结束
         */
        void workFinishCountdownLive();
    }

    interface View extends BjlBaseView<Presenter> {
        /**
         * 预约状态 1:未预约；2：已预约；3：连接直播中
         *
         * @param bookState 预约的状态
         */
        void workBookState(int bookState);
    }
}
