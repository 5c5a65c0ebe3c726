/* Stand-in for the live-class core SDK (not served by a registry): LPResRoomMediaControlModel, the media order as the room sends it. */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.imodels.IMediaControlModel;

public class LPResRoomMediaControlModel implements IMediaControlModel {
	private final boolean audioOn;

	public LPResRoomMediaControlModel(boolean audioOn) {
		this.audioOn = audioOn;
	}

	public boolean isAudioOn() {
		return audioOn;
	}
}
