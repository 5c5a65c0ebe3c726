/* Stand-in for the live-class core SDK (not served by a registry): the room's recorder (local audio/video and publishing).
 * No device or stream is opened; it keeps the state that callers set. */
package com.baijiayun.livecore.wrapper;

public class LPRecorder {
	private boolean publishing;
	private boolean videoAttached;

	public void publish() {
		publishing = true;
	}

	public boolean isPublishing() {
		return publishing;
	}

	public void stopPublishing() {
		publishing = false;
		videoAttached = false;
	}

	public void attachAudio() {
	}

	public void attachVideo() {
		videoAttached = true;
	}

	public void detachVideo() {
		videoAttached = false;
	}

	public boolean isVideoAttached() {
		return videoAttached;
	}

	/** Redraws the local video; there is no video drawn here. */
	public void invalidVideo() {
	}
}
