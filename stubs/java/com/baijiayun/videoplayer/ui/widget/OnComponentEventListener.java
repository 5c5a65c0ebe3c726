/* Stand-in for the VOD player SDK (not served by a registry): the listener of player component events
 * (event code and its bundle). */
package com.baijiayun.videoplayer.ui.widget;

import android.os.Bundle;

public interface OnComponentEventListener {

	void onEvent(int eventCode, Bundle bundle);
}
