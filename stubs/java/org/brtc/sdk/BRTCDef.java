/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCDef, the parameter types the
 * room engine takes. Except for the room parameters these are handed through untouched, so they carry no members. */
package org.brtc.sdk;

public class BRTCDef {

	/** What a user needs to enter a room. */
	public static class BRTCParams {
		public final String appId;
		public final String roomId;
		public final String userId;
		public final String sig;

		public BRTCParams(String appId, String roomId, String userId, String sig) {
			this.appId = appId;
			this.roomId = roomId;
			this.userId = userId;
			this.sig = sig;
		}
	}

	public static class BRTCGSensorMode {
	}

	public static class BRTCRenderParams {
	}

	public static class BRTCLogLevel {
	}

	public static class BRTCNetworkQosParam {
	}

	public static class BRTCVideoStreamType {
	}

	public static class BRTCSystemVolumeType {
	}

	public static class BRTCVideoEncParam {
	}

	public static class BRTCVideoRotation {
	}

	public static class BRTCAudioQuality {
	}

	public static class BRTCScreenShareParams {
	}
}
