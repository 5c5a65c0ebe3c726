/* Stand-in for the live-class core SDK (not served by a registry): LPUserModel, a user in a live room. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPUserModel {
	public String name;
	public LPConstants.LPUserType type;
	public String number;
	public String avatar;
	public String userId;

	public String getName() {
		return name;
	}

	public LPConstants.LPUserType getType() {
		return type;
	}

	public String getNumber() {
		return number;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserId() {
		return userId;
	}
}
