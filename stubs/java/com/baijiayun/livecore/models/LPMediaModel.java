/* Stand-in for the live-class core SDK (not served by a registry): LPMediaModel, a user's media state as the room sends it. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMediaModel;

public class LPMediaModel implements IMediaModel {
	private final LPUserModel user;
	private final boolean audioOn;
	private final boolean videoOn;

	public LPMediaModel(LPUserModel user, boolean audioOn, boolean videoOn) {
		this.user = user;
		this.audioOn = audioOn;
		this.videoOn = videoOn;
	}

	@Override
	public LPUserModel getUser() {
		return user;
	}

	@Override
	public boolean isAudioOn() {
		return audioOn;
	}

	@Override
	public boolean isVideoOn() {
		return videoOn;
	}
}
