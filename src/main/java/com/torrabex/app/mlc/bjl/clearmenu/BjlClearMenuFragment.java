/*
 * Fragment for the clear-screen menu. It inflates its own layout and keeps the presenter it is
 * given. A tap on the menu container is forwarded to the presenter's clearPPTAllShapes.
 */
package com.torrabex.app.mlc.bjl.clearmenu;

import android.os.Bundle;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseFragment;

public class BjlClearMenuFragment extends BjlBaseFragment implements BjlClearMenuContract.View {
    private BjlClearMenuContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.bjl_layout_fragment_clear_menu;
    }

    @Override
    public void setPresenter(BjlClearMenuContract.Presenter presenter) {
        // The presenter is passed to the base fragment and also kept as a typed copy for the click
        // handler.
        super.setBjlBasePresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        $.id(R.id.fragment_ppt_left_menu_container).clicked(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // setPresenter must have run before the first tap, because presenter is null until
                // then.
                presenter.clearPPTAllShapes();
            }
        });
    }
}
