package com.teltevik.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.task.DownloadInfo;

/**
 * The audio downloads: one task per audio and user (task id "audioId-zttid"), kept in the
 * download_status table (greenDAO) so they survive a restart, run three at a time. Downloads
 * that were running when the app stopped come back paused.
 */
public class EasyDownloadManager {

	private static final String DB_NAME = "easy_download.db";
	private static EasyDownloadManager instance;

	private final Map<String, EasyDownloadTask> tasks = new LinkedHashMap<String, EasyDownloadTask>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private EasyTaskEntityDao dao;
	private Context context;

	private EasyDownloadManager() {
	}

	public static synchronized EasyDownloadManager getInstance() {
		if (instance == null) instance = new EasyDownloadManager();
		return instance;
	}

	/** Opens the store and reads the stored tasks (MyApplication.onCreate). */
	public synchronized void init(Context context) {
		Context app = context.getApplicationContext();
		if (dao != null && app == this.context) return;
		tasks.clear();
		this.context = app;
		SQLiteOpenHelper helper = new SQLiteOpenHelper(this.context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				EasyTaskEntityDao.createTable(new StandardDatabase(db), true);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		StandardDatabase db = new StandardDatabase(helper.getWritableDatabase());
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
		configs.put(EasyTaskEntityDao.class, new DaoConfig(db, EasyTaskEntityDao.class));
		dao = new DaoSession(db, IdentityScopeType.None, configs).getEasyTaskEntityDao();
		for (EasyTaskEntity entity : dao.loadAll()) {
			int status = entity.getTaskStatus();
			if (status >= EasyDownloadTask.STATUS_QUEUE && status <= EasyDownloadTask.STATUS_DOWNLOADING) {
				entity.setTaskStatus(EasyDownloadTask.STATUS_PAUSE);
				dao.update(entity);
			}
			tasks.put(entity.getTaskId(), track(new EasyDownloadTask(entity)));
		}
	}

	private void ensureInit() {
		if (dao == null) init(MyApplication.getContext());
	}

	/** The task of this audio for the logged-in user (a full task id is taken as well); null if none. */
	public synchronized EasyDownloadTask getTask(String audioId) {
		ensureInit();
		if (audioId == null) return null;
		EasyDownloadTask task = tasks.get(audioId);
		if (task == null) task = tasks.get(audioId + "-" + LocalStore.getZttid());
		return task;
	}

	/** Stores the task if new and starts (or restarts) it; a finished task stays as it is. */
	public synchronized void addTask(EasyDownloadTask task) {
		ensureInit();
		if (task == null) return;
		EasyTaskEntity entity = task.getTaskEntity();
		EasyDownloadTask known = tasks.get(entity.getTaskId());
		if (known != null && known != task) {
			task = known;
			entity = known.getTaskEntity();
		}
		if (entity.getTaskStatus() == EasyDownloadTask.STATUS_FINISH) return;
		if (TextUtils.isEmpty(entity.getDownloadUrl())) {
			entity.setTaskStatus(EasyDownloadTask.ERROR_URL);
			return;
		}
		if (TextUtils.isEmpty(entity.getSaveDirPath())) {
			entity.setSaveDirPath(Util.getSDCardMemoryPath(context) + "/audio");
		}
		if (TextUtils.isEmpty(entity.getSaveFileName())) {
			entity.setSaveFileName(entity.getTaskId() + extension(entity.getDownloadUrl()));
		}
		tasks.put(entity.getTaskId(), track(task));
		save(entity);
		start(task);
	}

	public synchronized void pauseTask(EasyDownloadTask task) {
		if (task == null) return;
		task.stop(EasyDownloadTask.STATUS_PAUSE);
	}

	public synchronized void resumeTask(EasyDownloadTask task) {
		if (task == null) return;
		addTask(task);
	}

	/** Stops the task, deletes its file and forgets it. */
	public synchronized void cancelTask(EasyDownloadTask task) {
		ensureInit();
		if (task == null) return;
		EasyTaskEntity entity = task.getTaskEntity();
		task.onStateSaved = null;
		task.stop(EasyDownloadTask.STATUS_CANCEL);
		deleteFile(entity);
		tasks.remove(entity.getTaskId());
		if (entity.getId() != null) dao.delete(entity);
	}

	public synchronized boolean isPauseTask(String taskId) {
		EasyDownloadTask task = getTask(taskId);
		return task != null && task.getTaskEntity().getTaskStatus() == EasyDownloadTask.STATUS_PAUSE;
	}

	public synchronized boolean isFinishTask(String taskId) {
		EasyDownloadTask task = getTask(taskId);
		return task != null && task.getTaskEntity().getTaskStatus() == EasyDownloadTask.STATUS_FINISH;
	}

	/** The logged-in user's finished audio, ready to play from the downloaded files. */
	public synchronized ArrayList<AudioItemBean> getAudioMyDownDataSkipArray() {
		ensureInit();
		ArrayList<AudioItemBean> list = new ArrayList<AudioItemBean>();
		for (EasyDownloadTask task : myTasks()) {
			EasyTaskEntity e = task.getTaskEntity();
			if (e.getTaskStatus() != EasyDownloadTask.STATUS_FINISH) continue;
			list.add(toAudioItem(e));
		}
		return list;
	}

	/** Every audio download of the logged-in user, for the downloads screen. */
	public synchronized List<DownloadInfo> getAudioMyDownDataArray() {
		ensureInit();
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (EasyDownloadTask task : myTasks()) {
			list.add(new DownloadInfo(task.getTaskEntity()));
		}
		return list;
	}

	/** Takes the server's newer title, picture and counts for a downloaded audio. */
	public synchronized void updateDownAudioData(AudioItemBean bean) {
		EasyDownloadTask task = getTask(bean.getAudioId());
		if (task == null) return;
		EasyTaskEntity e = task.getTaskEntity();
		e.setTaskShowTitle(bean.getAudioTitle());
		e.setTaskShowPic(bean.getAudioPic());
		e.setTaskShowFileLink(bean.getAudioFileLink());
		e.setIsCollectAudio(bean.getIsCollectAudio());
		e.setIsLikeAudio(bean.getIsLikeAudio());
		e.setLikeAudioNum(bean.getLikeAudioNum());
		e.setShareAudioLink(bean.getShareAudioLink());
		e.setIsShare(bean.getIsShare());
		e.setTaskSpareField1(bean.getDiscussNum() + "");
		save(e);
	}

	/** state 1: the user liked the audio; 2: the user added it to favourites. */
	public synchronized void updateDownDetailState(String audioId, int state) {
		EasyDownloadTask task = getTask(audioId);
		if (task == null) return;
		EasyTaskEntity e = task.getTaskEntity();
		if (state == 1 && e.getIsLikeAudio() != 1) {
			e.setIsLikeAudio(1);
			e.setLikeAudioNum(e.getLikeAudioNum() + 1);
		} else if (state == 2) {
			e.setIsCollectAudio(1);
		}
		save(e);
	}

	/** Stops and forgets every audio download and deletes the files. */
	public synchronized void clearAllHadDownAudio() {
		ensureInit();
		for (EasyDownloadTask task : new ArrayList<EasyDownloadTask>(tasks.values())) {
			task.onStateSaved = null;
			task.stop(EasyDownloadTask.STATUS_CANCEL);
			deleteFile(task.getTaskEntity());
		}
		tasks.clear();
		dao.deleteAll();
	}

	private void start(final EasyDownloadTask task) {
		task.queue();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.download();
			}
		});
	}

	private EasyDownloadTask track(final EasyDownloadTask task) {
		task.onStateSaved = new Runnable() {
			@Override
			public void run() {
				save(task.getTaskEntity());
			}
		};
		return task;
	}

	private synchronized void save(EasyTaskEntity entity) {
		if (!tasks.containsKey(entity.getTaskId())) return;
		if (entity.getId() == null) dao.insert(entity);
		else dao.update(entity);
	}

	private List<EasyDownloadTask> myTasks() {
		String suffix = "-" + LocalStore.getZttid();
		List<EasyDownloadTask> list = new ArrayList<EasyDownloadTask>();
		for (Map.Entry<String, EasyDownloadTask> entry : tasks.entrySet()) {
			if (entry.getKey().endsWith(suffix)) list.add(entry.getValue());
		}
		return list;
	}

	private static AudioItemBean toAudioItem(EasyTaskEntity e) {
		AudioItemBean bean = new AudioItemBean();
		String taskId = e.getTaskId();
		bean.setAudioId(taskId.contains("-") ? taskId.substring(0, taskId.lastIndexOf('-')) : taskId);
		bean.setAudioTitle(e.getTaskShowTitle());
		bean.setAudioLink(e.getDownloadUrl());
		// Played from the downloaded file.
		bean.setAudioPlayLink(new File(e.getSaveDirPath(), e.getSaveFileName()).getAbsolutePath());
		bean.setAudioFileLink(e.getTaskShowFileLink());
		bean.setAudioPic(e.getTaskShowPic());
		try {
			bean.setAudioSize(Double.parseDouble(e.getTaskShowSize()));
		} catch (Exception ignored) {
			bean.setAudioSize(0);
		}
		bean.setAudioTotalTime(e.getAudioTotalTime());
		bean.setIsCollectAudio(e.getIsCollectAudio());
		bean.setIsLikeAudio(e.getIsLikeAudio());
		bean.setLikeAudioNum(e.getLikeAudioNum());
		bean.setShareAudioLink(e.getShareAudioLink());
		bean.setIsShare(e.getIsShare());
		if ("hadFinish".equals(e.getTaskShowPlayState())) bean.setIsPlayFinish(1);
		try {
			bean.setDiscussNum(Integer.parseInt(e.getTaskSpareField1()));
		} catch (Exception ignored) {
			bean.setDiscussNum(0);
		}
		return bean;
	}

	private static void deleteFile(EasyTaskEntity e) {
		if (TextUtils.isEmpty(e.getSaveDirPath()) || TextUtils.isEmpty(e.getSaveFileName())) return;
		new File(e.getSaveDirPath(), e.getSaveFileName()).delete();
	}

	private static String extension(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name != null && name.lastIndexOf('.') > 0) return name.substring(name.lastIndexOf('.'));
		return ".mp3";
	}
}
