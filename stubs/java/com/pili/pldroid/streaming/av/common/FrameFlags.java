/* Stand-in for the RTMP push SDK (not served by a registry): FrameFlags, what kind of frame
 * a buffer holds. */
package com.pili.pldroid.streaming.av.common;

public class FrameFlags {
	public boolean keyFrame;
	public boolean config;
}
