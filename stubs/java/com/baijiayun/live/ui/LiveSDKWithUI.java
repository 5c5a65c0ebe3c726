/* Stand-in for the live-class UI SDK (not served by a registry): LiveSDKWithUI.enterRoom. It checks the
 * signed entry and hands back the LiveRoom entered (the core stand-in's room state; no server or
 * stream), which the caller joins to its own room screen; an invalid entry gives a toast and null. */
package com.baijiayun.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public class LiveSDKWithUI {

	public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model) {
		if (model == null || model.roomId <= 0 || model.user == null || TextUtils.isEmpty(model.sign)) {
			Toast.makeText(context, "Cannot enter the room: room id, user or sign missing", Toast.LENGTH_SHORT).show();
			return null;
		}
		return new LiveRoom(model, LPConstants.LPRoomType.Multi);
	}
}
