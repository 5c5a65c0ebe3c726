package com.teltevik.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One audio download: fetches the entity's downloadUrl into saveDirPath/saveFileName, resuming
 * from completedSize, and reports each state to its listener on the main thread. The state is
 * the entity's taskStatus (the STATUS_ values); EasyDownloadManager starts, pauses and stores it.
 */
public class EasyDownloadTask {

	static final int STATUS_QUEUE = 1;
	static final int STATUS_CONNECTING = 2;
	static final int STATUS_START = 3;
	static final int STATUS_DOWNLOADING = 4;
	static final int STATUS_PAUSE = 5;
	static final int STATUS_CANCEL = 6;
	/** Error states; also the codes given to onError. */
	static final int ERROR_URL = 7;
	static final int ERROR_SAVE = 8;
	static final int STATUS_FINISH = 9;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final EasyTaskEntity taskEntity;
	private EasyDownloadTaskListener listener;
	private volatile boolean stopped;
	/** Raised by each queue(), so a worker of an earlier run stops writing. */
	private volatile int generation;
	/** Told when the state changes, so it can be stored (set by EasyDownloadManager). */
	Runnable onStateSaved;

	public EasyDownloadTask(EasyTaskEntity taskEntity) {
		this.taskEntity = taskEntity;
	}

	public EasyTaskEntity getTaskEntity() {
		return taskEntity;
	}

	public void setDownloadTaskListener(EasyDownloadTaskListener listener) {
		this.listener = listener;
	}

	/** Marks the task queued; the manager then runs it on a worker thread. */
	void queue() {
		generation++;
		stopped = false;
		changeState(STATUS_QUEUE, 0);
	}

	/** Stops a running download at the next block; the state becomes status. */
	void stop(int status) {
		stopped = true;
		changeState(status, 0);
	}

	/** Runs on a worker thread. */
	void download() {
		final int gen = generation;
		if (!alive(gen) || taskEntity.getTaskStatus() != STATUS_QUEUE) return;
		if (alive(gen)) changeState(STATUS_CONNECTING, 0);
		File dir = new File(taskEntity.getSaveDirPath());
		if (!dir.exists() && !dir.mkdirs()) {
			if (alive(gen)) changeState(ERROR_SAVE, ERROR_SAVE);
			return;
		}
		File file = new File(dir, taskEntity.getSaveFileName());
		long done = file.exists() ? Math.min(file.length(), taskEntity.getCompletedSize()) : 0;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) new URL(taskEntity.getDownloadUrl()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				if (alive(gen)) changeState(ERROR_URL, ERROR_URL);
				return;
			}
			long length = conn.getContentLengthLong();
			taskEntity.setTotalSize(length < 0 ? 0 : done + length);
			taskEntity.setCompletedSize(done);
			in = conn.getInputStream();
			try {
				out = new RandomAccessFile(file, "rw");
				out.setLength(done);
				out.seek(done);
			} catch (Exception e) {
				if (alive(gen)) changeState(ERROR_SAVE, ERROR_SAVE);
				return;
			}
			if (alive(gen)) changeState(STATUS_START, 0);
			byte[] buf = new byte[8192];
			int n;
			long lastReport = 0;
			while (alive(gen) && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				taskEntity.setCompletedSize(done);
				long now = System.currentTimeMillis();
				if (now - lastReport > 300) {
					lastReport = now;
					changeState(STATUS_DOWNLOADING, 0);
				}
			}
			if (!alive(gen)) return;
			if (taskEntity.getTotalSize() == 0) taskEntity.setTotalSize(done);
			changeState(STATUS_FINISH, 0);
		} catch (Exception e) {
			e.printStackTrace();
			if (alive(gen)) changeState(ERROR_URL, ERROR_URL);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
			if (conn != null) conn.disconnect();
		}
	}

	private boolean alive(int gen) {
		return !stopped && gen == generation;
	}

	private void changeState(final int status, final int errorCode) {
		taskEntity.setTaskStatus(status);
		if (onStateSaved != null && status != STATUS_DOWNLOADING) onStateSaved.run();
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				EasyDownloadTaskListener l = listener;
				if (l == null) return;
				switch (status) {
					case STATUS_QUEUE:
						l.onQueue(EasyDownloadTask.this);
						break;
					case STATUS_CONNECTING:
						l.onConnecting(EasyDownloadTask.this);
						break;
					case STATUS_START:
						l.onDownloadStart(EasyDownloadTask.this);
						break;
					case STATUS_DOWNLOADING:
						l.onDownloading(EasyDownloadTask.this);
						break;
					case STATUS_PAUSE:
						l.onPause(EasyDownloadTask.this);
						break;
					case STATUS_CANCEL:
						l.onCancel(EasyDownloadTask.this);
						break;
					case STATUS_FINISH:
						l.onFinish(EasyDownloadTask.this);
						break;
					case ERROR_URL:
					case ERROR_SAVE:
						l.onError(EasyDownloadTask.this, errorCode);
						break;
				}
			}
		});
	}
}
