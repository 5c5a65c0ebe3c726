/*
 * Downloads a PDF over HTTP into a local file, resuming from the byte offset stored in PdfInfo
 * when a total length is recorded. run builds a NetDownload that does the blocking transfer on the
 * calling thread. NetDownload reports through the private NetDownloadListener, which updates the
 * optional RoundProgressBar and forwards success, failure and pause to the DownloadStateListener.
 * stopDownload clears a running flag that the read loop checks between 4096-byte reads, which ends
 * the transfer as a pause rather than a success.
 */
package com.torrabex.app.sc.pdf.download;

import com.ralretec.view.RoundProgressBar;
import com.torrabex.app.sc.model.PdfInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 具体进行文件下载操作的线程
 * 
 */
public class DownloadThread implements Runnable {
	private File file;
	private PdfInfo appInfo;
	private RoundProgressBar progressBar;
	private DownloadStateListener downloadStateListener;
	private NetDownload download;
	// 文件总长度
	private int appTotalLength;

	public DownloadThread(PdfInfo info, File file) {
		this.appInfo = info;
		this.file = file;
	}

	@Override
	public void run() {
		download = new NetDownload(downloadListener);
		download.startDownload();
	}

	public void setDownloadStateListener(
			DownloadStateListener downloadStateListener) {
		this.downloadStateListener = downloadStateListener;
	}

	public void setProgressBar(RoundProgressBar progressBar) {
		this.progressBar = progressBar;
		if (appTotalLength != 0) {
			this.progressBar.setMax(appTotalLength);
		}
	}

	public void stopDownload() {
		download.stopDownload();
	}

	private class NetDownload {
		private NetDownloadListener downloadListener;
		/**
		 * True from construction until stopDownload or the end of startDownload; after the read
		 * loop it tells an exhausted stream apart from a requested stop.
		 */
		private boolean isRunning;
		private HttpURLConnection conn;

		public NetDownload(NetDownloadListener downloadListener) {
			isRunning = true;
			this.downloadListener = downloadListener;
		}

		public void startDownload() {
			InputStream stream = null;
			RandomAccessFile raf = null;
			int fileLength = 0;
			int readLength = 0;
			int currentLength = 0;
			try {
				// 获取上次的下载进度
				if (appInfo.totalLength != 0) {
					currentLength = appInfo.currDownloadLength;
					currentLength -= 1;
				}
				URL u = new URL(appInfo.pdfPath);
				conn = (HttpURLConnection) u
						.openConnection();
				conn.setReadTimeout(5000);
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// With no stored total, or a stored offset of 1 that becomes 0, no Range header is
				// sent and the server should return the whole file.
				if (currentLength > 0)
					conn.setRequestProperty("Range", "bytes=" + currentLength + "-");
				int code = conn.getResponseCode();
				// For any other status code the failure callback runs.
				if (code == 200 || code == 206) {
					// For a 206 reply with Content-Length 4000 after offset 999, fileLength
					// becomes 4999, the full file size used for progress.
					fileLength = conn.getContentLength();
					// 206 sends the rest after the saved offset; 200 sends the whole file again
					if (code == 206) fileLength += currentLength; else currentLength = 0;
					downloadListener.onStart(fileLength);
					stream = conn.getInputStream();
					raf = new RandomAccessFile(file, "rw");
					// After a 206 this writes from the backed-off offset; after a 200
					// currentLength was reset to 0, so the file is written from its start.
					raf.seek(currentLength);
					byte[] buffer = new byte[4096];
					while (isRunning) {
						readLength = stream.read(buffer);
						if (readLength == -1) {
							break;
						}
						raf.write(buffer, 0, readLength);
						currentLength += readLength;
						downloadListener.onProgress(fileLength, currentLength);
					}
					// If the flag is still set, the loop ended at end of stream; if it is cleared,
					// stopDownload ran and the bytes so far are reported as a pause.
					if (isRunning) {
						downloadListener.onSuccess();
					} else {
						downloadListener.onPause(fileLength, currentLength);
					}
				} else {
					// Any status other than 200 or 206 fails with the backed-off offset, since no
					// bytes were read yet.
					downloadListener.onFailed(currentLength);
				}
			} catch (MalformedURLException e) {
				downloadListener.onFailed(currentLength);
				e.printStackTrace();
			} catch (IOException e) {
				downloadListener.onFailed(currentLength);
				e.printStackTrace();
			} finally {
				isRunning = false;
				try {
					if (stream != null) {
						stream.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public void stopDownload() {
			isRunning = false;
		}
	}

	private interface NetDownloadListener {

		public void onSuccess();

		public void onStart(int totalLength);

		public void onProgress(int totalLength, int currentLength);

		public void onFailed(int currentLength);

		public void onPause(int totalLength, int currentLength);
	}

	/**
	 * Bridge from NetDownload to outside observers. It runs on the download thread, and both the
	 * progress bar and the state listener may be null and are checked each time.
	 */
	private NetDownloadListener downloadListener = new NetDownloadListener() {
		public void onSuccess() {
			if (progressBar != null) {
				// Success fills the bar to its current maximum instead of the last byte count
				// reported.
				progressBar.setProgress(progressBar.getMax());
			}
			if (downloadStateListener != null) {
				downloadStateListener.onSucess();
			}
		}

		@Override
		public void onStart(int totalLength) {
			appTotalLength = totalLength;
		}

		@Override
		public void onProgress(int totalLength, int currentLength) {
			if (progressBar != null) {
				progressBar.setMax(totalLength);
				progressBar.setProgress(currentLength);
			}

		}

		@Override
		public void onFailed(int currentLength) {
			if (downloadStateListener != null) {
				downloadStateListener.onFailed(currentLength);
			}

		}

		@Override
		public void onPause(int totalLength, int currentLength) {
			if (downloadStateListener != null) {
				downloadStateListener.onPause(totalLength, currentLength);
			}
		}
	};
}
