/*
 * Lists downloaded content in a grid: video tasks from a DownloadManager, audio entries from
 * EasyDownloadManager, and two PDF lists from PdfDb, with an edit mode for selecting and deleting
 * items. onCreate registers a broadcast receiver and loads all video tasks. initViews binds
 * MyDownLoadService and posts a message delayed by 300 ms, and the handler then builds the adapter
 * from these sources. After building the list, the handler calls getHttpData, which fetches the
 * server's audio list and reconciles local audio downloads against it. onDestroy unbinds the
 * service and unregisters the receiver.
 */
package com.torrabex.app.mlc.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import bokecc.download.MyDownLoadService;
import bokecc.download.VideoDownloadService;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyTaskEntity;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.SettingDownLoadAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.audio.SendAudioListBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.db.PdfDb;
import com.torrabex.app.widget.WindowView;

import app.download.task.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingMyDownLoadActivity extends BaseActivity {

    private GridView gridView;
    /**
     * Rows built from the video tasks and shared with the adapter. getHttpData later removes or
     * replaces rows here by DownloadInfo equality.
     */
    private ArrayList<DownloadInfo> datas = new ArrayList<DownloadInfo>();
    private SettingDownLoadAdapter adapter;
    private List<DownloadTask> allTask;
    /**
     * Set only when the service connects. The handler hands the adapter whatever value is stored
     * at that moment.
     */
    private MyDownLoadService.DownloadBinder binder;
    private DownloadManager downloadManager;
    private Intent service;
    private WindowView windowView;
    private RefreshDownloadInfoReceiver receiver;
    @Override
    public int loadLayout() {
        return R.layout.setting_my_download;
    }
    private TextView sys_status_tv;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            ZttUtils.println("service disconnected", "" + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = ((MyDownLoadService.DownloadBinder) service);
        }
    };

    /**
     * Syncs local audio downloads with the server list. Items still offered get fresh metadata,
     * and items no longer offered are cancelled, dropped from the list and stopped if playing.
     */
    private void getHttpData() {
        SendAudioListBean request = new SendAudioListBean(20736);
        XUtilsCallBackListener<AudioItemBean> callBackListener = new XUtilsCallBackListener<AudioItemBean>(AudioItemBean.class) {
            @Override
            public void doFaild(int HttpCode) {
                super.doFaild(HttpCode);
            }

            @Override
            public void refreshUI(HttpResult<AudioItemBean> result) {
                if (result != null) {
                    EasyDownloadManager easyDownload = EasyDownloadManager.getInstance();
                    List<AudioItemBean> httpList = result.rows;
                    List<AudioItemBean> easyDownLoadList = easyDownload.getAudioMyDownDataSkipArray();
                    // Reconciliation needs both lists to be non-empty. An empty or null server
                    // reply therefore cancels nothing locally.
                    if (null != httpList && httpList.size() > 0
                            && null != easyDownLoadList && easyDownLoadList.size() > 0) {

                        for (AudioItemBean item :easyDownLoadList) {
                            // The match relies on AudioItemBean equality between the local item
                            // and the server item.
                            int index = httpList.indexOf(item);
                            if(index !=-1){
                                // The item is still offered, so the stored download data is
                                // refreshed from the server copy and the removal steps are
                                // skipped.
                                easyDownload.updateDownAudioData(httpList.get(index));
                                continue;
                            }
                            // 服务器已不再提供的音频：取消下载并停止播放
                            EasyDownloadTask task = easyDownload.getTask(item.getAudioId());
                            if(null!=task){
                                EasyTaskEntity entity = task.getTaskEntity();
                                if(null != entity){
                                    // Cancels the task, then removes its DownloadInfo from datas.
                                    // A DownloadInfo built from the same entity must compare equal
                                    // for the removal to hit.
                                    easyDownload.cancelTask(easyDownload.getTask(item.getAudioId()));
                                    DownloadInfo info = new DownloadInfo(entity);
                                    if (null != datas && datas.size() > 0) {
                                        datas.remove(info);
                                    }
                                }
                            }
                            PlayService m;
                            // If the removed audio is the one now playing, playback is paused and
                            // the player reset.
                            if (null != (m = LocalStore.getInstance().getPlayService())) {
                                String ipalying = m.getPalyingId();
                                if(item.getAudioId().equalsIgnoreCase(ipalying)) {
                                    m.pause(false);
                                    m.reSet();
                                }
                            }
                        }
                        if (null != adapter) {
                            // Re-reads the download list after the cancellations above. Only rows
                            // already in datas are replaced in place with a fresh DownloadInfo;
                            // nothing new is added.
                            for (AudioItemBean item : easyDownload.getAudioMyDownDataSkipArray()) {
                                EasyDownloadTask task = easyDownload.getTask(item.getAudioId());
                                if(null==task){
                                    continue;
                                }
                                EasyTaskEntity entity = task.getTaskEntity();
                                if (null == entity) {
                                    continue;
                                }
                                DownloadInfo info = new DownloadInfo(entity);
                                if (null != datas && datas.size() > 0) {
                                    int index = datas.indexOf(info);
                                    if(index !=-1){
                                        datas.set(index,info);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        };
        // Toasts are turned off for this request.
        callBackListener.setShowToast(false);
        XUtilsHttpUtil.doPostHttpRequest(SettingMyDownLoadActivity.this, request, callBackListener);
    }

    /**
     * dispatchMessage is overridden, so every message, whatever its what value, rebuilds the whole
     * list.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // datas is emptied first so that repeated messages do not duplicate rows.
            if (datas.size() > 0) {
                datas.clear();
            }
            for (DownloadTask task : allTask) {
                DownloadInfo info = new DownloadInfo(task);
                datas.add(info);
            }

            // A new adapter is built on each run, with datas, the download manager and the current
            // binder.
            adapter = new SettingDownLoadAdapter(SettingMyDownLoadActivity.this, datas, downloadManager);
            adapter.setBinder(binder);
            gridView.setAdapter(adapter);
            List<DownloadInfo> audioList = EasyDownloadManager.getInstance().getAudioMyDownDataArray();
            adapter.addAudioInfoData(audioList);
            PdfDb m = PdfDb.getPdfDb(SettingMyDownLoadActivity.this);
            // The PDF entries stored under 0 and under 1 are read separately and passed to the
            // adapter as two lists.
            List<DownloadInfo> normal = m.obtainAllApps(0);
            List<DownloadInfo> baidu = m.obtainAllApps(1);
            adapter.addPdfDownloadInfo(normal, baidu);

            // The empty-state toast appears only when all four sources are empty.
            if (datas.size() == 0 && normal.size() == 0 &&
                    baidu.size() == 0 && audioList.size() == 0) {
                Toast.makeText(SettingMyDownLoadActivity.this, "您当前没有下载课程", Toast.LENGTH_SHORT).show();
            }


            // The server sync runs only after the local list is on screen, so its in-place updates
            // have rows to work on.
            getHttpData();
        }
    };

    private class RefreshDownloadInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only DOWNLOAD_STATE_ACTION broadcasts are handled, and only once the adapter exists.
            // A missing status extra becomes 0.
            if (action.equals("DOWNLOAD_STATE_ACTION") && null != adapter) {
                adapter.refreshDownloadInfo(intent.getStringExtra("pdfId"),
                        intent.getIntExtra("status", 0));
            }
        }
    }

    private void registReceiver() {
        receiver = new RefreshDownloadInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DOWNLOAD_STATE_ACTION");
        registerReceiver(receiver, filter);

    }

    /**
     * The field is cleared after unregistering, so a second call does nothing.
     */
    private void unregistReceiver() {
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private View bottom_layout;
    private Button all_btn;
    @Override
    public void initViews() {
        windowView = (WindowView) findViewById(R.id.windowView);
        sys_status_tv = (TextView) findViewById(R.id.sys_status_tv);
        bottom_layout = findViewById(R.id.bottom_layout);
        all_btn = (Button) findViewById(R.id.all_btn);
        all_btn.setOnClickListener(clickListener);
        findViewById(R.id.delete_btn).setOnClickListener(clickListener);
        windowView.setRightButtonVisibility(View.VISIBLE);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current mode before flipping it. When leaving delete mode, the button
                // shows the edit label and the bottom bar hides; when entering it, the button
                // shows cancel and the bar appears.
                if (adapter.isDel()) {
                    windowView.setRightButtonText(R.color.transparent, R.string.setting_my_download_edit);
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    windowView.setRightButtonText(R.color.transparent, R.string.dialog_cancel);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                adapter.setDel(!adapter.isDel());
            }
        });
        windowView.setRightButtonText(R.color.transparent, R.string.setting_my_download_edit);
        service = new Intent(SettingMyDownLoadActivity.this, MyDownLoadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; binder arrives later through
        // connection.
        bindService(service, connection, BIND_AUTO_CREATE);
        // The delay lets initViews finish and assign gridView before the handler uses it, and
        // gives the service connection time to arrive.
        handler.sendEmptyMessageDelayed(0, 300);
        gridView = (GridView) findViewById(R.id.gridview);
    }
    /**
     * True means the next press of all_btn selects every item; each press flips it.
     */
    boolean isSelectAll=true;
    private View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id==R.id.all_btn){
                if(isSelectAll){
                    adapter.SelectedAll();
                    all_btn.setText(R.string.dialog_cancel);
                }else{
                    adapter.CancelSelected();
                    all_btn.setText(R.string.selectall);
                }
                isSelectAll = !isSelectAll;
            }else if(id==R.id.delete_btn){
                adapter.deleteSelected();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registReceiver();
        LocalStore.getUsername();
        downloadManager = VideoDownloadService.getDownloadManager(this);
        // The task list is read once here and reused by every handler run.
        allTask = downloadManager.getAllTasks();
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            unbindService(connection);
        }
        unregistReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SD card total and free sizes are refreshed on each resume.
        sys_status_tv.setText(getString(R.string.sys_sd_status,
                Util.getSDTotalSize(),
                Util.getSDAvailableSize()));
    }
}
