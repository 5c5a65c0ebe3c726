package com.torrabex.app.mlc.util;

import android.app.Activity;

/** Saves a picture the web page asks for under the given file name (see MyDownloadManager). */
public class Downloader {

	private final MyDownloadManager manager;

	public Downloader(Activity activity) {
		manager = new MyDownloadManager(activity);
	}

	public void start(String url, String fileName) {
		manager.addDownloadTask(url, fileName);
	}
}
