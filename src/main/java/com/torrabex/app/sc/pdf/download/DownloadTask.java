/*
 * Wraps one PDF download for the registry. It builds a DownloadThread for the PdfInfo and target
 * file and runs it on a new Thread. It passes stop and progress-bar calls through to that thread,
 * and it can delete both the database record and the local file. A task is keyed by its PDF's
 * pdfId.
 */
package com.torrabex.app.sc.pdf.download;

import android.content.Context;

import com.ralretec.view.RoundProgressBar;
import com.torrabex.app.sc.db.PdfDb;
import com.torrabex.app.sc.model.PdfInfo;

import java.io.File;

public class DownloadTask {
	public static final String DOWNLOAD_STATE_ACTION = "DOWNLOAD_STATE_ACTION";
	private File file;
	private Context context;
	private PdfInfo appInfo;
	private DownloadThread downloadThread;

	public DownloadTask(Context context, PdfInfo info, File file,
						DownloadStateListener downloadStateListener) {
		this.context = context;
		this.appInfo = info;
		this.file = file;
		downloadThread = new DownloadThread(info, file);
		downloadThread.setDownloadStateListener(downloadStateListener);
	}

	/**
	 * Removes the PdfDb record for pdfId and the local file but does not stop the thread, which is
	 * why cancelTaskById stops the task first.
	 */
	public void delTask() {
		PdfDb db = PdfDb.getPdfDb(context);
		db.deleteAppInfo(appInfo.pdfId);
		if (file.exists()) {
			file.delete();
		}

	}

	public File getFile() {
		return file;
	}

	public String getTaskId() {
		return appInfo.pdfId;
	}

	public void setProgressBar(RoundProgressBar progressBar) {
		downloadThread.setProgressBar(progressBar);
	}

	/**
	 * Each call wraps the same DownloadThread in a new Thread, and each run creates a fresh
	 * NetDownload.
	 */
	public void startTask() {
		Thread thread = new Thread(downloadThread);
		thread.start();
	}

	public void stopTask() {
		downloadThread.stopDownload();
	}

}
