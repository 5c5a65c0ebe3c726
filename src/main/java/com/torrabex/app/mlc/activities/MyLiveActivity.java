/*
 * Fills a ListView through MyLiveAdapter with three fixed LiveRoomInfo entries that are built in
 * code; nothing is loaded from the network.
 */
package com.torrabex.app.mlc.activities;

import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.MyLiveAdapter;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MyLiveActivity extends BaseActivity {
    ListView my_live_list;
    MyLiveAdapter liveAdapter;

    @Override
    public void initViews() {
        my_live_list = (ListView) findViewById(R.id.my_live_list);

        liveAdapter = new MyLiveAdapter(this);
        my_live_list.setAdapter(liveAdapter);
        // All three entries share the same roomid and differ only in name and status: 1 for the
        // first, 2 for the other two.
        List<LiveRoomInfo> roomInfos = new ArrayList<>();
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        liveRoomInfo.roomName = "移动学堂开发讲解";
        liveRoomInfo.roomid = "B4B1FE9EE59AE79A9C33DC5901307461";
        liveRoomInfo.status = 1;
        roomInfos.add(liveRoomInfo);

        LiveRoomInfo liveRoomInfo2 = new LiveRoomInfo();
        liveRoomInfo2.roomName = "移动学堂开发讲解2";
        liveRoomInfo2.roomid = "B4B1FE9EE59AE79A9C33DC5901307461";
        liveRoomInfo2.status = 2;
        roomInfos.add(liveRoomInfo2);

        LiveRoomInfo liveRoomInfo3 = new LiveRoomInfo();
        liveRoomInfo3.roomName = "移动学堂开发讲解3";
        liveRoomInfo3.roomid = "B4B1FE9EE59AE79A9C33DC5901307461";
        liveRoomInfo3.status = 2;
        roomInfos.add(liveRoomInfo3);

        // Called after setAdapter, so the adapter already owns the list view when the data
        // arrives.
        liveAdapter.setData(roomInfos);


    }

    @Override
    protected void onDestroy() {
        // Only calls super; nothing here is released.
        super.onDestroy();
    }

    @Override
    public int loadLayout() {
        return R.layout.my_live;
    }
}
