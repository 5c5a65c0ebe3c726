/*
 * Ends any third-party session that matches the stored login type, then clears the local login.
 * The type has to be read first, because LocalStore.logout wipes the profile file that holds it.
 * WeChat, plain user logins and an unknown or empty type skip the third-party step.
 */
package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.text.TextUtils;

import com.torrabex.app.mlc.auth.qq.QQAuthUtil;
import com.torrabex.app.mlc.auth.weibo.WeiboAuthUtil;

public class LogoutUtil  {
    public static  void logout(Activity activity){
        String loginType=LocalStore.getInstance().getLoginType(activity);

        if (TextUtils.equals(loginType,LocalStore.LOGIN_TYPE_QQ)){
            QQAuthUtil auth=new QQAuthUtil(activity);
            auth.LogoutQQ();
        }else if (TextUtils.equals(loginType,LocalStore.LOGIN_TYPE_WX)){
            // WeChat login needs no third-party logout
        }else if (TextUtils.equals(loginType,LocalStore.LOGIN_TYPE_WB)){
            WeiboAuthUtil auth=new WeiboAuthUtil(activity);
            auth.loglout();
        }

        LocalStore.logout();
    }
}
