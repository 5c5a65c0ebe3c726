/* Stand-in for the VOD player SDK (not served by a registry): BJYPlaybackContainer, the frame that holds
 * a playback room's video and slides. */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;

public class BJYPlaybackContainer extends FrameLayout {
	private PBRoom room;
	private OnComponentEventListener componentEventListener;

	public BJYPlaybackContainer(Context context) {
		super(context);
	}

	public BJYPlaybackContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachPBRoom(PBRoom room) {
		this.room = room;
	}

	/** The container holds its PPT view once: a view it already holds (a room entered again) is put back on top. */
	public void addPPTView(View pptView, FrameLayout.LayoutParams params) {
		removeView(pptView);
		addView(pptView, params);
	}

	public void setComponentEventListener(OnComponentEventListener listener) {
		componentEventListener = listener;
	}

	/** An event from the app to the components (e.g. a size change or an error); none reacts here. */
	public void sendCustomEvent(int eventCode, Bundle bundle) {
	}

	public void onDestroy() {
		room = null;
		componentEventListener = null;
	}
}
