/* Stand-in for the VOD download SDK (not served by a registry): DownloadManager, the app-wide list of
 * video downloads. A task's record is kept as "<file>.info" next to the video in the target
 * folder, so loadDownloadInfo finds earlier tasks again. The video URL is
 * "<base>?vid=<videoId>&token=<token>", base from the system property "baijiayun.vod.url"
 * (default http://127.0.0.1:8080/bjy/video), since the vendor's server is not reached. */
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import io.reactivex.Observable;

public class DownloadManager {
	private static DownloadManager instance;
	private final List<DownloadTask> tasks = new ArrayList<>();
	private final List<VideoDefinition> preferredDefinitions = new ArrayList<>();
	private String targetFolder;

	private DownloadManager(Context context) {
		targetFolder = new File(context.getFilesDir(), "video_downloaded").getPath();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) instance = new DownloadManager(context.getApplicationContext());
		return instance;
	}

	public void setTargetFolder(String folder) {
		targetFolder = folder;
	}

	/** Definitions to ask for, best first; the stand-in server has one file per video. */
	public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
		preferredDefinitions.clear();
		preferredDefinitions.addAll(definitions);
	}

	/** Adds the tasks recorded in the target folder that are not listed yet; none is running. */
	public synchronized void loadDownloadInfo() {
		File[] files = new File(targetFolder).listFiles((dir, name) -> name.endsWith(".mp4.info"));
		if (files == null) return;
		for (File file : files) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				continue;
			}
			long videoId = Long.parseLong(p.getProperty("videoId", "0"));
			if (find(videoId) != null) continue;
			DownloadModel model = new DownloadModel();
			model.videoId = videoId;
			model.targetName = p.getProperty("targetName");
			model.targetFolder = targetFolder;
			model.extraInfo = p.getProperty("extraInfo", "");
			model.token = p.getProperty("token", "");
			model.totalLength = Long.parseLong(p.getProperty("totalLength", "0"));
			model.status = TaskStatus.valueOf(p.getProperty("status", TaskStatus.Pause.name()));
			if (model.status == TaskStatus.Downloading) model.status = TaskStatus.Pause;
			DownloadTask task = new DownloadTask(this, model);
			model.downloadLength = new File(task.getVideoFilePath()).length();
			tasks.add(task);
		}
	}

	/** Starts (or resumes, with a new token) the download of a video and emits its task. */
	public synchronized Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String token, String extraInfo) {
		DownloadTask task = find(videoId);
		if (task == null) {
			DownloadModel model = new DownloadModel();
			model.videoId = videoId;
			model.targetName = name;
			model.targetFolder = targetFolder;
			model.extraInfo = extraInfo;
			task = new DownloadTask(this, model);
			tasks.add(task);
		}
		DownloadModel model = task.getVideoDownloadInfo();
		model.token = token;
		if (model.status != TaskStatus.Downloading && model.status != TaskStatus.Finish) task.start();
		return Observable.just(task);
	}

	public synchronized List<DownloadTask> getAllTasks() {
		return new ArrayList<>(tasks);
	}

	public synchronized void deleteTask(DownloadTask task) {
		if (task == null || !tasks.remove(task)) return;
		task.delete();
		new File(task.getVideoFilePath() + ".info").delete();
	}

	private DownloadTask find(long videoId) {
		for (DownloadTask task : tasks) {
			if (task.getVideoDownloadInfo().videoId == videoId) return task;
		}
		return null;
	}

	String videoUrl(DownloadModel model) throws UnsupportedEncodingException {
		String base = System.getProperty("baijiayun.vod.url", "http://127.0.0.1:8080/bjy/video");
		return base + "?vid=" + model.videoId + "&token=" + URLEncoder.encode(model.token == null ? "" : model.token, "UTF-8");
	}

	synchronized void save(DownloadModel model) {
		if (!tasksContain(model)) return;
		Properties p = new Properties();
		p.setProperty("videoId", String.valueOf(model.videoId));
		p.setProperty("targetName", model.targetName);
		p.setProperty("extraInfo", model.extraInfo == null ? "" : model.extraInfo);
		p.setProperty("token", model.token == null ? "" : model.token);
		p.setProperty("totalLength", String.valueOf(model.totalLength));
		p.setProperty("status", model.status.name());
		File dir = new File(model.targetFolder);
		dir.mkdirs();
		File file = new File(dir, model.targetName.replace(File.separatorChar, '_') + ".mp4.info");
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (IOException ignore) {
			// the record is lost; the download itself goes on
		}
	}

	private boolean tasksContain(DownloadModel model) {
		for (DownloadTask task : tasks) {
			if (task.getVideoDownloadInfo() == model) return true;
		}
		return false;
	}
}
