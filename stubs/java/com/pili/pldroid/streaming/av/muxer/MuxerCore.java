/* Stand-in for the RTMP push SDK (not served by a registry): MuxerCore; only its frame record
 * is used. */
package com.pili.pldroid.streaming.av.muxer;

import com.pili.pldroid.streaming.av.common.FrameFlags;
import com.pili.pldroid.streaming.av.common.PLAVFrame;

public class MuxerCore {

	/** A frame of track index, of type 1 (video) or another (audio). */
	public static class FrameData {
		public final int index;
		public final int type;
		public final PLAVFrame avFrame;
		public final FrameFlags flags;

		public FrameData(int index, int type, PLAVFrame avFrame, FrameFlags flags) {
			this.index = index;
			this.type = type;
			this.avFrame = avFrame;
			this.flags = flags;
		}
	}
}
