/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTCVideoView, the view a
 * local or remote video is drawn in. */
package org.brtc.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class BRTCVideoView extends FrameLayout {

	public BRTCVideoView(Context context) {
		super(context);
	}
}
