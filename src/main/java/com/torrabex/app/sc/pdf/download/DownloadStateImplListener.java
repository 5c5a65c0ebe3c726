/*
 * Turns the end of a download into stored state and a broadcast. Each callback writes the PDF's
 * DownloadState code to PdfDb, drops the task from the PdfDownloader registry by id, and
 * broadcasts the new code. A failure is stored and broadcast as the pause code, the same as a
 * pause.
 */
package com.torrabex.app.sc.pdf.download;

import android.content.Context;
import android.content.Intent;

import com.torrabex.app.sc.db.PdfDb;

public class DownloadStateImplListener implements DownloadStateListener {
	private Context context;
	private String pdfId;
	private String pdfName;

	public DownloadStateImplListener(Context context, String pdfId, String pdfName) {
		this.context = context;
		this.pdfId = pdfId;
		this.pdfName = pdfName;
	}

	@Override
	public void onSucess() {
		PdfDb appDB = PdfDb.getPdfDb(context);
		appDB.modifyAppState(pdfId, DownloadState.DOWNLOAD_STATE_DOWNLOADED);
		PdfDownloader.getInstance().removeTaskById(pdfId);
		sendBroadcast(pdfId, DownloadState.DOWNLOAD_STATE_DOWNLOADED);
	}

	/**
	 * Only the state changes here; currentLength is not saved, so whatever progress PdfDb already
	 * holds for this id stays as it was.
	 */
	@Override
	public void onFailed(int currentLength) {
		PdfDb appDB = PdfDb.getPdfDb(context);
		appDB.modifyAppState(pdfId, DownloadState.DOWNLOAD_STATE_PAUSE);
		PdfDownloader.getInstance().removeTaskById(pdfId);
		sendBroadcast(pdfId, DownloadState.DOWNLOAD_STATE_PAUSE);
	}

	/**
	 * Unlike onFailed, this stores the total and downloaded byte counts along with the pause
	 * state, so the partial download's offset is kept for this id.
	 */
	@Override
	public void onPause(int totalLength, int currentLength) {
		PdfDb db = PdfDb.getPdfDb(context);
		db.modifyAppProgress(pdfId, totalLength, currentLength);
		db.modifyAppState(pdfId, DownloadState.DOWNLOAD_STATE_PAUSE);
		sendBroadcast(pdfId, DownloadState.DOWNLOAD_STATE_PAUSE);
		PdfDownloader.getInstance().removeTaskById(pdfId);
	}
	/***
	 * 发送下载广播
	 * 
	 * @param appId
	 * @param state
	 */
	private void sendBroadcast(String appId, int state) {
		// Receivers registered for DOWNLOAD_STATE_ACTION read the id under "pdfId" and one of the
		// DownloadState codes under "status".
		Intent intent = new Intent();
		intent.setAction(DownloadTask.DOWNLOAD_STATE_ACTION);
		intent.putExtra("pdfId", appId);
		intent.putExtra("status", state);
		context.sendBroadcast(intent);
	}

}
