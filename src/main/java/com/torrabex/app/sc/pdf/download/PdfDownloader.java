/*
 * Process-wide registry of download tasks, keyed by PDF id in a synchronized map behind an eagerly
 * created singleton. startTask registers a task before starting it, so a listener that calls
 * removeTaskById on completion finds the entry. Stop and cancel look the task up, stop it, and
 * drop it from the map. Cancel also deletes its database record and file.
 */
package com.torrabex.app.sc.pdf.download;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理PDF下载任务
 * 
 */
public class PdfDownloader {
	private Map<String, DownloadTask> tasksMap;
	private static PdfDownloader downloader = new PdfDownloader();

	private PdfDownloader() {
		tasksMap = Collections
				.synchronizedMap(new HashMap<String, DownloadTask>());
	}

	public static PdfDownloader getInstance() {
		return downloader;
	}

	/**
	 * 根据Id取消下载任务
	 * 
	 * @param appId
	 */
	public void cancelTaskById(String appId) {
		if (tasksMap.get(appId) != null) {
			tasksMap.get(appId).stopTask();
			tasksMap.get(appId).delTask();
			tasksMap.remove(appId);
		}
	}

	/**
	 * 根据Id停止下载任务
	 * 
	 * @param appId
	 */
	public void stopTaskById(String appId) {
		if (tasksMap.get(appId) != null) {
			tasksMap.get(appId).stopTask();
			tasksMap.remove(appId);
		}
	}

	/***
	 * 根据Id获取下载任务
	 * 
	 * @param appId
	 * @return
	 */
	public DownloadTask getTaskById(String appId) {
		return tasksMap.get(appId);
	}

	/***
	 * 根据Id移除下载任务
	 * 
	 * @param appId
	 */
	public void removeTaskById(String appId) {
		if (tasksMap.get(appId) != null) {
			tasksMap.remove(appId);
		}
	}

	public void startTask(final DownloadTask task) {
		// A task whose id is already registered replaces the earlier entry without that earlier
		// task being stopped.
		tasksMap.put(task.getTaskId(), task);
		task.startTask();
	}

	public void stopAllTasks() {
		// Unlike stopTaskById, this leaves every entry in the map after signalling each task to
		// stop.
		for (Map.Entry<String, DownloadTask> entry : tasksMap.entrySet()) {
			entry.getValue().stopTask();

		}
	}
}
