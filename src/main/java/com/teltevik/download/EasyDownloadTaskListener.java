package com.teltevik.download;

/**
 * State changes of an audio download, called on the main thread. onError codes:
 * EasyDownloadTask.ERROR_URL (7, the file could not be fetched) and ERROR_SAVE (8, not saved).
 */
public interface EasyDownloadTaskListener {
	void onQueue(EasyDownloadTask task);

	void onConnecting(EasyDownloadTask task);

	void onDownloadStart(EasyDownloadTask task);

	void onDownloading(EasyDownloadTask task);

	void onPause(EasyDownloadTask task);

	void onCancel(EasyDownloadTask task);

	void onFinish(EasyDownloadTask task);

	void onError(EasyDownloadTask task, int errorCode);
}
