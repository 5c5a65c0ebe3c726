/* Stand-in for the live-class core SDK (not served by a registry): LPVideoView, the frame of a remote video (no stream is played). */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LPVideoView extends FrameLayout {

	public LPVideoView(Context context) {
		super(context);
	}

	public LPVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
