/* Stand-in for the RTMP push SDK (not served by a registry): StreamingUtils. */
package com.pili.pldroid.streaming.common;

import com.pili.pldroid.streaming.av.common.FrameFlags;

public class StreamingUtils {

	public static boolean isKeyFrame(FrameFlags flags) {
		return flags != null && flags.keyFrame;
	}
}
