/* Stand-in for the vendor live-class UI library (not served by a registry): LiveRoomActivity, the room screen
 * that hosts the room fragments; only what the room helpers call. */
package com.baijiayun.liveuibase.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class LiveRoomActivity extends AppCompatActivity {
	private RouterViewModel routerViewModel;

	public RouterViewModel getRouterViewModel() {
		if (routerViewModel == null) {
			routerViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
		}
		return routerViewModel;
	}

	/** No screen share is started from this stand-in, so there is no helper to stop. */
	public ScreenShareHelper getScreenShareHelper() {
		return null;
	}

	/** The marquee settings carry only the delay here, no text, so there is nothing to roll. */
	public void showMarqueeRoll(LPEnterRoomNative.LPHorseLamp horseLamp) {
	}
}
