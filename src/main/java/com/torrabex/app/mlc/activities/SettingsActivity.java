/*
 * Runs the settings screen: each row gets the shared click listener, which opens another screen or
 * starts a task, and the screen shows the app version, the size of cached data and a push switch.
 * Clearing data stops downloads, then a worker thread deletes the cache folders and PDF rows,
 * clears tasks through the download binder obtained when initViews binds the download service, and
 * recomputes the size, which reaches the label through the handler. Logout and account deletion
 * both end in updateUiAfterLogout, which stops playback, clears the local session and opens the
 * login screen. onDestroy unbinds the service that initViews binds.
 */
package com.torrabex.app.mlc.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import bokecc.download.MyDownLoadService;
import bokecc.download.VideoDownloadService;

import cn.jpush.android.api.JPushInterface;

import com.selrebex.abdoor.ABDoorManager;
import com.teltevik.download.EasyDownloadManager;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.dialog.ShareToDialog;
import com.torrabex.app.mlc.listener.SettingClearListener;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.HandsetInfo;
import com.torrabex.app.mlc.remote.request.SendLoginOut;
import com.torrabex.app.mlc.remote.request.SendUnRegister;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.JpushUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PhoneInfoUtil;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.helper.PdfDbHelper;
import com.torrabex.app.sc.util.PrefUtils;

import java.io.File;

/**
 * 设置
 *
 */
public class SettingsActivity extends BaseActivity {
    private Button logout_btn;
    private CheckBox pushButton;
    private Intent service;
    private TextView clearText;

