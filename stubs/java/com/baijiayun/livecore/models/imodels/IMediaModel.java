/* Stand-in for the live-class core SDK (not served by a registry): IMediaModel, a user's published audio/video state. */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.models.LPUserModel;

public interface IMediaModel {
	LPUserModel getUser();

	boolean isAudioOn();

	boolean isVideoOn();
}
