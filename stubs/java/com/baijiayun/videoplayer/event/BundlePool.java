/* Stand-in for the VOD player SDK (not served by a registry): BundlePool, event argument bundles. */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public class BundlePool {
	public static final String KEY_BOOL = "bool";

	public static Bundle obtain(boolean value) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_BOOL, value);
		return bundle;
	}
}
