/* Stand-in for the live-class core SDK (not served by a registry): the room's recorder (local audio/video and publishing).
 * No device or stream is opened; it keeps the state that callers set and tells the other rooms of its id
 * when the published audio or video goes on or off. */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LiveRoom;

public class LPRecorder {
	private final LiveRoom room;
	private boolean publishing;
	private boolean audioAttached;
	private boolean videoAttached;

	public LPRecorder(LiveRoom room) {
		this.room = room;
	}

	public void publish() {
		change(true, audioAttached, videoAttached);
	}

	public boolean isPublishing() {
		return publishing;
	}

	public void stopPublishing() {
		change(false, audioAttached, false);
	}

	public void attachAudio() {
		change(publishing, true, videoAttached);
	}

	public void attachVideo() {
		change(publishing, audioAttached, true);
	}

	public void detachVideo() {
		change(publishing, audioAttached, false);
	}

	public boolean isVideoAttached() {
		return videoAttached;
	}

	/** Redraws the local video; there is no video drawn here. */
	public void invalidVideo() {
	}

	private void change(boolean publishing, boolean audioAttached, boolean videoAttached) {
		boolean audioWasOn = this.publishing && this.audioAttached, videoWasOn = this.publishing && this.videoAttached;
		this.publishing = publishing;
		this.audioAttached = audioAttached;
		this.videoAttached = videoAttached;
		if (audioWasOn != (publishing && audioAttached) || videoWasOn != (publishing && videoAttached)) {
			room.getSpeakQueueVM().notifyMediaChange(publishing && audioAttached, publishing && videoAttached);
		}
	}
}
