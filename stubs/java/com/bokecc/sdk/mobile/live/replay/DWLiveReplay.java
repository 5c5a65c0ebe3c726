/* Stand-in for the CC video SDK (not served by a registry): DWLiveReplay, only the members this app calls. No replay is
 * fetched or played here. */
package com.bokecc.sdk.mobile.live.replay;

public class DWLiveReplay {

	private static final DWLiveReplay INSTANCE = new DWLiveReplay();

	public static DWLiveReplay getInstance() {
		return INSTANCE;
	}

	/** Nothing plays, so there is nothing to stop. */
	public void stop() {
	}
}
