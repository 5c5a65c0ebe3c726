/* Stand-in for the live-class core SDK (not served by a registry): LPSignEnterRoomModel, what a signed room entry carries. */
package com.baijiayun.livecore.models;

public class LPSignEnterRoomModel {
	public final long roomId;
	public final LPUserModel user;
	public final String sign;

	public LPSignEnterRoomModel(long roomId, LPUserModel user, String sign) {
		this.roomId = roomId;
		this.user = user;
		this.sign = sign;
	}
}
