/*
 * Shows the slides of a playback room in a PPTView, binds that view to the room when the view is
 * created, and exposes it to the host.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.ppt.PPTView;
import com.iglobalview.app.mlc.R;

/**
 * 类名: PPTPlayBackFragment
 * 功能: 录播PPT fragment
 */
public class PPTPlayBackFragment extends Fragment {
    //声明变量
    private PPTView mPPTView;
    //声明白家课的PBRoom
    private PBRoom mRoom;

    /**
     * Returns null until onCreateView has run.
     */
    public PPTView getPPTView() {
        return mPPTView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置PPT的布局信息
        View view = inflater.inflate(R.layout.fragment_pptplay_back, container, false);
        // The room must already be set through setRoom, because it is attached right after this
        // lookup.
        mPPTView = view.findViewById(R.id.pptView);
        //连接房间
        mPPTView.attachRoom(mRoom);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setRoom(PBRoom room) {
        mRoom = room;
        //获取房间的ChatVM
        mRoom.getChatVM();
    }
}
