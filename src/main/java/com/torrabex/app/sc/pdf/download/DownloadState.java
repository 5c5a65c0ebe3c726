/*
 * Integer codes for a PDF download's state, saved through PdfDb and sent as the broadcast status.
 */
package com.torrabex.app.sc.pdf.download;

public class DownloadState {
	public static final int DOWNLOAD_STATE_DOWNLOADING = 0;
	public static final int DOWNLOAD_STATE_DOWNLOADED = 1;
	public static final int DOWNLOAD_STATE_PAUSE= 2;
	public static final int DOWNLOAD_STATE_ERROR = 3;
}
