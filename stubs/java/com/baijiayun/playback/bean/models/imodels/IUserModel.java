/* Stand-in for the playback SDK (not served by a registry): IUserModel, the sender of a recorded chat message. */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.playback.context.PBConstants;

public interface IUserModel {

	String getName();

	String getAvatar();

	PBConstants.LPUserType getType();
}
