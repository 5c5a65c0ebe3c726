/* Stand-in for the CC video SDK (not served by a registry): Downloader, only the members this app calls or overrides.
 * The SDK's own path resolves a video id into an address through the vendor's video service, which
 * does not exist here: a start reports a network error (status 300). The app's own subclass
 * (ZttDownloader) downloads over HTTP itself.
 * Status codes as the app reads them: 100 waiting, 200 downloading, 300 paused or failed, 400 done. */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import java.io.File;
import java.util.HashMap;

public class Downloader {

	private final String videoId;
	private final String userId;
	private final String apiKey;
	private File file;
	private int definition;
	private volatile int status = 100;
	private DownloadListener downloadListener;
	private OnProcessDefinitionListener onProcessDefinitionListener;

	public Downloader(String videoId, String userId, String apiKey) {
		this.videoId = videoId;
		this.userId = userId;
		this.apiKey = apiKey;
	}

	public Downloader(File file, String videoId, String userId, String apiKey) {
		this(videoId, userId, apiKey);
		this.file = file;
	}

	public void start() {
		if (status != 100) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				changeStatus(200);
				changeStatus(300);
				if (downloadListener != null) {
					downloadListener.handleException(new DreamwinException(ErrorCode.NETWORK_ERROR,
							"no video service for " + videoId), 300);
				}
			}
		}).start();
	}

	public void pause() {
		if (status == 200) {
			changeStatus(300);
		}
	}

	public void resume() {
		if (status == 300) {
			status = 100;
			start();
		}
	}

	public void cancel() {
		if (status == 400) {
			return;
		}
		status = 100;
		if (downloadListener != null) {
			downloadListener.handleCancel(videoId);
		}
	}

	public void reset() {
		status = 100;
	}

	public int getStatus() {
		return status;
	}

	/** Reports the definitions the service offers for the video: none are known here. */
	public void getDefinitionMap() {
		final OnProcessDefinitionListener listener = onProcessDefinitionListener;
		if (listener == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onProcessDefinition(new HashMap<Integer, String>());
			}
		}).start();
	}

	public int getDownloadDefinition() {
		return definition;
	}

	public void setDownloadDefinition(int definition) {
		this.definition = definition;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public void setOnProcessDefinitionListener(OnProcessDefinitionListener onProcessDefinitionListener) {
		this.onProcessDefinitionListener = onProcessDefinitionListener;
	}

	private void changeStatus(int status) {
		this.status = status;
		if (downloadListener != null) {
			downloadListener.handleStatus(videoId, status);
		}
	}
}
