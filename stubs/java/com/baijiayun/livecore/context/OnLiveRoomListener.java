/* Stand-in for the live-class core SDK (not served by a registry): OnLiveRoomListener, the room's error callback. */
package com.baijiayun.livecore.context;

public interface OnLiveRoomListener {

	void onError(LPError error);
}