    /**
     * Created on the main thread while the activity is built, so it runs there and may touch
     * views; every message, whatever its what, has its obj shown as the cached-data size text.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            clearText.setText(String.valueOf(msg.obj));
        }
    };

    /**
     * Set only once the download service connects, and used by the clear thread to drop all
     * download tasks.
     */
    private MyDownLoadService.DownloadBinder binder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 下载的服务和界面进行绑定
            binder = (MyDownLoadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ZttUtils.println("service disconnected", name + "");

        }
    };

    @Override
    public int loadLayout() {
        return R.layout.setting;
    }

    /**
     * One listener shared by every settings row, dispatching on the clicked view's id; ids not
     * listed fall through and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_clear:
                    clear();
                    break;
                case R.id.logout_btn:
                    logout();
                    break;
                case R.id.setting_update:
                    Util.update(SettingsActivity.this, true, true);
                    break;

                case R.id.setting_feedback:
                    FeedbackActivity.show(SettingsActivity.this);
                    break;
                case R.id.privacy_Policy:
                    UserPrivacyPolicyActivity.show(SettingsActivity.this);
                    break;
                case R.id.setting_shareapp:
                    ShareToDialog shareToDialog = new ShareToDialog(SettingsActivity.this);
                    shareToDialog.showShareToDialog(sharDialogListener);
                    break;
                case R.id.setting_about:
                    AboutActivity.show(SettingsActivity.this);

                    break;
                case R.id.setting_language:
                    LanguageActivity.show(SettingsActivity.this);

                    break;

                case R.id.setting_alterpassword:
                    ForgetPwdActivity.show(SettingsActivity.this);

                    break;
                case R.id.setting_del_account:
                    delAccount();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Asks for confirmation first; only after the user confirms is an unregister request posted
     * with the token from the stored user info.
     */
    private void delAccount() {
        new DialogUtil(SettingsActivity.this).showConfirmDialog("您确定注销账号吗？",
                "注销账户后您在本平台的学习记录将被删除，并无法登录。", "取消", "确定", new DialogUtil.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        Log.e("", "");
                        SendUnRegister send = new SendUnRegister();
                        LoginUserInfo user = LocalStore.getInstance().getUserInfo(SettingsActivity.this);
                        send.setToken(user.token);

                        XUtilsCallBackListener<Result> callBackListener = new XUtilsCallBackListener<Result>(
                                Result.class) {
                            @Override
                            public void refreshUI(HttpResult<Result> result) {

                                // A null result means the request itself failed, so a generic
                                // retry message is shown; a non-success rescode shows the server's
                                // own message instead.
                                if (result != null) {
                                    if (result.rescode == ResponseUtil.HTTP_SUCCESS) {
                                        // On success the user is logged out locally the same way
                                        // as a normal logout, and the account info held by
                                        // ABDoorManager is cleared.
                                        updateUiAfterLogout();
                                        ABDoorManager.getInstance().setAccountInfo(null);
                                    } else {
                                        ToastUtil.showLong(result.msg);
                                    }
                                } else {
                                    ToastUtil.showLong("请求失败，请稍后再试。");
                                }

                            }
                        };

                        XUtilsHttpUtil.doPostHttpRequest(SettingsActivity.this, send, callBackListener);

                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();

    }

    @Override
    public void initViews() {
        // Binding with BIND_AUTO_CREATE starts the download service if needed; the matching unbind
        // is in onDestroy.
        service = new Intent(this, MyDownLoadService.class);
        bindService(service, connection, BIND_AUTO_CREATE);
        View v = null;
        v = findViewById(R.id.setting_update);
        v.setOnClickListener(clickListener);
        TextView update = (TextView) findViewById(R.id.setting_update_txt);
        // If the version name cannot be read, the exception is only printed and the text keeps
        // whatever the layout gave it.
        try {
            update.setText(String.format(getString(R.string.setting_update), Util.getVersionName(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        logout_btn = (Button) findViewById(R.id.logout_btn);
        logout_btn.setOnClickListener(clickListener);
        // The bottom bar is shown only for a logged-in user; the delete-account row is
        // additionally made visible only when user info exists and its sapFlag is 0, otherwise its
        // visibility stays as the layout sets it.
        if (LocalStore.isLogin()) {
            findViewById(R.id.bottombar).setVisibility(View.VISIBLE);

            LoginUserInfo info = LocalStore.getInstance().getUserInfo();
            if (null != info) {
                v = findViewById(R.id.setting_del_account);
                if (0 == info.sapFlag) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        } else {
            findViewById(R.id.bottombar).setVisibility(View.GONE);
        }


        // The click listener is attached whether or not the row was made visible above.
        v = findViewById(R.id.setting_del_account);
        v.setOnClickListener(clickListener);

        v = findViewById(R.id.setting_alterpassword);
        v.setOnClickListener(clickListener);
        // 分享
        findViewById(R.id.setting_shareapp).setOnClickListener(clickListener);
        // The share row and its divider are hidden whenever the config flag isShow3pLogin is
        // false.
        if (!ZttUtils.config.isShow3pLogin) {
            findViewById(R.id.setting_shareapp).setVisibility(View.GONE);
            findViewById(R.id.setting_shareapp_line).setVisibility(View.GONE);
        }

        findViewById(R.id.setting_feedback).setOnClickListener(clickListener);
        findViewById(R.id.setting_language).setOnClickListener(clickListener);

        findViewById(R.id.setting_about).setOnClickListener(clickListener);
        findViewById(R.id.privacy_Policy).setOnClickListener(clickListener);
        findViewById(R.id.setting_clear).setOnClickListener(clickListener);
        clearText = (TextView) findViewById(R.id.setting_clear_txt);
        // Runs on a worker thread; clearText must be assigned before this call because the handler
        // writes into it.
        computeFileSize();

        // 开关
        boolean isPush = UserSharedPerferences.isPush(this);
        pushButton = (CheckBox) findViewById(R.id.setting_push_button);
        pushButton.setChecked(isPush);
        pushButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new state comes from the stored preference, not the checkbox, then is
                // written back to both, so the checkbox and stored value end up equal even if they
                // had drifted apart.
                boolean push = !UserSharedPerferences.isPush(SettingsActivity.this);
                pushButton.setChecked(push);
                UserSharedPerferences.setPush(SettingsActivity.this, push);
                if (push) {
                    // 如果是停止了就重启
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JpushUtil.initJpushZttConf(getApplicationContext());
                        JPushInterface.resumePush(getApplicationContext());
                    }
                } else {
                    // 如果没停止就停止
                    if (!JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.stopPush(getApplicationContext());
                    }
                }

            }
        });

    }

    /**
     * 数据清理
     */
    private void clear() {
        // The actual deletion happens in clearListener.clear once the user confirms in this
        // dialog.
        new DialogUtil(this).showClearDialog(getString(R.string.setting_clear_tip), clearListener);
    }

    private SettingClearListener clearListener = new SettingClearListener() {

        @Override
        public void clear() {
            // The progress dialog is kept in the dialog field so the worker thread can dismiss it
            // when deletion ends.
            AlertDialog.Builder alb = new AlertDialog.Builder(SettingsActivity.this);
            alb.setMessage(R.string.clearcache);
            dialog = alb.create();
            // Downloads are stopped before the thread starts so none keep writing into the folders
            // about to be deleted.
            VideoDownloadService.stopAllDownloads(SettingsActivity.this);
            Thread clearthread = new Thread() {
                // Deletes the same four locations that computeFileSize measures, so the size
                // recomputed at the end reflects the cleared state.
                public void run() {
                    File sc = new File(Util.getSDCardMemoryPath(SettingsActivity.this));
                    Util.deleteDirectory(SettingsActivity.this, sc);
                    Util.deleteDirectory(SettingsActivity.this, getCacheDir());
                    Util.deleteDirectory(SettingsActivity.this, getFilesDir());
                    Util.deleteDirectory(SettingsActivity.this, getExternalCacheDir());
                    clearpdf();
                    // Relies on the download service having connected, since binder is only set in
                    // onServiceConnected.
                    binder.clearTasks();
                    computeFileSize();
                    // 清缓存数据库
                    EasyDownloadManager.getInstance().clearAllHadDownAudio();
                    dialog.dismiss();
                }
            };
            // Shown before the thread starts so it is already visible when the thread dismisses
            // it.
            dialog.show();
            clearthread.start();

        }
    };

    /**
     * Removes every row of tb_pdf_info; the where clause 1=1 matches all rows.
     */
    private void clearpdf() {

        PdfDbHelper dbHelper = new PdfDbHelper(SettingsActivity.this);
        SQLiteDatabase cacheDatabase = dbHelper.getWritableDatabase();
        try {
            String where = "1=1";
            cacheDatabase.delete("tb_pdf_info", where, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheDatabase != null) {
                cacheDatabase.close();
            }
            dbHelper.close();
        }
    }

    /**
     * 使用分享到的 监听
     */
    private SharListener sharDialogListener = new SharListener() {
        @Override
        public void shar(int position) {
            ShareInfo info = new ShareInfo();
            info.type = 3;
            info.id = "";
            info.title = getString(R.string.app_name);
            info.url = URLRecord.SHARE_HOME_ROOT_URL + "/resources/app.html";
            info.ShareReason = getString(R.string.share_app_default);
            info.description = getString(R.string.setting_about_content);

            info.picurl = URLRecord.SHARE_HOME_ROOT_URL + "/static/img/ic_launcher.png";
            // Falls back to the default thumbnail when no thumbnail image has been set.
            if (info.thumbImage == null) {
                info.thumbImage = info.getDefaultThumb();
            }
            share(info, position);
        }
    };
    private AlertDialog dialog;

    /**
     * Sums the sizes of the SD card data folder, internal cache, internal files and external
     * cache; for example 2048 and 1024 bytes give 3072, which Util.getDataSize turns into display
     * text before the handler shows it.
     */
    private void computeFileSize() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    long totalSize = 0;
                    File sc = new File(Util.getSDCardMemoryPath(SettingsActivity.this));
                    totalSize += Util.getFileSize(SettingsActivity.this, sc);
                    totalSize += Util.getFileSize(SettingsActivity.this, getCacheDir());
                    totalSize += Util.getFileSize(SettingsActivity.this, getFilesDir());
                    totalSize += Util.getFileSize(SettingsActivity.this, getExternalCacheDir());
                    Message message = new Message();
                    message.obj = Util.getDataSize(totalSize);
                    message.what = 0;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 退出
     */
    private void logout() {
        // Only a logged-in user is told to the server and logged out locally; the ABDoorManager
        // account info is cleared in every case.
        if (LocalStore.isLogin()) {
            LoginUserInfo info = LocalStore.getInstance().getUserInfo();
            // The server logout call is made only when sapFlag is 1, and its reply is not awaited
            // before the local logout runs.
            if (null != info && 1 == info.sapFlag) {
                logoutFromServer();
            }
            updateUiAfterLogout();
        }
        ABDoorManager.getInstance().setAccountInfo(null);
    }

    private void logoutFromServer() {
        SendLoginOut so = new SendLoginOut();

        // Token and username are DES-encoded with the configured LOGIN_DES key; if encoding
        // throws, both stay unset and the request is still sent.
        try {
            String token = DES.encode(LocalStore.getTokenUC(), ZttUtils.config.LOGIN_DES);
            so.setToken(token);
            String userName = DES.encode(LocalStore.getUsername(), ZttUtils.config.LOGIN_DES);
            so.setUsername(userName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        so.setImei(PhoneInfoUtil.geiIMEI(this));
        // Marks the token and username as encoded for the server.
        so.setIsEncry("1");
        HandsetInfo hi = new HandsetInfo();
        so.setMobileinfo(hi);
        hi.setImei(PhoneInfoUtil.geiIMEI(SettingsActivity.this));
        hi.setMac(PhoneInfoUtil.getLocalMacAddress(SettingsActivity.this));
        hi.setModel(Build.MANUFACTURER);
        hi.setOs("android " + android.os.Build.VERSION.RELEASE);
        hi.setOstype("1");
        hi.setVer(Build.MANUFACTURER + " " + android.os.Build.VERSION.RELEASE);
        XUtilsHttpUtil.doPostHttpRequest(SettingsActivity.this, so, new XUtilsCallBackListener<Result>(Result.class) {
            @Override
            public void refreshUI(HttpResult<Result> result) {
                Log.e("", "");

            }
        });

    }

    private void updateUiAfterLogout() {

        // Playback is paused and reset only if it is playing, but the last-played audio record is
        // cleared whenever a play service exists.
        PlayService ps = LocalStore.getInstance().getPlayService();
        if (ps != null) {
            if (ps.isPlaying()) {
                ps.pause(true);
                ps.reSet();
            }
            PrefUtils.clearLastAudio(SettingsActivity.this);
        }
        // The result code is set before finish so the calling screen receives it; finish only
        // schedules closing, so the steps below still run.
        setResult(4098);
        finish();

        // 更新本地用户的登录状态
        LocalStore.getInstance().logout(MyApplication.getContext());

        // 跳转到登录界面
        Intent i = new Intent(SettingsActivity.this, LoginActivity.class);
        i.putExtra("is_relogin", true);
        // NEW_TASK is needed because the login screen is started while this activity is finishing,
        // and SINGLE_TOP reuses an existing login screen at the top.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in initViews.
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }

}
