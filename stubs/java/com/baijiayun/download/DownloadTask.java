/* Stand-in for the VOD download SDK (not served by a registry): DownloadTask, one video download. It
 * fetches its video URL over HTTP on a thread of its own into the target folder, resumes a partial
 * file with a Range request, and reports to its listener on the main thread. */
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
	private final DownloadManager manager;
	private final DownloadModel model;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile DownloadListener listener;
	/** Raised by each start, pause and delete; a download thread stops once it is not its own. */
	private volatile int generation;

	DownloadTask(DownloadManager manager, DownloadModel model) {
		this.manager = manager;
		this.model = model;
	}

	public DownloadModel getVideoDownloadInfo() {
		return model;
	}

	public TaskStatus getTaskStatus() {
		return model.status;
	}

	public String getVideoFileName() {
		return model.targetName;
	}

	public String getVideoFilePath() {
		return new File(model.targetFolder, model.targetName.replace(File.separatorChar, '_') + ".mp4").getPath();
	}

	/** Share downloaded, 0 to 1. */
	public float getProgress() {
		return model.totalLength > 0 ? (float) model.downloadLength / model.totalLength : 0f;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void pause() {
		if (model.status != TaskStatus.Downloading) return;
		generation++;
		setStatus(TaskStatus.Pause);
		post(l -> l.onPaused(this));
	}

	void start() {
		int run = ++generation;
		setStatus(TaskStatus.Downloading);
		post(l -> l.onStarted(this));
		Thread thread = new Thread(() -> download(run), "download-" + model.videoId);
		thread.setDaemon(true);
		thread.start();
	}

	void delete() {
		generation++;
		new File(getVideoFilePath()).delete();
		post(l -> l.onDeleted(this));
	}

	private void download(int run) {
		File file = new File(getVideoFilePath());
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			long have = file.length();
			conn = (HttpURLConnection) new URL(manager.videoUrl(model)).openConnection();
			if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			long length = conn.getContentLengthLong();
			model.downloadLength = append ? have : 0;
			model.totalLength = length < 0 ? 0 : model.downloadLength + length;
			long lastReport = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
				byte[] buffer = new byte[8192];
				int n;
				while (run == generation && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					model.downloadLength += n;
					if (System.currentTimeMillis() - lastReport > 200) {
						lastReport = System.currentTimeMillis();
						post(l -> l.onProgress(this));
					}
				}
			}
			if (run != generation) return;
			model.totalLength = model.downloadLength;
			setStatus(TaskStatus.Finish);
			post(l -> l.onProgress(this));
			post(l -> l.onFinish(this));
		} catch (IOException e) {
			fail(run, new HttpException(e));
		} catch (HttpException e) {
			fail(run, e);
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private void fail(int run, HttpException e) {
		if (run != generation) return;
		setStatus(TaskStatus.Error);
		post(l -> l.onError(this, e));
	}

	private void setStatus(TaskStatus status) {
		model.status = status;
		manager.save(model);
	}

	private interface Call {
		void on(DownloadListener listener);
	}

	private void post(Call call) {
		mainHandler.post(() -> {
			DownloadListener l = listener;
			if (l != null) call.on(l);
		});
	}
}
