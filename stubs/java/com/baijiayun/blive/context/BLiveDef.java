/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveDef, the room parameters and
 * the role, resolution and mix-stream types. The resolution and mix-stream types are handed through untouched. */
package com.baijiayun.blive.context;

public class BLiveDef {

	public enum BLiveRoleType {
		BLiveRoleAnchor, BLiveRoleAudience
	}

	/** No resolution is named by any caller here. */
	public enum BLiveResolution {
	}

	public static class MixStreamParams {
	}

	/** What a user needs to enter a room, and in which role. */
	public static class BLiveParams {
		public final String appId;
		public final String roomId;
		public final String userId;
		public final String sig;
		public final BLiveRoleType type;

		public BLiveParams(String appId, String roomId, String userId, String sig, BLiveRoleType type) {
			this.appId = appId;
			this.roomId = roomId;
			this.userId = userId;
			this.sig = sig;
			this.type = type;
		}
	}
}
