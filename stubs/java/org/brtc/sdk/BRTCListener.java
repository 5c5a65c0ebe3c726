/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCListener, the engine's
 * callbacks, and the frame and snapshot listeners. The engine stand-in makes no media, so none is called. */
package org.brtc.sdk;

public interface BRTCListener {

	interface BRTCVideoFrameListener {
	}

	interface BRTCSnapShotListener {
	}
}
