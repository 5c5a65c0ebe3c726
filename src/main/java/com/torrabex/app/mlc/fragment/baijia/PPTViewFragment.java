/*
 * Inflates a layout for live slides, but the PPTView it exposes comes from the host activity's
 * views, looked up by id once the fragment's own view is created.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.ppt.PPTView;
import com.iglobalview.app.mlc.R;

/**
 * 类名: PPTViewFragment
 * 功能: 直播PPT fragment
 */
public class PPTViewFragment extends Fragment {
    //声明变量
    private PPTView mPPTView;

    /**
     * Null until onViewCreated has run.
     */
    public PPTView getPPTView() {
        return mPPTView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置布局的信息
        return inflater.inflate(R.layout.fragment_pptview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The lookup goes through the activity, so the first view with id pptView in the
        // activity's window is the one kept.
        super.onViewCreated(view, savedInstanceState);
        //从Activity中获取PPTView
        mPPTView = getActivity().findViewById(R.id.pptView);
    }
}
