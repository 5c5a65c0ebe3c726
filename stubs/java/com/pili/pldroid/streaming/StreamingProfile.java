/* Stand-in for the RTMP push SDK (not served by a registry): StreamingProfile, the push
 * settings; only the send-buffer thresholds are read. */
package com.pili.pldroid.streaming;

public class StreamingProfile {
	private final SendingBufferProfile sendingBufferInfo;

	public StreamingProfile(SendingBufferProfile sendingBufferInfo) {
		this.sendingBufferInfo = sendingBufferInfo;
	}

	public SendingBufferProfile getSendingBufferInfo() {
		return sendingBufferInfo;
	}

	/** Buffer thresholds in seconds, and the time in ms the buffer may stay under the low one. */
	public static class SendingBufferProfile {
		private final float lowThreshold;
		private final float highThreshold;
		private final float durationLimit;
		private final long lowThresholdTimeout;

		public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
			this.lowThreshold = lowThreshold;
			this.highThreshold = highThreshold;
			this.durationLimit = durationLimit;
			this.lowThresholdTimeout = lowThresholdTimeout;
		}

		public float getLowThreshold() {
			return lowThreshold;
		}

		public float getHighThreshold() {
			return highThreshold;
		}

		public float getDurationLimit() {
			return durationLimit;
		}

		public long getLowThresholdTimeout() {
			return lowThresholdTimeout;
		}
	}
}
