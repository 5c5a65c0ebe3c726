package bokecc.download;

import android.content.Context;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;

/** Access to the app-wide video download manager of the live/VOD SDK. */
public class VideoDownloadService {

	public static DownloadManager getDownloadManager(Context context) {
		return DownloadManager.getInstance(context.getApplicationContext());
	}

	/** Pauses every video download (before the download folders are cleared). */
	public static void stopAllDownloads(Context context) {
		for (DownloadTask task : getDownloadManager(context).getAllTasks()) {
			task.pause();
		}
	}
}
