/* Stand-in for the RTMP push SDK (not served by a registry): StreamingPipeline, the
 * context a muxer works in: profile, publish URL and state. */
package com.pili.pldroid.streaming.av;

import com.pili.pldroid.streaming.StreamingProfile;

public class StreamingPipeline {
	private final StreamingProfile profile;
	private final String publishUrl;
	private volatile State state = State.IDLE;

	public enum State {
		IDLE, PREPARING, CONNECTING, IOERROR
	}

	public StreamingPipeline(StreamingProfile profile, String publishUrl) {
		this.profile = profile;
		this.publishUrl = publishUrl;
	}

	public StreamingProfile getProfile() {
		return profile;
	}

	public String getPublishUrl() {
		return publishUrl;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
