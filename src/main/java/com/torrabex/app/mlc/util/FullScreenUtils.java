package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Full screen for a video view: landscape without the status bar, the view scaled to the screen
 * keeping the video's aspect ratio.
 */
public class FullScreenUtils {

	public interface IFullScreenListener {
		void onFullScreen();

		void onCancelFullScreen();
	}

	private final Activity activity;
	private final View videoView;
	private final IFullScreenListener listener;
	/** Size of the video itself, 0 until the player reports it. */
	public int realWidth;
	public int realHeight;

	public FullScreenUtils(Activity activity, View videoView, IFullScreenListener listener) {
		this.activity = activity;
		this.videoView = videoView;
		this.listener = listener;
	}

	public void setFullScreen() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (listener != null) listener.onFullScreen();
	}

	public void cancelFullScreen() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (listener != null) listener.onCancelFullScreen();
	}

	/** The player reported the video size: lay the view out for it. */
	public void onViewSizeChanged(int width, int height) {
		realWidth = width;
		realHeight = height;
		layoutVideo();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		layoutVideo();
	}

	private void layoutVideo() {
		if (realWidth == 0 || realHeight == 0 || videoView == null) return;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		if (lp == null) return;
		int[] size = fit(dm.widthPixels, dm.heightPixels, realWidth, realHeight);
		lp.width = size[0];
		lp.height = size[1];
		videoView.setLayoutParams(lp);
	}

	/**
	 * Layout size for a video of videoWidth x videoHeight shown as large as fits in
	 * windowWidth x windowHeight with its aspect ratio kept.
	 */
	public static ViewGroup.LayoutParams getRadioLayoutParams(int windowWidth, int windowHeight, int videoWidth, int videoHeight) {
		int[] size = fit(windowWidth, windowHeight, videoWidth, videoHeight);
		return new ViewGroup.LayoutParams(size[0], size[1]);
	}

	private static int[] fit(int windowWidth, int windowHeight, int videoWidth, int videoHeight) {
		if (videoWidth <= 0 || videoHeight <= 0) return new int[]{windowWidth, windowHeight};
		float scale = Math.min(windowWidth / (float) videoWidth, windowHeight / (float) videoHeight);
		return new int[]{Math.round(videoWidth * scale), Math.round(videoHeight * scale)};
	}
}
