/* Stand-in for the VOD download SDK (not served by a registry): DownloadListener, a task's progress
 * callbacks, called on the main thread. */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

public interface DownloadListener {

	void onStarted(DownloadTask task);

	void onProgress(DownloadTask task);

	void onFinish(DownloadTask task);

	void onError(DownloadTask task, HttpException e);

	void onPaused(DownloadTask task);

	void onDeleted(DownloadTask task);
}
