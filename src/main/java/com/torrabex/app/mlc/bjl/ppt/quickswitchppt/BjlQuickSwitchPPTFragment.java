package com.torrabex.app.mlc.bjl.ppt.quickswitchppt;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import java.util.List;

/**
 * Row of page numbers of the PPT (arguments "currentIndex" and "maxIndex"); the current page is
 * marked and a tap turns to the tapped page.
 */
public class BjlQuickSwitchPPTFragment extends DialogFragment implements BjlSwitchPPTContract.View {
    private BjlSwitchPPTContract.Presenter presenter;
    private LinearLayout pages;
    private int currentIndex;
    private int maxIndex;

    public static BjlQuickSwitchPPTFragment newInstance() {
        return new BjlQuickSwitchPPTFragment();
    }

    @Override
    public void setPresenter(BjlSwitchPPTContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            currentIndex = args.getInt("currentIndex");
            maxIndex = args.getInt("maxIndex");
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        pages = new LinearLayout(getActivity());
        pages.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(pages);
        dialog.setContentView(scrollView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        buildPages();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    private void buildPages() {
        if (pages == null) {
            return;
        }
        pages.removeAllViews();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i <= maxIndex; i++) {
            final int index = i;
            TextView page = new TextView(getActivity());
            page.setText(String.valueOf(i + 1));
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            page.setPadding(pad, pad, pad, pad);
            page.setTextColor(i == currentIndex ? Color.WHITE : Color.DKGRAY);
            page.setBackgroundColor(i == currentIndex ? Color.parseColor("#ff3399ff") : Color.TRANSPARENT);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = index;
                    if (presenter != null) {
                        presenter.setSwitchPosition(index);
                    }
                    dismissAllowingStateLoss();
                }
            });
            pages.addView(page);
        }
    }

    @Override
    public void setIndex() {
        buildPages();
    }

    @Override
    public void setType(boolean isLandscape) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(isLandscape ? Gravity.END | Gravity.BOTTOM : Gravity.BOTTOM);
        }
    }

    @Override
    public void setMaxIndex(int max) {
        maxIndex = max;
        buildPages();
    }

    @Override
    public void docListChanged(List<LPDocListViewModel.DocModel> docModelList) {
        if (docModelList != null) {
            setMaxIndex(Math.max(0, docModelList.size() - 1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
