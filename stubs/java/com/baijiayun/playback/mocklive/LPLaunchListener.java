/* Stand-in for the playback SDK (not served by a registry): LPLaunchListener, the result of entering a playback room. */
package com.baijiayun.playback.mocklive;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;

public interface LPLaunchListener {

	void onLaunchSteps(int step, int totalSteps);

	void onLaunchError(LPError error);

	void onLaunchSuccess(PBRoom room);
}
