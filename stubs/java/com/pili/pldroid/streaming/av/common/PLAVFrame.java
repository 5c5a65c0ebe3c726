/* Stand-in for the RTMP push SDK (not served by a registry): PLAVFrame, an encoded audio or
 * video frame. */
package com.pili.pldroid.streaming.av.common;

import java.nio.ByteBuffer;

public class PLAVFrame {
	public ByteBuffer mBuffer;

	public PLAVFrame(ByteBuffer buffer) {
		mBuffer = buffer;
	}
}
