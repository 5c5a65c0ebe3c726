/*
 * Declares the quick page switcher's view and presenter: the view takes index, orientation, max
 * page and document list updates, and the presenter takes the chosen position.
 */
package com.torrabex.app.mlc.bjl.ppt.quickswitchppt;

import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.torrabex.app.mlc.bjl.base.BjlBasePresenter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

import java.util.List;

public class BjlSwitchPPTContract {

    /**
     * Package-private, so only this package can instantiate it.
     */
    BjlSwitchPPTContract() {
    }

    public interface View extends BjlBaseView<Presenter> {

        void setIndex();

        void setType(boolean isLandscape);

        void setMaxIndex(int max);

        void docListChanged(List<LPDocListViewModel.DocModel> docModelList);
    }

    interface Presenter extends BjlBasePresenter {

        void setSwitchPosition(int i);
    }
}
