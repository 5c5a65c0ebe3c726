/*
 * Presents a username/password form together with QQ, WeChat and Weibo sign-in buttons, and each
 * sign-in first requests the read-phone-state permission. Editing the name fills the password
 * field with the one saved for that name. Submitting hashes the password, DES-encodes the name and
 * password with a configured key, attaches device details and posts the request. A non-null result
 * stores the user info, saves or clears the remembered password according to the checkbox, clears
 * circle data when a different user logs in, and then either opens a web page with the token
 * appended or returns to MainActivity. Back and the title bar's left button finish or go to
 * MainActivity, depending on the relogin extra.
 */
package com.torrabex.app.mlc.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.auth.qq.QQAuthUtil;
import com.torrabex.app.mlc.auth.weibo.WeiboAuthUtil;
import com.torrabex.app.mlc.auth.wx.WXAuthUtil;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.HandsetInfo;
import com.torrabex.app.mlc.remote.request.SendLogin;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.DES;
import com.torrabex.app.mlc.util.DESUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.PhoneInfoUtil;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.api.FriendLoader;
import com.torrabex.app.sc.util.CircleDbUtil;
import com.torrabex.app.widget.WindowView;

public class LoginActivity extends BaseActivity implements ActivityFinishListener {

    private EditText userName, password;

    /**
     * Intent extra key read into reLogin; when it is true, leaving this screen goes to
     * MainActivity instead of simply finishing.
     */
    public static final String IS_RELOGIN = "is_relogin";
    public static boolean isAppWentToBg = false;
    public static boolean isWindowFocused = false;
    public static boolean isBackPressed = false;
    /**
     * Lets onResume refill the password only once per return to the foreground; onPause resets it.
     */
    public boolean isForeground = false;
    private Dialog dialog;
    private boolean reLogin = false;
    private int pageIndex = 0;

    private View login3p_switch;
    private WXAuthUtil authUtil;

    /**
     * 1 means value is a URL to open after login, with the token appended; any other value returns
     * to MainActivity.
     */
    private int returnType;
    private String value;

