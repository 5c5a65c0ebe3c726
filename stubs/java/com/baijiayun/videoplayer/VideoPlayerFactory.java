/* Stand-in for the VOD player SDK (not served by a registry): VideoPlayerFactory, the player builder. */
package com.baijiayun.videoplayer;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

public class VideoPlayerFactory {

	public static class Builder {
		private boolean supportBackgroundAudio;
		private boolean supportLooping;
		private boolean supportBreakPointPlay;
		private String userName;
		private String userId;
		private Context context;
		private Lifecycle lifecycle;

		public Builder setSupportBackgroundAudio(boolean support) {
			supportBackgroundAudio = support;
			return this;
		}

		public Builder setSupportLooping(boolean support) {
			supportLooping = support;
			return this;
		}

		public Builder setSupportBreakPointPlay(boolean support) {
			supportBreakPointPlay = support;
			return this;
		}

		public Builder setUserInfo(String userName, String userId) {
			this.userName = userName;
			this.userId = userId;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setLifecycle(Lifecycle lifecycle) {
			this.lifecycle = lifecycle;
			return this;
		}

		public IBJYVideoPlayer build() {
			return new Player();
		}
	}

	private static class Player implements IBJYVideoPlayer {
		private long videoId;
		private String token;
		private String path;
		private long startedAt;

		@Override
		public void setupOnlineVideoWithId(long videoId, String token) {
			this.videoId = videoId;
			this.token = token;
			startedAt = android.os.SystemClock.elapsedRealtime();
		}

		@Override
		public void setupLocalVideoWithFilePath(String path) {
			this.path = path;
			startedAt = android.os.SystemClock.elapsedRealtime();
		}

		/** No stream is decoded: the position runs with the clock from set-up on. */
		@Override
		public int getCurrentPosition() {
			return videoId == 0 && path == null ? 0 : (int) ((android.os.SystemClock.elapsedRealtime() - startedAt) / 1000);
		}

		@Override
		public void release() {
			videoId = 0;
			token = null;
			path = null;
		}
	}
}
