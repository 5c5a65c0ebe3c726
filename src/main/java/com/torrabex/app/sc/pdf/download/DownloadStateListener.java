package com.torrabex.app.sc.pdf.download;

/**
 * End states of one PDF download, called on the download thread.
 */
public interface DownloadStateListener {
	void onSucess();

	/** The download broke off after currentLength bytes. */
	void onFailed(int currentLength);

	/** The download was stopped with currentLength of totalLength bytes on disk. */
	void onPause(int totalLength, int currentLength);
}