    private TextWatcher userTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        // Each edit of the name replaces the password field with the one saved for the new name,
        // so a password typed before the name is changed gets overwritten.
        @Override
        public void afterTextChanged(Editable s) {
            //改变用户名的时候进入验证当前用户的密码是否已保存
            String userName = LoginActivity.this.userName.getEditableText().toString();
            String password = UserSharedPerferences.getMemoryUserPassword(LoginActivity.this, userName);
            LoginActivity.this.password.setText(password);
        }
    };

    /**
     * After a successful login, this checkbox decides whether the password is saved or cleared for
     * that name.
     */
    private CheckBox item_remember_password;

    @Override
    public int loadLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

        WindowView windowView = findViewById(R.id.windowView);
        windowView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reLogin) {
                    finishActivity();
                } else {
                    finish();
                }
            }
        });


        reLogin = getIntent().getBooleanExtra(IS_RELOGIN, false);
        returnType = getIntent().getIntExtra("returnType", 0);
        value = getIntent().getStringExtra("value");

        authUtil = new WXAuthUtil(this);

        userName = findViewById(R.id.user_name);
        password = findViewById(R.id.password);

        login3p_switch = findViewById(R.id.login3p_switch);
        item_remember_password = findViewById(R.id.item_remember_password);

        findViewById(R.id.login3p_switch).setOnClickListener(onClickListener);
        findViewById(R.id.item_remember_password_tv).setOnClickListener(onClickListener);

        // The watcher is added before setText below, so filling in the remembered name also fills
        // in its saved password.
        userName.addTextChangedListener(userTextWatcher);

        // The name remembered from the last login; it is kept to detect a change of user after the
        // next successful login.
        userNameStr = UserSharedPerferences.getMemoryUserName(this);
        userName.setText(userNameStr);

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(onClickListener);

        ImageView qqAuth = findViewById(R.id.qq_auth);
        qqAuth.setOnClickListener(onClickListener);

        ImageView weixinAuth = findViewById(R.id.wx_auth);
        weixinAuth.setOnClickListener(onClickListener);

        ImageView weiboAuth = findViewById(R.id.weibo_auth);
        weiboAuth.setOnClickListener(onClickListener);

        TextView register = findViewById(R.id.register);
        TextView forget = findViewById(R.id.forget);

        forget.setOnClickListener(onClickListener);
        register.setOnClickListener(onClickListener);

        // Third-party login and registration are hidden according to ZttUtils flags.
        if (!ZttUtils.isShow3pLogin()) {
            findViewById(R.id.login3p).setVisibility(View.GONE);
        }

        if (!ZttUtils.isShowReg()) {
            findViewById(R.id.register).setVisibility(View.GONE);
            findViewById(R.id.register_line).setVisibility(View.GONE);
        }
    }

    private void foget() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    private WeiboAuthUtil weiboAuthUtil;

    /**
     * A new helper is made for each attempt and kept in the field so that onActivityResult can
     * forward results to it; this activity is its finish listener.
     */
    private void loginWithWeibo() {
        weiboAuthUtil = new WeiboAuthUtil(this);
        weiboAuthUtil.setFinishListener(this);
        weiboAuthUtil.login();
    }

    private String userNameStr;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.forget) {
                foget();

            } else if (v.getId() == R.id.submit) {
                // Login runs only in the permission-granted callback; userLogin reads the IMEI for
                // the request.
                PermissionUtils.requestPermission(LoginActivity.this, PermissionUtils.CODE_READ_PHONE_STATE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        userLogin();
                    }
                });

            } else if (v.getId() == R.id.topbar_left) {
                finish();

            } else if (v.getId() == R.id.qq_auth) {
                PermissionUtils.requestPermission(LoginActivity.this, PermissionUtils.CODE_READ_PHONE_STATE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        new QQAuthUtil(LoginActivity.this).LoginWithQQ(LoginActivity.this);
                    }
                });

            } else if (v.getId() == R.id.wx_auth) {
                PermissionUtils.requestPermission(LoginActivity.this, PermissionUtils.CODE_READ_PHONE_STATE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        authUtil.loginWithWeixin();
                    }
                });

            } else if (v.getId() == R.id.weibo_auth) {
                PermissionUtils.requestPermission(LoginActivity.this, PermissionUtils.CODE_READ_PHONE_STATE, new PermissionUtils.PermissionGrant() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        loginWithWeibo();
                    }
                });

            } else if (v.getId() == R.id.register) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // onActivityResult checks the result code 0x1001, not this request code.
                startActivityForResult(intent, 0x1001);

            } else if (v.getId() == R.id.login3p_switch) {
                findViewById(R.id.login3pbar).setVisibility(View.VISIBLE);
                findViewById(R.id.login3p_switch).setVisibility(View.GONE);
            } else if (v.getId() == R.id.item_remember_password_tv) {
                // The text label toggles the checkbox, so a tap on either changes the remember
                // choice.
                item_remember_password.setChecked(!item_remember_password.isChecked());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // isForeground is false on the first resume and after every pause, so returning from
        // another screen reloads the saved password for the current name.
        if (!isForeground) {
            isForeground = true;
            password.setText(UserSharedPerferences.getMemoryUserPassword(this, userName.getEditableText().toString()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration reporting 0x1001 sends the user to MainActivity; the result is still
        // forwarded to the Weibo helper afterwards.
        if (resultCode == 0x1001) {
            finishActivity();
        }

        if (weiboAuthUtil != null) {
            weiboAuthUtil.onActiviytResult(requestCode, resultCode, data);
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void show(Context context, int returnType, String value) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("returnType", returnType);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    /**
     * An empty name is checked first, then an empty password; either case shows a toast and
     * returns without any request.
     */
    private void userLogin() {
        SendLogin login = new SendLogin();
        final String name = userName.getEditableText().toString();
        final String pwd = password.getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            Util.showToast(this, R.string.login_input_user_name);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            Util.showToast(this, R.string.register_check_pwd_is_empty);
            return;
        }

        // The password field gets the MD5 hash passed through getFrontMd5Password. If DES encoding
        // throws, the error is only printed and the request is still sent without those two
        // fields.
        login.setPassword(DESUtil.getFrontMd5Password(Util.md5(pwd)));
        try {
            login.setPasswordUC(DES.encode(pwd, ZttUtils.config.LOGIN_DES));
            login.setUsername(DES.encode(name, ZttUtils.config.LOGIN_DES));
        } catch (Exception e) {
            e.printStackTrace();
        }
        login.setImei(PhoneInfoUtil.geiIMEI(LoginActivity.this));
        login.setIsEncry("1");

        HandsetInfo info = new HandsetInfo();
        login.setMobileinfo(info);
        info.setImei(PhoneInfoUtil.geiIMEI(LoginActivity.this));
        info.setMac(PhoneInfoUtil.getLocalMacAddress(LoginActivity.this));
        info.setModel(Build.MANUFACTURER);
        info.setOs("android " + Build.VERSION.RELEASE);
        info.setOstype("1");
        info.setVer(Build.MANUFACTURER + " " + Build.VERSION.RELEASE);

        XUtilsHttpUtil.doPostHttpRequest(this, login, new XUtilsCallBackListener<LoginUserInfo>(LoginUserInfo.class) {
            @Override
            public void refreshUI(HttpResult<LoginUserInfo> result) {

                // With a null result nothing happens here, and the form stays as it is.
                if (result != null) {
                    if (item_remember_password.isChecked())
                        UserSharedPerferences.setMemoryUserPassword(LoginActivity.this, name, pwd);
                    else
                        UserSharedPerferences.clearMemoryUserPassword(LoginActivity.this, name);

                    LocalStore.getInstance().setUserInfo(LoginActivity.this, result.data);
                    // The download id uses the untrimmed field text, while the name saved below is
                    // trimmed.
                    LocalStore.getInstance().setDownloadId(LoginActivity.this, userName.getEditableText().toString());
                    LocalStore.getInstance().setLoginType(LoginActivity.this, "user");

                    final String sUserName = LoginActivity.this.userName.getEditableText().toString().trim();
                    // For example, if "alice" was remembered and "bob" logs in, all circle data is
                    // cleared; if nothing was remembered, nothing is cleared.
                    if (!TextUtils.isEmpty(userNameStr) && !userNameStr.equals(sUserName)) {
                        // circle data clear
                        CircleDbUtil.ClearAllDB();
                    }

                    UserSharedPerferences.setMemoryUserName(LoginActivity.this, sUserName);

                    //加载朋友列表
                    if (!LocalStore.getInstance().isPersonalUsreType(LoginActivity.this)) {
                        FriendLoader.getInstance().load();
                    }

                    if (returnType == 1) {
                        finish();
                        // "page?x=1" becomes "page?x=1&token=T" and "page" becomes "page?token=T";
                        // this activity finishes before the web page opens.
                        value += ((value.indexOf("?") > -1) ? "&" : "?") + "token=" + LocalStore.getToken();
                        MessageWebActivity.goToOwnActivity(LoginActivity.this, value, false);
                    } else {
                        finishActivity();
                    }
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_login", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled here; repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (reLogin) {
                finishActivity();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
