package com.torrabex.app.mlc.bjl.speakerspanel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * Row of speaker tiles under the main box: this user's camera while speaking, the PPT when it is
 * not in the main box, and a tip while the teacher is away.
 */
public class BjlSpeakersFragment extends Fragment implements BjlBaseView<BjlSpeakerPresenter> {
    private BjlSpeakerPresenter presenter;
    private HorizontalScrollView scrollView;
    private LinearLayout container;
    private TextView tvDefaultTip;
    private BjlFlRecorderView recorderView;

    @Override
    public void setPresenter(BjlSpeakerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        scrollView = new HorizontalScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tvDefaultTip = new TextView(inflater.getContext());
        tvDefaultTip.setText(R.string.string_bjl_tc_no_room);
        tvDefaultTip.setTextColor(Color.GRAY);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tvDefaultTip.setPadding(pad, pad, pad, pad);
        container.addView(tvDefaultTip);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    public void setBackGroundVisible(boolean visible) {
        if (scrollView != null) {
            scrollView.setBackgroundColor(visible ? Color.parseColor("#ff2e2e2e") : Color.TRANSPARENT);
        }
    }

    public void workIsShowDefaultTip(boolean isShow) {
        if (tvDefaultTip != null) {
            tvDefaultTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The PPT came back from the main box: it takes the first tile again.
     */
    public void pptResume() {
        View pptView = presenter == null ? null : presenter.getPPTView();
        if (container == null || pptView == null || pptView.getParent() != null) {
            return;
        }
        int size = (int) (65 * getResources().getDisplayMetrics().density);
        container.addView(pptView, 0, new LinearLayout.LayoutParams(size * 110 / 65, size));
    }

    void showLocalVideo(String name) {
        if (container == null) {
            return;
        }
        if (recorderView == null) {
            recorderView = new BjlFlRecorderView(getActivity(), name);
        }
        if (recorderView.getParent() == null) {
            container.addView(recorderView);
        }
    }

    void removeLocalVideo() {
        if (recorderView != null && recorderView.getParent() != null) {
            ((ViewGroup) recorderView.getParent()).removeView(recorderView);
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
