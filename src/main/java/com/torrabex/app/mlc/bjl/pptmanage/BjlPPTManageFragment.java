package com.torrabex.app.mlc.bjl.pptmanage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.livecore.context.LPConstants;

/**
 * PPT management dialog: one button switches the show way (its text is the current way), one
 * wipes the drawings.
 */
public class BjlPPTManageFragment extends DialogFragment {
    private BjlPPTManagePresenter presenter;
    private Button btnShowWay;

    public static BjlPPTManageFragment newInstance() {
        return new BjlPPTManageFragment();
    }

    public void setPresenter(BjlPPTManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        btnShowWay = new Button(getActivity());
        btnShowWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.switchPPTShowWay();
                    showWay();
                }
            }
        });
        Button btnClear = new Button(getActivity());
        btnClear.setText("\u2716");
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.clearAllShapes();
                }
                dismissAllowingStateLoss();
            }
        });
        layout.addView(btnShowWay);
        layout.addView(btnClear);
        dialog.setContentView(layout);
        showWay();
        return dialog;
    }

    private void showWay() {
        LPConstants.LPPPTShowWay way = presenter == null ? null : presenter.getPPTShowWay();
        btnShowWay.setText(way == null ? "" : way.name());
    }
}
