/*
 * Hosts the app's main tabbed screen: the bottom MainMenu builds one fragment per tab, the audio
 * PlayService is started and bound, download and chat services are started, and tab badges are
 * refreshed from local broadcasts. onCreate runs startService, bindService and initData in that
 * order; initData registers both receivers, opens the classroom tab and acts on "audioId" and
 * "url" launch extras. onDestroy unregisters those receivers and stops the audio service, so it
 * relies on initData having run. The static instance and its UpdateHandler let other code change
 * the bottom menu while this activity exists. For users whose sapFlag is 1, a server token check
 * can log the user out and reopen login.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bokecc.download.MyDownLoadService;

import cn.jpush.android.api.JPushInterface;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.util.SystemUtil;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.fragment.CourseFragment;
import com.torrabex.app.mlc.fragment.FoundFragment;
import com.torrabex.app.mlc.fragment.NearFragment;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.fragment.live.LiveStreamFragment;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.mine.fragment.MineFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.HandsetInfo;
import com.torrabex.app.mlc.remote.request.SendCheckToken;
import com.torrabex.app.mlc.remote.request.SendUserService;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.remote.response.UserService;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.PhoneInfoUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.mainmenu.MainMenu;
import com.torrabex.app.sc.broadcasts.ChatBroadcastReceiver;
import com.torrabex.app.sc.fragment.DeptFriendFragment;
import com.torrabex.app.sc.fragment.InteractionFragment;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.NetUtil;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sh.fragment.NewsFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements
        DialogCloseListener, ChatBroadcastReceiver.EventHandler, BaseFragment.IMainFragmentListener, ActivityCompat.OnRequestPermissionsResultCallback, MineFragment.MineFragmentClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    public final static String ACTION_USER_LOGIN = "action_user_login";
    public final static String ACTION_NEW_MSG = "action_new_msg";
    public final static String ACTION_USERINFO_EXIT = "action_userinfo_exit";
    public final static String ACTION_ADD_FRIEND_REQUEST = "action_add_friend_request";
    public final static String ACTION_UPDATE_GROUP_NAME_REQUEST = "action_update_group_name_request";
    public final static String ACTION_UPDATE_MY_GROUP =
            "action_update_my_group";
    public final static String ACTION_USER_LABEL_CHANGE =
            "action_user_label_change";
    public final static String ACTION_MSG_UPDATE_CHAT_RECORD =
            "action_msg_update_chat_record";
    public final static String ACTION_FRIEND_CIRCLE_NEW_MSG =
            "action_friend_circle_new_msg";
    public final static String ACTION_READ_MSG =
            "action_read_msg";
    public final static String ACTION_READ_CIRCLE_MSG =
            "action_read_circle_msg";

    public final static String ACTION_ADD_NEW_FRIEND_REQUEST =
            "action_add_new_friend_request";

    /**
     * Set to true in onResume and false in onPause, so it is true only while this activity is in
     * the resumed state.
     */
    public static boolean isForeground = false;

    /**
     * Assigned in both initViews and onCreate and set to null in onDestroy. IsBottomShow,
     * bottomHide and UpdateHandler dereference it without checks, so they may only be called while
     * a MainActivity exists.
     */
    public static MainActivity instance = null;
    public static final String KEY_IS_LOGIN = "is_login";
    public MainMenu mainMenu = null;
    private BaseFragment mSelectedFragment;
    private NewMsgReceiver newMsgReceiver;

    private UpdateHandler mUpdateHandler;

    private PlayService mPlayService;

    private PlayServiceConnection mPlayServiceConnection;
    /**
     * These are the message codes handled by UpdateHandler. NONOTICE and NEWNOTICE hide or show
     * the badge on the mine tab, and UPDATEUI toggles the menu's visibility.
     */
    private static final int NONOTICE = 5001;
    private static final int NEWNOTICE = 5002;
    private static final int UPDATEUI = 5003;
    /**
     * onStop clears this flag once the whole app has left the foreground. The next onResume then
     * sees false and triggers one ABDoorManager full update.
     */
    private boolean isActive = true;
    private Intent intentAudio;
    private Intent downService;

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Stores the bound service both here and in LocalStore, so other screens and
            // executeLoginout can reach the same PlayService.
            mPlayService = ((PlayService.PlayBinder) iBinder).getService();
            LocalStore.getInstance().setmPlayService(mPlayService);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * The granted callback is empty, so a granted permission needs no follow-up work on this
     * screen.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {

        }
    };

    private class NewMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZttUtils.println("NewMsgReceiver:" + intent.getAction());
            // A broadcast without an action is ignored. This avoids calling equals on null in the
            // chain below.
            if (intent.getAction() == null) {
                return;
            }
            // Each action reloads the counts only for the tabs it affects. For example, a
            // friend-circle message refreshes just the interaction tab, while login and exit first
            // switch the menu's mode and then refresh every badge-bearing tab.
            if (intent.getAction().equals(ACTION_NEW_MSG)) {
                mainMenu.reloadNewMsgNum(R.id.menuNews);
                mainMenu.reloadNewMsgNum(R.id.menuFriend);
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            } else if (intent.getAction().equals(ACTION_FRIEND_CIRCLE_NEW_MSG)) {
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            } else if (intent.getAction().equals(ACTION_USERINFO_EXIT)) {
                mainMenu.onExit();
                mainMenu.reloadNewMsgNum(R.id.menuFriend);
                mainMenu.reloadNewMsgNum(R.id.menuMine);
                mainMenu.reloadNewMsgNum(R.id.menuNews);
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            } else if (intent.getAction().equals(ACTION_USER_LOGIN)) {
                mainMenu.onLogin();
                mainMenu.reloadNewMsgNum(R.id.menuNews);
                mainMenu.reloadNewMsgNum(R.id.menuFriend);
                mainMenu.reloadNewMsgNum(R.id.menuMine);
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            }  else if (intent.getAction().equals(ACTION_READ_MSG)) {
                mainMenu.reloadNewMsgNum(R.id.menuMine);
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            }  else if (intent.getAction().equals(ACTION_READ_CIRCLE_MSG)) {
                mainMenu.reloadNewMsgNum(R.id.menuInteraction);
            }  else if (intent.getAction().equals(ACTION_USER_LABEL_CHANGE)) {
                mainMenu.reloadNewMsgNum(R.id.menuClassRoom);
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent nIntent) {
            // Listens for configuration changes and compares the current scaledDensity with the
            // mainScale value captured in initData. Only a change in that value, such as a new
            // system font size, pops every tracked activity and kills the process. Other
            // configuration changes are ignored.
            if (nIntent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                DisplayMetrics dm = new DisplayMetrics();
                // 获得当前的字体大小
                float newScale = getResources().getDisplayMetrics().scaledDensity;

                if (mainScale != newScale) {
                    ActivityManagers.getInstance().popAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    };

    /**
     * This handler is static and reaches the menu only through the static instance. For UPDATEUI,
     * arg1 set to 1 hides the menu, and any other value shows it.
     */
    private static class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NONOTICE:
                    instance.mainMenu.hideBadge(R.id.menuMine);
                    break;
                case NEWNOTICE:
                    instance.mainMenu.showBadge(R.id.menuMine, 1);
                    break;
                case UPDATEUI:
                    if (msg.arg1 == 1) {
                        instance.mainMenu.setVisibility(View.GONE);
                    } else {
                        instance.mainMenu.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    @Override
    public int loadLayout() {
        return R.layout.main;
    }


    @Override
    public void initViews() {
        // The handler is created here, so bottomHide works only after initViews has run.
        mUpdateHandler = new UpdateHandler();
        instance = this;
        mainMenu = (MainMenu) findViewById(R.id.mainMenu);
        mainMenu.setFragmentManager(getSupportFragmentManager());
        mainMenu.setOnMenuListener(new MainMenu.MenuListener() {
            @Override
            public BaseFragment initFragmengt(int id) {
                if (id == R.id.menuLive) {
                    return new LiveStreamFragment();
                } else if (id == R.id.menuNews) {
                    return new NewsFragment();
                } else if (id == R.id.menuInteraction) {
                    return new InteractionFragment();
                } else if (id == R.id.menuClassRoom) {
                    return new CourseFragment();
                } else if (id == R.id.menuFind) {
                    if (ZttUtils.UseH5Found) {
                        return new FoundFragment();
                    } else {
                        return new NearFragment();
                    }
                } else if (id == R.id.menuFriend) {
                    return new DeptFriendFragment();
                } else if (id == R.id.menuMine) {
                    return MineFragment.newInstance(MainActivity.this);
                }
                return null;
            }

            @Override
            public boolean beforeChange(int oldId, int newId) {
                hideKeyboard();
                return true;
            }

            @Override
            public void onChangedListener(View view) {
                hideKeyboard();
                if (view.getId() == R.id.menuLive) {
                    // The ABDoor view is shown only while the live tab is selected and is hidden
                    // on every other tab.
                    ABDoorManager.getInstance().setABDoorVisibility(true);
                } else {
                    ABDoorManager.getInstance().setABDoorVisibility(false);
                }
            }

            @Override
            public int getNewMsgNum(int id) {
                if (id == R.id.menuNews) {
                    return NotificationUtils.getZiXunNotificationNum();
                } else if (id == R.id.menuFind) {
                    return 0;
                } else if (id == R.id.menuFriend) {
                    return NotificationUtils.getFriendNotificationNum();
                } else if (id == R.id.menuInteraction) {
                    // The interaction badge adds three counters. For example, 2 circle
                    // notifications, 1 friend notification and 3 agreed friends show 6.
                    return NotificationUtils.getCircleNotificationNum() + NotificationUtils.getFriendNotificationNum() + NotificationUtils.getAgreeFriendCount();
                }
                return 0;
            }
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZttUtils.println(TAG + ".onActivityResult:"+requestCode+","+resultCode);
        FragmentManager fm = getSupportFragmentManager();
        // Only request codes whose upper 16 bits are zero are forwarded to every fragment,
        // including nested ones. Codes with the high bits set are left to super.onActivityResult.
        if ((requestCode & 0xffff0000) == 0 && fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The code is masked to its low 16 bits before delivery; for example, 0x00000007 arrives
        // as 7. The method then recurses into child fragment managers, so nested fragments also
        // receive the result.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        bindXMPPService();
        // This activity joins the chat event listeners on resume and leaves in onPause, so it
        // receives chat callbacks only while resumed.
        ChatBroadcastReceiver.mListeners.add(this);
        onNetChange();
        JPushInterface.onResume(this);//统计时长
        // Runs the ABDoor full update once after the app returns from the background, and resets
        // the flag so it is not repeated.
        if (!isActive) {
            isActive = true;
            ABDoorManager.getInstance().fullUpdate();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!SystemUtil.getInstance().isAppOnForeground())
            isActive = false;
    }

    private long singTime = 0;

    @Override
    public void onBackPressed() {
        // Implements exit on double press within 2000 ms. If the first press is at t=10000, a
        // press at 11500 (a 1500 ms gap) stops image loading and finishes. A press at 12500 (a
        // 2500 ms gap) restarts the window and shows the hint again.
        if (singTime > 0) {
            long nowTime = System.currentTimeMillis();
            if ((nowTime - singTime) < 2000) {
                ImageLoader.getInstance().stop();
                finish();

            } else {
                singTime = nowTime;
                Toast.makeText(MainActivity.this, R.string.next_exit, Toast.LENGTH_SHORT).show();

            }
        } else {
            singTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, R.string.next_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // Mirrors onResume: the service binding and the chat listener are both released whenever
        // the activity pauses.
        unbindXMPPService();
        ChatBroadcastReceiver.mListeners.remove(this);
        JPushInterface.onPause(this);//统计时长
    }

    public static boolean IsBottomShow() {
        return instance.mainMenu.getVisibility() == View.VISIBLE;
    }

    private float mainScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pops every tracked activity before this one is created, so the main screen starts as the
        // only tracked activity.
        ActivityManagers.getInstance().popAllActivity();
        super.onCreate(savedInstanceState);
        instance = this;
        // The audio service is started before it is bound, so it keeps running independently of
        // the binding. onDestroy both unbinds it and stops it through intentAudio.
        startService();
        bindService();
        initData();
        // The permission request runs only while LocalStore still reports a first launch;
        // handlePermission clears that flag.
        if (LocalStore.getInstance().isFirstPermission(this)) {
            handlePermission();
        }
        if (LocalStore.isLogin()) {
            LoginUserInfo userInfo = LocalStore.getInstance().getUserInfo();
            if (userInfo != null) {
                // The token check is made only for logged-in users whose sapFlag equals 1.
                // checkToken repeats these guards itself.
                if (1 == userInfo.sapFlag) {
                    checkToken();
                }
            }
        }
    }

    private void checkToken() {
        if (!LocalStore.isLogin()) return;
        LoginUserInfo userInfo = LocalStore.getInstance().getUserInfo();
        if (userInfo == null || 1 != userInfo.sapFlag) return;
        SendCheckToken mSendCheckToken = new SendCheckToken();
        // The token and username are DES-encoded with the configured login key. If encoding
        // throws, the stack trace is printed and the request is still sent with those fields
        // unset.
        try {
            String token = LocalStore.getTokenUC();
            mSendCheckToken.setTokenUC(DES.encode(token, ZttUtils.config.LOGIN_DES));
            String username = LocalStore.getUsername();
            mSendCheckToken.setUsername(DES.encode(username, ZttUtils.config.LOGIN_DES));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSendCheckToken.setIsEncry("1");
        mSendCheckToken.setImei(PhoneInfoUtil.geiIMEI(this));
        HandsetInfo mHandsetInfo = new HandsetInfo();
        mSendCheckToken.setMobileinfo(mHandsetInfo);
        mHandsetInfo.setImei(PhoneInfoUtil.geiIMEI(this));
        mHandsetInfo.setMac(PhoneInfoUtil.getLocalMacAddress(this));
        String brand = android.os.Build.MANUFACTURER;
        mHandsetInfo.setModel(brand);
        String osStr = android.os.Build.VERSION.RELEASE;
        mHandsetInfo.setOs("android " + osStr);
        mHandsetInfo.setOstype("1");
        mHandsetInfo.setVer(brand + " " + osStr);
        // Sends the encrypted credentials plus device details in HandsetInfo. Model is the
        // manufacturer, and ver combines the manufacturer with the OS release. A response rescode
        // of 20002 triggers executeLoginout; every other code and any failure is ignored.
        XUtilsHttpUtil.doPostHttpRequest(this, mSendCheckToken,
                new XUtilsCallBackListener<Result>(Result.class) {
                    @Override
                    public void refreshUI(HttpResult<Result> result) {
                        Log.e("", "");

                        if (result != null) {
                            switch (result.rescode) {
                                case 20002:
                                    executeLoginout();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void doFaild(int code) {

                    }
                });
    }

    private void executeLoginout() {
        // Stops audio before logging out: a playing track is paused and reset, and the last-audio
        // record is cleared whenever a PlayService exists.
        PlayService playService = LocalStore.getInstance().getPlayService();
        if (playService != null) {
            if (playService.isPlaying()) {
                playService.pause(true);
                playService.reSet();
            }
            PrefUtils.clearLastAudio(MainActivity.this);
        }

        finish();
        LocalStore.getInstance().logout(MyApplication.getContext());
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("is_relogin", true);
        // CLEAR_TOP with NEW_TASK opens LoginActivity, with "is_relogin" set to true, as the front
        // of a task after this screen finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void handlePermission() {
        // The flag is cleared before the request, so onCreate will not prompt again while it stays
        // false.
        LocalStore.getInstance().setFirstPermission(this, false);
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant, PermissionUtils.CODE_MULTI_PERMISSION);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        ActivityManagers.getInstance().popActivity(this);
        // Both receivers are unregistered here, and registration happens only in initData. The
        // platform throws for a receiver that was never registered, so this teardown assumes
        // initData completed.
        unregisterReceiver(mReceiver);
        instance = null;
        if (mPlayService != null) {
            mPlayService.stop();
        }
        unbindService(mPlayServiceConnection);
        stopService(intentAudio);
        unregistNewMsgReceiver();
        super.onDestroy();
    }

    @Override
    public void onNetChange() {
        // A toast is shown when NetUtil reports network state 0. It is checked on every resume and
        // from the chat event callback.
        if (NetUtil.getNetworkState(this) == 0) {
            ToastUtil.showShort(this, "当前网络不可用，请检查你的网络设置。");
        }
    }

    @Override
    public void dilogClose() {
    }

    /**
     * Despite the name, passing true sends arg1 = 1, which hides the menu, and false sends 2,
     * which shows it. The change is posted through the handler, so it runs on the main thread.
     */
    public static void bottomHide(boolean isBottomShow) {
        Message msg = instance.mUpdateHandler.obtainMessage();
        if (isBottomShow) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 2;
        }
        msg.what = UPDATEUI;
        instance.mUpdateHandler.sendMessage(msg);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are forwarded to whichever fragment last registered itself through
        // setSelectedFragment, before normal activity handling.
        if (mSelectedFragment != null) {
            mSelectedFragment.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment) {
        mSelectedFragment = fragment;

    }

    /**
     * 初始化聊天数据
     */
    private void initData() {
        //解决发送网络请求的操作在主线程中无法进行的问题
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Registers the badge receiver that onDestroy later unregisters.
        registNewMsgReceiver();

        JPushInterface.init(getApplicationContext());
        Util.update(this, false, false);


        downService = new Intent(this, MyDownLoadService.class);


        startService(downService);
        if (LocalStore.getInstance().isLogin(this)) {
            // Posting defers the service status request until the current main-thread work,
            // including the rest of onCreate, has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    checkLoginUserServiceStatus();
                }
            });
        }
        DisplayMetrics dm1 = new DisplayMetrics();
        // Records the font scale at startup; mReceiver compares it with later values to detect a
        // change.
        mainScale = getResources().getDisplayMetrics().scaledDensity;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(mReceiver, mFilter);

        Intent service = new Intent(this, ChatService.class);
        startService(service);
        bindXMPPService();
        ChatBroadcastReceiver.mListeners.add(this);
        setDefaultFragment();

        // getExtras is dereferenced directly, so the launching intent is expected to carry an
        // extras bundle. An "audioId" opens the audio player when logged in; otherwise the login
        // screen opens.
        String audioId = getIntent().getExtras().getString("audioId");
        String url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(audioId)) {
            if (LocalStore.isLogin()) {
                AudioPlayActivity.goToOwnActivity(MainActivity.this, audioId, true);
            } else {
                LoginActivity.show(MainActivity.this);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (LocalStore.isLogin()) {
                // Appends the session token with the correct separator. For example, "page"
                // becomes "page?token=T" and "page?a=1" becomes "page?a=1&token=T". When logged
                // out, the raw url is passed to LoginActivity with mode 1.
                String newUrl = url + ((url.indexOf("?") > -1) ? "&" : "?") + "token=" + LocalStore.getToken();
                MessageWebActivity.goToOwnActivity(this, newUrl, false);
            } else {
                LoginActivity.show(MainActivity.this, 1, url);
            }
        }

    }

    private void checkLoginUserServiceStatus() {
        SendUserService sendUserService = new SendUserService();
        sendUserService.setToken(LocalStore.getInstance().getUserInfo(this).token);
        XUtilsHttpUtil.doPostHttpRequest(this, sendUserService,
                new XUtilsCallBackListener<UserService>(UserService.class) {
                    @Override
                    public void refreshUI(HttpResult<UserService> result) {
                        if (result != null) {
                            // Stores the service field from the response data in LocalStore
                            // whenever a result arrives; failures are not handled here.
                            LocalStore.getInstance().setUserService(result.data.service);
                        }
                    }
                });
    }


    private void startService() {
        intentAudio = new Intent(this, PlayService.class);
        startService(intentAudio);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if needed, and the connection fills mPlayService
        // asynchronously. Until onServiceConnected runs, mPlayService stays null, which onDestroy
        // checks for.
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 注册消息接收
     */
    private void registNewMsgReceiver() {
        newMsgReceiver = new NewMsgReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter must list every action NewMsgReceiver handles; an action missing here never
        // reaches its branch.
        filter.addAction(ACTION_NEW_MSG);
        filter.addAction(ACTION_USER_LOGIN);
        filter.addAction(ACTION_USERINFO_EXIT);
        filter.addAction(ACTION_FRIEND_CIRCLE_NEW_MSG);
        filter.addAction(ACTION_READ_MSG);
        filter.addAction(ACTION_READ_CIRCLE_MSG);
        filter.addAction(ACTION_USER_LABEL_CHANGE);
        registerReceiver(newMsgReceiver, filter);
    }

    private void unregistNewMsgReceiver() {
        unregisterReceiver(newMsgReceiver);
        newMsgReceiver = null;
    }

    private void setDefaultFragment() {
        // The JPush extra is parsed only for a notification-received intent, and JSON errors are
        // printed. Whatever the intent, the classroom tab is made active as the starting tab.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(getIntent().getAction())) {
            String data = getIntent().getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject js = new JSONObject(data);
                    js.getInt("type");
                    js.getInt("num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        mainMenu.setActive(R.id.menuClassRoom);
    }

    @Override
    public void workMineInteractiveClick() {
        if (mainMenu != null) {
            // Switches to the interaction tab first, then broadcasts "sendCastShareDataFlag" with
            // sendType 2. The question variant below sends 3 instead.
            mainMenu.setActive(R.id.menuInteraction);
            Intent intent = new Intent("sendCastShareDataFlag");
            intent.putExtra("sendType", 2);
            sendBroadcast(intent);
        }
    }


    @Override
    public void workMineQuestionClick() {
        if (mainMenu != null) {
            mainMenu.setActive(R.id.menuInteraction);
            Intent intent = new Intent("sendCastShareDataFlag");
            intent.putExtra("sendType", 3);
            sendBroadcast(intent);
        }
    }
}
