/*
 * Queues a course's video or PDF for download and tracks video downloads through a bound
 * MyDownLoadService. startVideoDownload hands the course to the DownloadManager from
 * VideoDownloadService under the key chapterid_title. startPdfDownload records a PdfInfo in PdfDb
 * and starts a PdfDownloader task. The handler's definition dialog builds a DownloadInfo, adds it
 * through downloadBinder, and then posts retryRunnable to report the download to the server.
 * bindDownloadService must have connected before that dialog path runs, because downloadBinder is
 * set only in onServiceConnected.
 */
package bokecc.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import app.download.task.DownloadInfo;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.listener.DialogListListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendCourseDownAdd;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.db.PdfDb;
import com.torrabex.app.sc.model.PdfInfo;
import com.torrabex.app.sc.pdf.download.DownloadStateImplListener;
import com.torrabex.app.sc.pdf.download.DownloadTask;
import com.torrabex.app.sc.pdf.download.PdfDownloader;
import com.torrabex.app.sc.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程下载
 *
 */

public class ClassDownloader {

    /**
     * Set by startVideoDownload and read later by the handler's select listener and by
     * retryRunnable, so both act on the most recently started course.
     */
    private ClassInfo classInfo;
    private Activity activity;
    private AlertDialog dialog;
    private DownloadManager downloadManager;
    //清晰度
    private int[] definitions;//用于保存name对应的code
    private HashMap<Integer, String> definitionNames;
    private List<VideoItem.DefinitionItem> definitionItems;
    /**
     * Multiplies the retry delay in minutes; reset to 1 when the report succeeds or after the last
     * retry.
     */
    private int retryCount = 1;

    /**
     * Passed to setPreferredDefinitionList in this order, with 720P first and 1080P last.
     */
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>(Arrays.asList(
            VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD,
            VideoDefinition._1080P)
    );

