/* Stand-in for the CC video SDK (not served by a registry): DWMediaPlayer, only the members this app calls. It is the
 * platform MediaPlayer; the SDK's own video addresses and definitions are not resolved here, so a
 * source is played only when the app sets one itself. */
package com.bokecc.sdk.mobile.play;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class DWMediaPlayer extends MediaPlayer {

	/** Definition name to definition code; none are known for a source the app sets itself. */
	public Map<String, Integer> getDefinitions() {
		return new HashMap<String, Integer>();
	}
}
