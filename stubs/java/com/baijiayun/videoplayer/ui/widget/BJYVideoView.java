/* Stand-in for the VOD player SDK (not served by a registry): BJYVideoView, the player view. No video
 * is drawn; it hands the video id or the local file to its player. */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

public class BJYVideoView extends FrameLayout {
	private IBJYVideoPlayer player;
	private OnComponentEventListener componentEventListener;

	public BJYVideoView(Context context) {
		super(context);
	}

	public BJYVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initPlayer(IBJYVideoPlayer player) {
		initPlayer(player, true);
	}

	/** withControls: whether the view shows its own play controls (there are none here). */
	public void initPlayer(IBJYVideoPlayer player, boolean withControls) {
		this.player = player;
	}

	public void setupOnlineVideoWithId(long videoId, String token) {
		if (player != null) player.setupOnlineVideoWithId(videoId, token);
	}

	public void setupLocalVideoWithFilePath(String path) {
		if (player != null) player.setupLocalVideoWithFilePath(path);
	}

	/** Seconds played (0 before a video is set up). */
	public int getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	public void setComponentEventListener(OnComponentEventListener listener) {
		componentEventListener = listener;
	}

	/** An event from the app to the player's components (e.g. a size change); none reacts here. */
	public void sendCustomEvent(int eventCode, Bundle bundle) {
	}

	public void onDestroy() {
		if (player != null) player.release();
		player = null;
		componentEventListener = null;
	}
}
