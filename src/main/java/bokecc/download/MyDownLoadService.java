/*
 * Keeps video download tasks in a map keyed by file name and persists that map through
 * DownloadStore. On creation it registers a receiver for "download_receive_ztt" and loads the
 * stored tasks; each broadcast reloads them. Bound clients change the tasks through
 * DownloadBinder, and every change is saved at once. The map is saved again in onDestroy.
 */
package bokecc.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import app.download.task.DownloadInfo;
import app.download.util.DownloadStore;

import com.torrabex.app.mlc.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDownLoadService extends Service {
    /**
     * Keyed by DownloadInfo.getFileName(), so two infos with the same file name replace each
     * other.
     */
    private HashMap<String, DownloadInfo> downloadTasks = new HashMap();
    private DownloadBinder binder = new DownloadBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("download_receive_ztt");
        this.registerReceiver(receiver, filter);
        loadDownloadTasks();
    }

    @Override
    public void onDestroy() {
        DownloadStore.save(this, downloadTasks);
        super.onDestroy();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent1) {
            loadDownloadTasks();
        }
    };

    /**
     * Clears the map and reloads it from DownloadStore, restarting every task whose status is not
     * 400. Tasks with status 400 are still kept in the map.
     */
    private void loadDownloadTasks() {
        downloadTasks.clear();
        DownloadStore.load(this);
        ArrayList<DownloadInfo> infos = DownloadStore.getDownloadInfos();
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo downloadInfo = infos.get(i);
            if (downloadInfo.getStatus() != 400) {
                downloadInfo.startDownload(this);
            }
            downloadTasks.put(downloadInfo.getFileName(), downloadInfo);
        }
    }

    public class DownloadBinder extends Binder {

        /**
         * A task is stored and saved only when startDownload returns true; otherwise the map is
         * left unchanged.
         */
        public boolean addTask(DownloadInfo downloadInfo) {
            boolean isSuccess = downloadInfo.startDownload(MyDownLoadService.this);
            if (isSuccess) {
                downloadTasks.put(downloadInfo.getFileName(), downloadInfo);
                DownloadStore.save(MyDownLoadService.this, downloadTasks);
            }
            return isSuccess;
        }

        /**
         * fileName must already be a key in the map. The task's downloader is cancelled, the entry
         * is dropped, the task's directory is deleted and the map is saved.
         */
        public void removeTask(String fileName) {
            DownloadInfo downloadInfo = downloadTasks.get(fileName);
            if (downloadInfo.getDownloader() != null) {
                downloadInfo.getDownloader().cancel();
            }
            downloadTasks.remove(fileName);
            Util.deleteDirectory(MyDownLoadService.this, downloadInfo.getFilePath(MyDownLoadService.this));
            DownloadStore.save(MyDownLoadService.this,  downloadTasks);
        }

        /**
         * Empties the map and saves it, without cancelling downloaders or deleting files.
         */
        public void clearTasks() {
            downloadTasks.clear();
            DownloadStore.save(MyDownLoadService.this, downloadTasks);

        }

        public boolean hasTask(String fileName) {
            return downloadTasks.get(fileName) != null;
        }
    }
}
