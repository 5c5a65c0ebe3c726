/*
 * Shows one page of the first-install intro: a center-cropped image and, on the page built with
 * isShowButton, a button. The button sends message 0 to a handler taken from the host
 * FirstInstallActivity when the fragment attaches.
 */
package com.torrabex.app.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.FirstInstallActivity;

public class FirstInstallItemFragment extends Fragment {

    private int resId;
    private boolean isShowButton = false;
    private Handler handler;
    private FirstInstallActivity firstInstallActivity;

    public static FirstInstallItemFragment newFragmentInstance(int resId, boolean isShowButton) {
        FirstInstallItemFragment fragment = new FirstInstallItemFragment();
        Bundle args = new Bundle();
        args.putInt("resId", resId);
        args.putBoolean("isShowButton", isShowButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FirstInstallActivity, otherwise this cast throws a
        // ClassCastException.
        firstInstallActivity = (FirstInstallActivity) context;
        handler = firstInstallActivity.getCurrentHandle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_install_item, null);
        // Without arguments, resId stays 0 and the button stays hidden.
        Bundle args = getArguments();
        if (args != null) {
            resId = args.getInt("resId");
            isShowButton = args.getBoolean("isShowButton");
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);
        Button button = (Button) view.findViewById(R.id.button);
        if (isShowButton) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing any queued message 0 before sending means the handler receives one
                // immediate message 0 in its place.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
        return view;
    }
}
