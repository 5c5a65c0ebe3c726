/*
 * Receives download callbacks for one DownloadInfo, saves progress and status through
 * DownloadUtil, and forwards progress to an optional DownLoadChangeListener. When a download
 * finishes with status 400 or is cancelled, it posts a DownloadStatusRunnable on the main thread
 * that reports the chapter's status to the server. That runnable schedules a new copy of itself
 * with a longer delay after each failed report.
 */
package com.torrabex.app.mlc.listener;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendCourseDownupdate;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;

import app.download.task.DownloadInfo;
import download.util.DownloadUtil;

public class MyDownLoadListener implements DownloadListener {

    private Context context;
    /**
     * Last whole percent recorded; each new value is compared with it so an unchanged percentage
     * is not written again.
     */
    private int progress;// 临时进度
    private DownloadInfo myDownloadInfo;
    private Handler handler;
    private DownloadStatusRunnable runnable;
    private DownLoadChangeListener changeListener;

    /**
     * Starting retry step handed to each new status runnable.
     */
    private int timeDiff = 1;

    public MyDownLoadListener(Context context, DownloadInfo myDownloadInfo) {
        this.context = context;
        this.myDownloadInfo = myDownloadInfo;
        handler = new Handler(context.getMainLooper());
    }

    public DownLoadChangeListener getChangeListener() {
        return changeListener;
    }

    @Override
    public void handleCancel(String videoId) {//当取消下载的时候调用

        // A fresh runnable is built for each event, so a cancel report keeps its own retry chain.
        runnable = new DownloadStatusRunnable(context, myDownloadInfo, timeDiff, handler);
        runnable.setStatus(DownloadStatusRunnable.STATUS_CANCEL);
        handler.post(runnable);
    }

    /**
     * 发生异常的情况下调用，code代表错误码。
     */
    @Override
    public void handleException(DreamwinException e, int code) {
        // The error code is stored as the status, and progress is written back only if some
        // progress was seen.
        myDownloadInfo.setStatus(code);
        if (progress > 0) myDownloadInfo.setProgress(progress);
    }

    /**
     * 视频下载进度，current代表当前下载的进度，total代表视频的大小。
     */
    @Override
    public void handleProcess(long current, long total, String videoId) {
        // Whole percent, truncated: 512 of 2048 gives 25. A total of 0 means the size is not
        // known yet, so that update is skipped.
        if (total <= 0) return;
        int pro = (int) ((current / (double) total) * 100);
        if (progress > 100 || pro == progress) return; // 进度未变化时不更新
        progress = pro;
        Log.d("tag", "pro: " + pro);
        myDownloadInfo.setProgress(progress);

        // Saved on every percent change, while the UI listener below hears only even values: 25 is
        // saved but not forwarded, 26 is both.
        DownloadUtil.updateProgress(context, myDownloadInfo);

        if (changeListener != null && pro % 2 == 0)
            changeListener.downloadChange(progress, total);
    }

    /**
     * 当视频下载状态发生变化时调用，statusCode代表下载状态的码值，400 表示下载完成。
     */
    @Override
    public void handleStatus(String videoId, int statusCode) {
        // Every status change is saved; only 400 also starts a server report.
        myDownloadInfo.setStatus(statusCode);
        Log.d("tag", "status: " + statusCode);
        DownloadUtil.updateStatus(context, myDownloadInfo);

        if (progress > 0) myDownloadInfo.setProgress(progress);

        if (statusCode == 400) {
            runnable = new DownloadStatusRunnable(context, myDownloadInfo, timeDiff, handler);
            runnable.setStatus(DownloadStatusRunnable.STATUS_FINISH);
            handler.post(runnable);
        }
    }

    class DownloadStatusRunnable implements Runnable {

        private Context context;
        private DownloadInfo info;
        /**
         * Retry step in minutes for this report.
         */
        private int timeDiff = 1;
        private String status;
        private Handler handler;

        /**
         * 60s
         */
        public static final int DIFF = 60 * 1000;
        /**
         * 完成标识
         */
        public static final String STATUS_FINISH = "1";
        /**
         * 取消标识
         */
        public static final String STATUS_CANCEL = "2";

        public DownloadStatusRunnable(Context context, DownloadInfo info, int timeDiff, Handler handler) {
            this.context = context;
            this.info = info;
            this.timeDiff = timeDiff;
            this.handler = handler;
        }

        @Override
        public void run() {
            SendCourseDownupdate send = new SendCourseDownupdate();
            // The token is read from the stored user info when the runnable runs, so each retry
            // sends the current token.
            send.setToken(LocalStore.getInstance().getUserInfo(context).token);
            send.setChapterid(info.getChapterId());
            send.setStatus(status);
            XUtilsCallBackListener<String> callBackListener = new XUtilsCallBackListener<String>(String.class) {
                @Override
                public void doFaild(int code) {
                    // Each failure raises the step and schedules a new runnable after that many
                    // minutes. The first failure waits 2 minutes (120000 ms), the next 3, and so
                    // on.
                    timeDiff += 1;
                    DownloadStatusRunnable retry = new DownloadStatusRunnable(context, info, timeDiff, handler);
                    retry.setStatus(status);
                    handler.postDelayed(retry, timeDiff * 60000);
                }

                @Override
                public void refreshUI(HttpResult<String> data) {
                    // Success resets the step, and no further report is scheduled for this chain.
                    timeDiff = 1;
                }
            };
            // Reports run silently, with neither a dialog nor a toast.
            callBackListener.setShowDialog(false);
            callBackListener.setShowToast(false);
            XUtilsHttpUtil.doPostHttpRequest(context, send, callBackListener);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public void setChangeListener(DownLoadChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
