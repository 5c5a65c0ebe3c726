/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveView, the view a mixed stream
 * plays in. */
package com.baijiayun.blive.player;

import android.content.Context;
import android.widget.FrameLayout;

public class BLiveView extends FrameLayout {

	public BLiveView(Context context) {
		super(context);
	}
}
