/* Stand-in for the vendor live-class UI library (not served by a registry): Switchable, an item that can move
 * between the main video spot, the speaker list and full screen. */
package com.baijiayun.liveuibase.speaklist;

import android.view.View;

public interface Switchable {

	View getView();

	boolean isPlaceholderItem();

	SwitchableType getSwitchableType();

	void switchToFullScreen(boolean fullScreen);
}
