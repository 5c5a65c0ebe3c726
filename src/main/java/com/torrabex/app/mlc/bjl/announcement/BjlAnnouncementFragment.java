package com.torrabex.app.mlc.bjl.announcement;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * Dialog with the room announcement; a tap opens its link in the browser when it has one.
 */
public class BjlAnnouncementFragment extends DialogFragment implements BjlBaseView<BjlAnnouncementPresenter> {
    private BjlAnnouncementPresenter presenter;
    private TextView tvContent;
    private String link;

    public static BjlAnnouncementFragment newInstance() {
        return new BjlAnnouncementFragment();
    }

    @Override
    public void setPresenter(BjlAnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tvContent = new TextView(getActivity());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvContent.setPadding(pad, pad, pad, pad);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setHint(R.string.string_bjl_an_hint_title);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(link)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });
        dialog.setContentView(tvContent);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onStop();
    }

    public void setNoticeInfo(String content, String link) {
        this.link = link;
        if (tvContent != null) {
            tvContent.setText(content);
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
