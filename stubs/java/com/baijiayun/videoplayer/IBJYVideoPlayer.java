/* Stand-in for the VOD player SDK (not served by a registry): IBJYVideoPlayer, a video player. No
 * stream is decoded; the player keeps which video it was given. */
package com.baijiayun.videoplayer;

public interface IBJYVideoPlayer {

	void setupOnlineVideoWithId(long videoId, String token);

	void setupLocalVideoWithFilePath(String path);

	/** Seconds played since the video was set up. */
	int getCurrentPosition();

	void release();
}
