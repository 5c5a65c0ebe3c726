/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveListener, a room's callbacks;
 * it is also handed to the RTC engine as its listener. */
package com.baijiayun.blive.listener;

import org.brtc.sdk.BRTCListener;

public interface BLiveListener extends BRTCListener {

	void onError(int code, String message, Object extraInfo);

	/** Elapsed ms on success, a negative error code on failure. */
	void onEnterBLiveRoom(long result);

	void onExitBLiveRoom(int reason);
}
