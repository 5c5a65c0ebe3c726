/* Stand-in for the live-class UI SDK (not served by a registry): LiveSDKWithUI.enterRoom, which opens
 * the SDK's own room screen. That screen is not part of this stand-in: a valid entry is sent as an
 * Intent with ACTION_ENTER_ROOM (extras below), an invalid one or one nobody answers gives a toast. */
package com.baijiayun.live.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public class LiveSDKWithUI {
	public static final String ACTION_ENTER_ROOM = "com.baijiayun.live.ui.ENTER_ROOM";
	public static final String EXTRA_ROOM_ID = "roomId";
	public static final String EXTRA_USER_NAME = "userName";
	public static final String EXTRA_USER_NUMBER = "userNumber";
	public static final String EXTRA_USER_TYPE = "userType";
	public static final String EXTRA_SIGN = "sign";

	public static void enterRoom(Context context, LPSignEnterRoomModel model) {
		if (model == null || model.roomId <= 0 || model.user == null || TextUtils.isEmpty(model.sign)) {
			Toast.makeText(context, "Cannot enter the room: room id, user or sign missing", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(ACTION_ENTER_ROOM);
		intent.putExtra(EXTRA_ROOM_ID, model.roomId);
		intent.putExtra(EXTRA_USER_NAME, model.user.getName());
		intent.putExtra(EXTRA_USER_NUMBER, model.user.getNumber());
		intent.putExtra(EXTRA_USER_TYPE, model.user.getType() == null ? null : model.user.getType().name());
		intent.putExtra(EXTRA_SIGN, model.sign);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Cannot enter the room: no live room screen", Toast.LENGTH_SHORT).show();
		}
	}
}
