/* Stand-in for the vendor live-class UI library (not served by a registry): AsCameraListener, what a screen that
 * shows the room error panel does for it. */
package com.baijiayun.liveuibase.ascamera;

public interface AsCameraListener {

	/** notReconnecting: true for a fresh entry, false when a broken link is being restored. */
	void reEnterRoom(boolean force, boolean notReconnecting);

	boolean isReconnect();

	void dismissErrorDlg();
}
