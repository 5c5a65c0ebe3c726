/*
 * Declares the pair of contracts for the slide fragment: the view only receives its presenter,
 * while the presenter serves a background container, opens and refreshes the quick page switcher,
 * and clears the screen.
 */
package com.torrabex.app.mlc.bjl.ppt;

import android.widget.FrameLayout;

import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * Contract of {@link BjlPPTFragment}.
 *
 */

public interface BjlPPTContract {

    interface View extends BjlBaseView<Presenter> {

    }

    interface Presenter extends BjlBasePresenter {

        FrameLayout getBackgroundContainer();

        /**
         * The fragment's click handler passes the slide view's current page index and max page
         * here.
         */
        void showQuickSwitchPPTView(final int currentIndex, final int maxIndex);

        void updateQuickSwitchPPTView(final int maxIndex);

        void clearScreen();

        void notifyPPTResumeInSpeakers();
    }
}
