/*
 * Downloads a URL with HTTP GET into a local file on a background thread and reports start,
 * success and failure to an optional listener. download creates a Handler on the calling thread's
 * Looper, so that thread must have one, and the listener callbacks run there. It then starts a
 * thread running startDownload, which sends the message codes that the handler maps to listener
 * calls.
 */
package com.torrabex.app.sc.download;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DownloadFile {

	/**
	 * Message codes passed from startDownload to the handler; any other code falls to the default
	 * branch and is ignored.
	 */
	private static final int DOWNLOAD_START = 1000;
	private static final int DOWNLOAD_SUCCESS = 1001;
	private static final int DOWNLOAD_FAIL = 1002;

	public static interface OnDownloadFileListener {

		public void onStart();

		public void onSuccess();

		public void onFail();
	}

	public static void download(final String fileUrl, final String savedFilePath, final OnDownloadFileListener downloadFileListener) {

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWNLOAD_START: {
					// The listener may be null; the messages are still sent but nothing is called.
					if (null != downloadFileListener) {
						downloadFileListener.onStart();
					}
					break;
				}
				case DOWNLOAD_SUCCESS: {
					if (null != downloadFileListener) {
						downloadFileListener.onSuccess();
					}
					break;
				}
				case DOWNLOAD_FAIL: {
					if (null != downloadFileListener) {
						downloadFileListener.onFail();
					}
					break;
				}
				default: {
					break;
				}
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				startDownload(fileUrl, savedFilePath, handler);
			}
		}.start();
	}

	/**
	 * Runs on whatever thread calls it and blocks until the transfer ends, so callers other than
	 * download must keep it off the main thread.
	 */
	public static void startDownload(String fileUrl, String savedFilePath, Handler handler) {
		HttpURLConnection httpUrlConn = null;
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			URL url = new URL(fileUrl);

			httpUrlConn = (HttpURLConnection) url.openConnection();
			httpUrlConn.setReadTimeout(30000);
			httpUrlConn.setConnectTimeout(30000);
			httpUrlConn.setRequestMethod("GET");
			// START is sent before getResponseCode opens the connection, so a later failure yields
			// onStart then onFail, while a malformed URL fails before START and gives onFail
			// alone.
			handler.sendEmptyMessage(DOWNLOAD_START);
			final int responseCode = httpUrlConn.getResponseCode();
			// Only 200 counts as success; any other code, even another 2xx, returns before the
			// file is created.
			if (HttpURLConnection.HTTP_OK != responseCode) {
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
				return;
			}
			inputStream = httpUrlConn.getInputStream();
			bufferedInputStream = new BufferedInputStream(inputStream);

			fileOutputStream = new FileOutputStream(savedFilePath);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			// 4096-byte buffer; read returns -1 at end of stream and ends the loop.
			final byte[] buffer = new byte[1024 << 2];
			int len = 0;
			while ((len = bufferedInputStream.read(buffer)) != -1) {
				bufferedOutputStream.write(buffer, 0, len);
			}
			// Flushing before SUCCESS pushes the buffered bytes to the file stream before the
			// listener hears of success.
			bufferedOutputStream.flush();

			handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
		} catch (MalformedURLException ne) {
			handler.sendEmptyMessage(DOWNLOAD_FAIL);
			ne.printStackTrace();
		} catch (FileNotFoundException fne) {
			handler.sendEmptyMessage(DOWNLOAD_FAIL);
			fne.printStackTrace();
		} catch (IOException ie) {
			handler.sendEmptyMessage(DOWNLOAD_FAIL);
			ie.printStackTrace();
		} finally {
			// Runs on every path, including the early return for a non-200 code.
			if (null != httpUrlConn) {
				httpUrlConn.disconnect();
			}
			try {
				if (null != inputStream) {
					inputStream.close();
				}
				if (null != bufferedInputStream) {
					bufferedInputStream.close();
				}
				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
				if (null != bufferedOutputStream) {
					bufferedOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
