/* Stand-in for the CC video SDK (not served by a registry): DownloadListener, the callbacks this app implements. */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {
	void handleProcess(long current, long total, String videoId);
	void handleException(DreamwinException e, int status);
	void handleStatus(String videoId, int status);
	void handleCancel(String videoId);
}
