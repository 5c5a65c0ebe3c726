/*
 * Downloads a video either by delegating to the SDK Downloader (format 0) or with its own
 * resumable HTTP download for any other format. On its own path, start runs a worker thread that
 * fetches the video address from the server with initVideoUrl, then downLoad asks for the content
 * length, sends a Range request from the bytes already on disk, writes into the file and reports
 * progress and status to the DownloadListener. The status field is shared between the caller and
 * the worker: pause and cancel change it, the read loop stops once it is no longer 200, and then
 * waitThread joins the worker. Format 1 differs from format 2 only in getDefinitionMap, where it
 * does nothing.
 */
package com.torrabex.video;

import android.util.Log;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendZttVideoInfo;
import com.torrabex.app.mlc.remote.response.ResultZttVideoInfo;
import com.torrabex.app.mlc.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * format: 0 = SDK downloader, 1 = no-op, 2 = own download.
 * status: 100 = waiting, 200 = downloading, 300 = paused / error, 400 = finished.
 */
public class ZttDownloader extends Downloader {
	/**
	 * Total size reported by the server; 0 means unknown and is fetched lazily in downLoad, and
	 * cancel and reset set it back to 0.
	 */
	private long contentLength;
	/**
	 * Bytes already in the file; used as the resume offset and as the progress value.
	 */
	private long filelength;
	protected Thread thread;
	protected DownloadListener downloadListener;
	protected OnProcessDefinitionListener onProcessDefinitionListener;
	/**
	 * Public and 2 by default, so the own download is used unless setFormat(0) is called.
	 */
	public int format= 2;
	/**
	 * Read by the worker's loop after every chunk, so a change made from another thread ends the
	 * transfer.
	 */
	private int status= 100;
	private String videoId;
	private String videoUrl;
	private File file;
	public ZttDownloader(String vid, String userid, String apikey) {
		super(vid, userid, apikey);
		this.videoId = vid;
	}
	/**
	 * Starts filelength at the file's current size, so an existing partial file resumes instead of
	 * starting over.
	 */
	public ZttDownloader(File file, String vid, String userid, String apikey) {
		super(file, vid, userid, apikey);
		this.videoId = vid;
		this.file = file;
		setFileLength();
	}
	/**
	 * Sets status 300 through setStatus, so the listener sees handleStatus, and then
	 * handleException with that same status.
	 */
	private void aError(ErrorCode errorCode) {
		setStatus(300);
		if (downloadListener == null) {
			return;
		}
		DreamwinException e = new DreamwinException(errorCode, "下载失败，ErrorCode: " + errorCode.name());
		downloadListener.handleException(e, status);
	}
	/**
	 * Requires a known videoUrl and file; it throws DreamwinException when the length is still
	 * unknown or the file is null, and IOException on network or stream failure.
	 */
	public void downLoad() throws DreamwinException, IOException {
		setStatus(200);
		if (contentLength <= 0) {
			initContentLength();
		}
		if (contentLength <= 0 || file == null) {
			throw new DreamwinException(ErrorCode.NETWORK_ERROR, "file is null.");
		}
		// An already complete file just becomes finished (400), with filelength clamped to
		// contentLength.
		if (filelength >= contentLength) {
			setStatus(400);
			filelength = contentLength;
			return;
		}
		RandomAccessFile rFile = null;
		InputStream inputStream = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(videoUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			HttpUtils.setHttpURLConnection(httpURLConnection);
			// 设置用户端可以接受的媒体范围（断点续传）
			httpURLConnection.setRequestProperty("Range", "bytes=" + filelength + "-" + contentLength);
			// A 403 or 405 is taken to mean the address is no longer valid: a fresh URL is fetched
			// and the request is repeated with the same Range, e.g. filelength 5000 and
			// contentLength 20000 give "bytes=5000-20000".
			int response= httpURLConnection.getResponseCode();
			if (response == 403 || response == 405) {
				initVideoUrl();
				url = new URL(videoUrl);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				HttpUtils.setHttpURLConnection(httpURLConnection);
				// 设置用户端可以接受的媒体范围（断点续传）
				httpURLConnection.setRequestProperty("Range", "bytes=" + filelength + "-" + contentLength);
			}
			// "rwd" writes file content synchronously, and seeking to filelength makes new bytes
			// follow the ones already saved.
			rFile = new RandomAccessFile(file, "rwd");
			rFile.seek(filelength);

			inputStream = httpURLConnection.getInputStream();
			byte[] buff = new byte[1024 * 20];
			int hasRead = 0;
			// The loop ends at end of stream or once status leaves 200; a chunk read just after a
			// pause is dropped without advancing filelength, so the offset keeps matching the
			// file.
			while ((hasRead = inputStream.read(buff, 0, buff.length)) != -1 && status == 200) {
				rFile.write(buff, 0, hasRead);
				filelength += hasRead;
				// Reaching the length marks the download finished, which also ends the loop at its
				// next check.
				if(filelength >= contentLength){
					setStatus(400);
					filelength = contentLength;
				}
				if (downloadListener != null){
					downloadListener.handleProcess(filelength,contentLength,videoId);
				}
			}
			// Leaving the loop with status still 200 means the stream ended early; the runner
			// turns this into NETWORK_ERROR and status 300, from which resume can continue.
			if (status == 200) {
				throw new IOException("stream ended before the file was complete");
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (rFile != null)
					rFile.close();

				if (inputStream != null)

					inputStream.close();
				if (httpURLConnection != null)

					httpURLConnection.disconnect();
			} catch (IOException e) {
				throw e;
			}
		}
	}
	/**
	 * Non-SDK cancel does nothing when finished, moves 200 or 300 to 100 (after stopping and
	 * joining the worker when downloading), zeroes both lengths, and reports through handleCancel
	 * instead of handleStatus.
	 */
	@Override
	public void cancel() {
		if(format == 0){
			super.cancel();
		}else {
			if (status == 400) {
				return;
			}
			if (status == 300) {
				status = 100;
			}
			if (status == 200) {
				status = 100;
				waitThread();
			}
			filelength = 0;
			contentLength = 0;
			if (downloadListener == null) {
				return;
			}
			downloadListener.handleCancel(videoId);
		}
	}
	@Override
	public void getDefinitionMap() {

		if(format == 0){
			super.getDefinitionMap();
		}else if(format == 1){

		}else if(format == 2){
			// Runs on a background thread because initVideoUrl waits for the server's response; it
			// then reports a single definition keyed 0, and a missing listener is only logged.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (onProcessDefinitionListener == null) {
							throw new DreamwinException(ErrorCode.PROCESS_FAIL, "OnProcessDefinitionListener is null");
						}
						initVideoUrl();
						//只有一种清晰度
						HashMap<Integer, String> definitionMap = new HashMap<Integer, String>();
						definitionMap.put(0, "标清");
						onProcessDefinitionListener.onProcessDefinition(definitionMap);
					} catch (DreamwinException e) {
						Log.e("Downloader", "" + e.getMessage());
					} catch (Exception e) {
						Log.e("Downloader", "" + e);
					}
				}
			}).start();
		}
	}

	@Override
	public int getDownloadDefinition() {
		// Outside format 0 it always returns 0, the only key getDefinitionMap offers.
		if(format == 0){
		return super.getDownloadDefinition();
		} else {
			return 0;
		}
	}
	/**
	 * On the first failure it fetches a new URL and tries once more; if that also fails
	 * contentLength stays unchanged, and when it is 0 downLoad throws.
	 */
	private void initContentLength() {
		try {
			contentLength = HttpUtils.getContentLength(videoUrl);
		} catch (Exception e1) {
			e1.printStackTrace();
			initVideoUrl();
			try {
				contentLength = HttpUtils.getContentLength(videoUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Waits for the returned result; a null result leaves videoUrl unchanged.
	 */
	private void initVideoUrl() {
		SendZttVideoInfo sendZttVideoInfo = new SendZttVideoInfo();
		sendZttVideoInfo.setZttvid(videoId);
		sendZttVideoInfo.setVideo_type(1);
		ResultZttVideoInfo resultZttVideoInfo = XUtilsHttpUtil.doGetHttpRequest(MyApplication.getContext(), sendZttVideoInfo, ResultZttVideoInfo.class);
		if (resultZttVideoInfo == null) {
			return;
		}
		videoUrl = resultZttVideoInfo.data.url;
	}
	@Override
	public int getStatus() {
		if(format == 0){
			return super.getStatus();
		}
		return status;
	}
	/**
	 * The field is set first so the worker's loop stops and join can return; setStatus(300)
	 * afterwards notifies the listener.
	 */
	@Override
	public void pause() {
		if(format == 0){
			super.pause();
		}else {
			status = 300;
			waitThread();
			setStatus(300);
		}
	}
	@Override
	public void reset() {
		// Clearing videoUrl makes the next start fetch a fresh address before downloading.
		super.reset();
		filelength = 0;
		contentLength = 0;
		videoUrl = null;
		status = 100;
	}
	@Override
	public void resume() {
		if(format == 0){
			super.resume();
		}else {
			// Resume acts only on a paused or failed download (300); without an address it goes
			// back to 100 and uses start, which fetches one first.
			if (status != 300) {
				return;
			}
			if (videoUrl == null) {
				status = 100;
				start();
				return;
			}
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						downLoad();
					} catch (DreamwinException e) {
						Log.e("Downloader", "" + e.getMessage());
						aError(e.getErrorCode());
					} catch (IOException e) {
						Log.e("Downloader", "" + e);
						aError(ErrorCode.NETWORK_ERROR);
					}
				}
			});

			thread.start();
		}
	}
	private void setFileLength() {

		// A missing file gives length 0, so the download begins at byte 0.
		long length = file.length();
		if (length >= 0) {
			filelength =length;
		}
	}
	/**
	 * Only changes made here reach handleStatus; pause and cancel also assign the field directly
	 * when the listener must not be told yet or at all.
	 */
	private void setStatus(int status) {
		this.status = status;

		if (downloadListener == null) {
			return;
		}
		downloadListener.handleStatus(videoId, status);
	}
	/**
	 * Interrupts and then blocks the caller until the worker returns; the loop itself ends through
	 * the status check.
	 */
	private void waitThread() {
		if (thread == null) {
			return;
		}
		try {
			thread.interrupt();
			thread.join();
		} catch (InterruptedException e) {
			Log.e("downloader error", "" + e);
		}
	}
	@Override
	public void setDownloadDefinition(int video_defination) {
		super.setDownloadDefinition(video_defination);
	}
	public void setFormat(int FORMAT){
		this.format = FORMAT;
	}
	@Override
	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
		super.setDownloadListener(downloadListener);
	}
	@Override
	public void setFile(File videoFile) {
		super.setFile(videoFile);
		file = videoFile;
		setFileLength();
	}
	@Override
	public void setOnProcessDefinitionListener(OnProcessDefinitionListener onProcessDefinitionListener) {
		this.onProcessDefinitionListener = onProcessDefinitionListener;
		super.setOnProcessDefinitionListener(onProcessDefinitionListener);
	}
	@Override
	public void start() {
		if(format == 0){

			super.start();
		}else {

			// Only a waiting (100) download starts, so a second call while one is running does
			// nothing.
			if (status != 100) {
				return;
			}
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (videoUrl == null) {
							initVideoUrl();
						}
						downLoad();
					} catch (DreamwinException e) {
						e.printStackTrace();
						Log.e("Downloader", "" + e.getMessage());
						aError(e.getErrorCode());
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("Downloader", "" + e);
						aError(ErrorCode.NETWORK_ERROR);
					}
				}
			});
			thread.start();
		}
	}

}
