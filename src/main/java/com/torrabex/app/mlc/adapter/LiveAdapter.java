/*
 * Shows live-room entries as ItemLive rows, and tapping a row opens either the playback screen or
 * the live room screen. Entries with a positive favorite_id are opened through that id, with the
 * title and image taken from title and imgurl. Other entries use id, roomName and headpic.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;

import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;
import com.torrabex.app.mlc.view.ItemLive;

public class LiveAdapter extends ZttBaseAdapter<LiveRoomInfo> {
    private Context mContext;

    public LiveAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, final LiveRoomInfo info) {
        if (convertView == null) {
            convertView = new ItemLive(mContext);
        }

        ((ItemLive) convertView).setValue(info);

        // Each time a row is bound, it gets a new listener that captures this row's info, so a
        // recycled row opens the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback opens only when replayable is exactly 0 and either the favorite's
                // isFinish is 0 or the plain entry's status is 20. A null replayable counts as not
                // 0. For example, favorite_id 5 with isFinish 1 always opens live room 5.
                if (info.favorite_id > 0){
                    if (info.isFinish == 0) {
                        if (info.replayable != null ? info.replayable == 0 : false){
                            BjVideoPlayBackActivity.show(mContext, info.favorite_id, info.title, info.imgurl);
                        } else {
                            BjlLiveRoomActivity.goToActivity(mContext,info.favorite_id);
                        }
                    } else {
                        BjlLiveRoomActivity.goToActivity(mContext,info.favorite_id);
                    }
                }else {
                    if (info.status == 20){
                        if(info.replayable != null ? info.replayable == 0 : false){
                            BjVideoPlayBackActivity.show(mContext, info.id, info.roomName, info.headpic);
                        }else{
                            BjlLiveRoomActivity.goToActivity(mContext,info.id);
                        }
                    } else {
                        BjlLiveRoomActivity.goToActivity(mContext, info.id);
                    }
                }

            }
        });
        return convertView;
    }
}
