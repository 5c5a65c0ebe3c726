/* Stand-in for the live-class core SDK (not served by a registry): LPCameraView, the local camera surface (no camera is opened). */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LPCameraView extends SurfaceView {

	public LPCameraView(Context context) {
		super(context);
	}

	public LPCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
