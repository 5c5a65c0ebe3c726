package download.util;

import android.content.Context;

import java.util.HashMap;

import app.download.task.DownloadInfo;
import app.download.util.DownloadStore;

/** Writes a running download's progress and status into the download store. */
public class DownloadUtil {

	public static void updateProgress(Context context, DownloadInfo info) {
		update(context, info);
	}

	public static void updateStatus(Context context, DownloadInfo info) {
		update(context, info);
	}

	/** Replaces the stored entry with the same file name; a download not in the store stays out. */
	private static synchronized void update(Context context, DownloadInfo info) {
		DownloadStore.load(context);
		HashMap<String, DownloadInfo> tasks = new HashMap<String, DownloadInfo>();
		for (DownloadInfo stored : DownloadStore.getDownloadInfos()) {
			tasks.put(stored.getFileName(), stored);
		}
		if (!tasks.containsKey(info.getFileName())) return;
		tasks.put(info.getFileName(), info);
		DownloadStore.save(context, tasks);
	}
}
