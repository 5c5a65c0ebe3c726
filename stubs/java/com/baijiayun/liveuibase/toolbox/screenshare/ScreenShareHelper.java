/* Stand-in for the vendor live-class UI library (not served by a registry): ScreenShareHelper. No screen is
 * captured here; stopping reports the STOP state to the listener. */
package com.baijiayun.liveuibase.toolbox.screenshare;

import com.baijiayun.livecore.context.LPConstants;

public class ScreenShareHelper {

	public interface ScreenShareListener {
		void onScreenShareState(LPConstants.LPScreenShareState state);

		void onScreenShareStop();
	}

	private final ScreenShareListener listener;

	public ScreenShareHelper(ScreenShareListener listener) {
		this.listener = listener;
	}

	public void stopScreenCapture() {
		listener.onScreenShareState(LPConstants.LPScreenShareState.STOP);
	}
}
