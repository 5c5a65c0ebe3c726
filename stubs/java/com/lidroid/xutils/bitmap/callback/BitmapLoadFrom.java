/* Stand-in for the xUtils 2 library (not served by a registry): BitmapLoadFrom, where a displayed bitmap came from. */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
