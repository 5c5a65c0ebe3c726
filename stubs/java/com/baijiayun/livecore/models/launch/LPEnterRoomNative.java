/* Stand-in for the live-class core SDK (not served by a registry): LPEnterRoomNative, only the marquee settings. */
package com.baijiayun.livecore.models.launch;

public class LPEnterRoomNative {

	/** The marquee shown over the video. */
	public static class LPHorseLamp {
		/** Seconds before the marquee shows. */
		public int displayRollDuration;
	}
}