    /**
     * Only stores the activity and builds the service intent; the service is not bound until
     * bindDownloadService is called.
     */
    public ClassDownloader(Activity activity) {
        // Handler created but never kept
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final String message = (String) msg.obj;
                dialog.dismiss();
                if (message.equals("dialogMessage")) {
                    String[] items = new String[definitionItems.size()];
                    int i = 0;
                    for (VideoItem.DefinitionItem item : definitionItems) {
                        items[i] = item.name;
                        i++;
                    }
                    DialogListListener listener = new DialogListListener() {
                        @Override
                        public void slelect(int position) {
                            definitionItems.get(position).type.hashCode();
                            String key = classInfo.chapterid + "_" + classInfo.title;
                        }
                    };
                    new DialogUtil(activity).showDownLoadDefinitionDialog(items, listener);
                } else if (message.equals("getDefinitionError")) {
                    Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_LONG).show();
                }
                super.handleMessage(msg);
            }
        };
        this.activity = activity;
        serviceIntent = new Intent(activity, MyDownLoadService.class);
    }

    public void startVideoDownload(final ClassInfo classInfo, Context context) {
        this.classInfo = classInfo;
        LocalStore.getUsername();
        // The manager is configured again on every call: target folder under the external cache
        // dir, definition preferences, then loadDownloadInfo before a task is queued.
        downloadManager = VideoDownloadService.getDownloadManager(context);
        downloadManager.setTargetFolder(context.getExternalCacheDir() + "/aa_video_downloaded/");
        downloadManager.setPreferredDefinitionList(preferredDefinitions);
        downloadManager.loadDownloadInfo();
        // ccid must parse as a long: "12345" passes, while "abc" shows the error toast and returns
        // without queueing anything.
        try {
            Long.parseLong(classInfo.ccid);
        } catch (NumberFormatException ex) {
            ToastUtil.showShort(context.getResources().getString(R.string.class_bj_erro_course));
            ex.printStackTrace();
            return;
        }

        // For example, chapterid "7" and title "Intro" give the key "7_Intro".
        String key = classInfo.chapterid + "_" + classInfo.title;
        downloadManager.newVideoDownloadTask(key, Long.parseLong(classInfo.ccid), classInfo.token, "");
        Toast.makeText(activity, "视频已加入下载队列",Toast.LENGTH_SHORT).show();
    }

    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindDownloadService.
     */
    private MyDownLoadService.DownloadBinder downloadBinder;

    private Intent serviceIntent;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final String message = (String) msg.obj;
            dialog.dismiss();
            if (message.equals("dialogMessage")) {
                // Builds two parallel arrays from definitionNames, with the codes in definitions
                // and the labels in items, in the map's iteration order.
                String[] items = new String[definitionNames.size()];
                definitions = new int[definitionNames.size()];
                int i = 0;
                for (Map.Entry<Integer, String> entry : definitionNames.entrySet()) {
                    definitions[i] = entry.getKey();
                    items[i] = entry.getValue();
                    // Labels get a size hint: "高清" becomes "高清（大）". A name containing both 高清 and
                    // 清晰 gets both suffixes.
                    if (items[i].contains("高清")) {
                        items[i] = items[i] + "（大）";
                    }
                    if (items[i].contains("清晰")) {
                        items[i] = items[i] + "（小）";
                    }
                    i++;
                }
                DialogListListener listener = new DialogListListener() {
                    @Override
                    public void slelect(int position) {
                        final int definition = definitions[position];
                        DownloadInfo downloadInfo = new DownloadInfo(activity);
                        downloadInfo.setDefinition(definition);
                        downloadInfo.setVideoId(classInfo.ccid);
                        // The duplicate check uses the file name that DownloadInfo reports once
                        // its definition and video id are set, so the same video can be queued
                        // again at a different definition.
                        if (downloadBinder.hasTask(downloadInfo.getFileName())) {
                            Util.showToast(activity, "视频已存在");
                        } else {
                            downloadInfo.setChapterId(classInfo.chapterid);
                            downloadInfo.setTitle(classInfo.title);
                            downloadInfo.setCreateTime(new Date());
                            downloadInfo.setStatus(100);
                            downloadInfo.setThumbUrl(classInfo.picurl);
                            downloadInfo.setFormat2(classInfo.format);
                            // The server report is posted only when the service accepted the task;
                            // a rejected task just shows the failure toast.
                            if (downloadBinder.addTask(downloadInfo)) {
                                handler.post(retryRunnable);
                                Toast.makeText(activity, "视频已加入下载队列", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "下载视频失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                };
                DialogUtil dialogUtil = new DialogUtil(activity);
                dialogUtil.showDownLoadDefinitionDialog(items, listener);
            }
            // This is a separate if rather than an else, but the two strings are distinct, so only
            // one branch runs per message.
            if (message.equals("getDefinitionError")) {
                Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_LONG).show();
            }
            super.handleMessage(msg);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casting works only because MyDownLoadService runs in this process and returns its
            // DownloadBinder from onBind.
            downloadBinder = (MyDownLoadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ZttUtils.println("service disconnected", name + "");
        }
    };

    /**
     * Reports the download with the user's token and chapterid. On failure it reposts itself after
     * retryCount minutes: 1, 2, 3 and then 4 minutes. When the fifth attempt fails, retryCount is
     * reset and nothing more is posted.
     */
    Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {
            SendCourseDownAdd request = new SendCourseDownAdd();
            request.setToken(LocalStore.getInstance().getUserInfo(activity).token);
            request.setChapterid(classInfo.chapterid);
            ZttCallBackListener<String, String> listener = new XUtilsCallBackListener<String>(String.class) {
                @Override
                public void doFaild(int msgwhat) {
                    if (retryCount < 5) {
                        handler.postDelayed(retryRunnable, retryCount * 60000);
                        retryCount++;
                    } else {
                        retryCount = 1;
                    }
                }
                @Override
                public void refreshUI(HttpResult<String> o) {
                    retryCount = 1;
                }
            };
            // Dialog and toast are turned off, so the report runs silently in the background.
            listener.setShowDialog(false);
            listener.setShowToast(false);
            XUtilsHttpUtil.doPostHttpRequest(activity, request, listener);
        }
    };

    /**
     * 下载PDF
     * @param info 课程信息
     */
    public void startPdfDownload(ClassInfo info){
        // A duplicate is detected either by a live PdfDownloader task for this chapterid or by an
        // existing PdfDb record for it; either case only shows a toast.
        PdfDownloader instance = PdfDownloader.getInstance();
        DownloadTask downloadTask = instance.getTaskById(info.chapterid);
        PdfDb pdfDb = PdfDb.getPdfDb(activity);
        if(downloadTask!=null){
            ToastUtil.showShort(activity, "PDF已存在");
        }else{
            if (pdfDb.obtainAppById(info.chapterid)!= null) {
                ToastUtil.showShort(activity, "PDF已存在");
            } else {
                PdfInfo pdfInfo = new PdfInfo();
                pdfInfo.pdfId = info.chapterid;
                pdfInfo.pdfName = info.title;
                pdfInfo.pdfPath = info.docurl;
                pdfInfo.iconPath = info.picurl;
                // The new record starts at zero downloaded length and state 0, and it is stored in
                // PdfDb before the task starts.
                pdfInfo.currDownloadLength = 0;
                pdfInfo.downloadState = 0;
                ToastUtil.showShort(activity,"PDF已加入下载队列" );
                pdfDb.addApp(pdfInfo);
                DownloadStateImplListener listener = new DownloadStateImplListener(activity, pdfInfo.pdfId, pdfInfo.pdfName);
                // The file is saved as <chapterid>.pdf under FileUtil.getExternalFilePath(), so a
                // chapter has one PDF.
                instance.startTask(new DownloadTask(activity, pdfInfo, new File(FileUtil.getExternalFilePath(), pdfInfo.pdfId + ".pdf"),listener));
            }
        }
    }

    public void bindDownloadService() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Must only follow a successful bindDownloadService, since Android throws
     * IllegalArgumentException when unbinding a connection that is not bound.
     */
    public void unbindDownloadService() {
        if(serviceConnection != null) {
            activity.unbindService(serviceConnection);
        }
    }

}
