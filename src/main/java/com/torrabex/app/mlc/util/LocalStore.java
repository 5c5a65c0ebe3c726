/*
 * Keeps the signed-in user's profile, login type, service status and server addresses in private
 * SharedPreferences files, and rebuilds them as objects on request. Every read goes back to
 * storage, so the instance fields only hold the last value read or written. setUserInfo writes the
 * whole profile and then broadcasts a login event. logout clears the profile file and the local
 * chat, friend, roster, department and circle stores, then broadcasts an exit event. The static
 * helpers wrap the instance methods with the application context.
 */
package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendUserService;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.UserDetailInfo;
import com.torrabex.app.mlc.remote.response.UserService;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.CircleDbUtil;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.shared.prefs.NewMsgSharedPrefs;
import com.torrabex.app.shared.prefs.SharedPrefs;

/**
 * 用户管理类
 */
public class LocalStore {
    /**
     * Public login-type values stored by setLoginType; LogoutUtil compares the stored value with
     * these to choose a third-party logout.
     */
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_USER = "user";
    public static final String LOGIN_TYPE_WB = "weibo";
    public static final String LOGIN_TYPE_WX = "weixin";
    /**
     * Used both as a preferences file name and as a key in that file; the first-permission flag
     * lives in the same file, so clearing the profile file leaves both flags intact.
     */
    private static final String LOGIN_FIRST_INSTALL = "isFirstInstall";
    private static final String LOGIN_FIRST_PERMISSION = "isFirstPermission";
    private static final String LOGIN_TYPE = "longin_type";
    private static final String LOGIN_USER_COIN = "coin";
    /**
     * Type codes that isPersonalUsreType treats as non-personal; any other stored type, including
     * a missing one, counts as personal.
     */
    private static final int LOGIN_USER_TYPE_ADMIN = 2;
    private static final int LOGIN_USER_TYPE_COMPAYN = 4;
    private static final int LOGIN_USER_TYPE_COMPAY_DM = 8;
    private static final int LOGIN_USER_TYPE_PERSONAL = 1;
    private static final int LOGIN_USER_TYPE_SYSTEM = 6;
    private static final String LOGIN_USER_DISCUSSRIGHT = "discussright";

    private static final String LOGIN_USER_HEADIMGURL = "headimgurl";
    /**
     * Name of the file that holds every per-user key, including login type and download id, so
     * logout's clear() removes all of them together.
     */
    private static final String LOGIN_USER_INFO = "login_user_info";
    private static final String LOGIN_USER_KEY = "userkey";
    private static final String LOGIN_USER_NAME = "username";
    private static final String LOGIN_USER_SAP_FLAT = "sapFlag";
    private static final String LOGIN_USER_NICKNAME = "nickname";
    private static final String LOGIN_USER_TOKEN = "token";
    private static final String LOGIN_USER_TOKEN_UC = "tokenUC";
    private static final String LOGIN_USER_TYPE = "type";
    private static final String LOGIN_USER_CHECKINSTATUS = "checkinstatus";
    private static final String LOGIN_USER_EXP = "exp";
    private static final String LOGIN_USER_LV = "lv";
    private static final String LOGIN_USER_SERVICE = "service";
    private static final String LOGIN_USER_STAR = "star";
    private static final String LOGIN_USER_SERVICETYPE = "servicetype";
    private static final String LOGIN_USER_ZTTID = "zttid";
    private static final String LOGIN_USER_CERT = "cert";
    private static final String LOGIN_USER_IsTeacher = "isteacher";
    private static final String LOGIN_USER_TEN_GROUP = "tenGroup";
    private static final String LOGIN_USER_OTHER_DAY_AGO = "otherDayAgo";
    private static final String LOGIN_USER_OTHER_DAY_DURATION = "otherDayDuration";
    private static final String LOGIN_USER_SUM_DURATION = "sumDuration";
    private static final String LOGIN_USER_RANKING_COIN = "rankingCoin";
    private static final String LOGIN_USER_RANKING_DEPARTMENT = "rankingDepartMent";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocalStore instance;
    private static final String LOGIN_USER_DOWNLOAD_ID = "download_id";
    /**
     * Static, so every caller sees the same player service whichever instance sets it.
     */
    public static PlayService mPlayService;
    private static final String SETTING_PUSH = "is_push";
    /**
     * Cache of the last service status read or written; getUserService always rereads storage, so
     * this is never the source of truth.
     */
    private int userService = 0;
    private AuxServerUrl auxServerUrl = null;
    /**
     * Replaced by a fresh object on every getUserInfo or isLogin call and set to null by logout.
     */
    private LoginUserInfo userInfo;

    private LocalStore() {
    }

    /**
     * Resets the first-fetch flag so department friends are loaded again after the next login,
     * empties the local chat, friend, roster, department and circle stores, and sends the exit
     * broadcast only after all of these have run.
     */
    private void ClearCache(Context context) {

        SharedPrefs.setFirstObtainDeptFriends(MyApplication.getContext(), true);
        ChatProviderDB mChatProvider = new ChatProviderDB(context);
        mChatProvider.deleteAllChatsFromDB();
        mChatProvider.deleteAllFriendsFromDB();
        NewMsgSharedPrefs.removeAllNewMsgTips();

        FriendDb.getFriendDb().deleteAllFriends();
        new RosterDb().delAllGroupMember();
        new RosterDb().delAllRoster();

        DepartDB departDB = new DepartDB();
        departDB.delAllGroup();

        CircleDbUtil.ClearAllDB();

        SendExitBroadcast(context);
    }

    /**
     * Receivers of this action are told the user has left.
     */
    private void SendExitBroadcast(Context mContext) {
        Intent intent = new Intent("action_userinfo_exit");
        mContext.sendBroadcast(intent);
    }

    /**
     * Sent by setUserInfo after the profile has been committed, so receivers that read storage see
     * the new values.
     */
    private void SendLoginBroadcast(Context mContext) {
        Intent intent = new Intent("action_user_login");
        mContext.sendBroadcast(intent);
    }

    public static LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    /**
     * A logged-in user gets the stored nickname, which may be empty; otherwise a name with a
     * clock-based suffix from 0 to 9999 is built, e.g. a clock value ending in 12345 gives the
     * suffix 2345, and it changes from call to call.
     */
    public static String getNickname() {
        String nickname = "ydxt_" + (System.currentTimeMillis() % 10000);
        if (getInstance().isLogin(MyApplication.getContext()))
            nickname = getInstance().getUserInfo(MyApplication.getContext()).nickname;
        return nickname;
    }

    /**
     * Returns an empty string when no token is stored.
     */
    public static String getToken() {
        String token = "";
        if (getInstance().isLogin(MyApplication.getContext()))
            token = getInstance().getUserInfo(MyApplication.getContext()).token;
        return token;
    }

    public static String getTokenUC() {
        String token = "";
        if (getInstance().isLogin(MyApplication.getContext()))
            token = getInstance().getUserInfo(MyApplication.getContext()).tokenUC;
        return token;
    }

    /**
     * Same fallback rule as getNickname, applied to the stored username.
     */
    public static String getUsername() {
        String userName = "ydxt_" + (System.currentTimeMillis() % 10000);
        if (getInstance().isLogin(MyApplication.getContext()))
            userName = getInstance().getUserInfo(MyApplication.getContext()).username;
        return userName;
    }

    public static String getZttid() {
        String token = "";
        if (getInstance().isLogin(MyApplication.getContext()))
            token = getInstance().getUserInfo(MyApplication.getContext()).zttid;
        return token;
    }

    /**
     * Shows a login dialog when no token is stored and returns the login state.
     */
    public static boolean showNotLoginTip(Activity context) {
        if (!isLogin()) {
            DialogUtil dq = new DialogUtil(context);
            dq.showLoginDialog(null, MyApplication.getContext().getString(R.string.dialog_content_ranking_login));
        }

        return isLogin();
    }
    /**
     * Posts the stored token and returns at once; the service status is saved later in the
     * callback, and any exception thrown while building the request is swallowed.
     */
    public void checkLoginUserServiceStatus(Context context) {
        try {
            LoginUserInfo loginUserInfo = LocalStore.getInstance().getUserInfo(context);

            if (loginUserInfo == null || !LocalStore.getInstance().isLogin(context)) {
                return;
            }
            SendUserService sendUserService = new SendUserService();
            sendUserService.setToken(loginUserInfo.token);

            XUtilsHttpUtil.doPostHttpRequest(context, sendUserService, new XUtilsCallBackListener<UserService>(UserService.class) {
                @Override
                public void refreshUI(HttpResult<UserService> httpResult) {
                    // Stores the server's service status through setUserService, which updates
                    // both storage and the cached field.
                    if (httpResult != null)
                        LocalStore.getInstance().setUserService((httpResult.data.service));
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取服务器地址
     */
    public AuxServerUrl getAuxServerUrl(Context context) {
        // Builds a new object on every call from the separate server-address file; missing entries
        // fall back to the root URL, the file server gets the root URL plus ":3520", and the port
        // defaults to 5222.
        auxServerUrl = new AuxServerUrl();
        SharedPreferences sp = context.getSharedPreferences(
                AuxServerUrl_Info.AuxServerUrl, Context.MODE_PRIVATE);
        auxServerUrl.ofurl = sp.getString(AuxServerUrl_Info.ofurl,
                URLRecord.HOME_ROOT_URL);
        auxServerUrl.ofhost = sp.getString(AuxServerUrl_Info.ofhost,
                URLRecord.HOME_ROOT_URL);
        auxServerUrl.ofport = sp.getInt(AuxServerUrl_Info.ofport, 5222);
        auxServerUrl.ofserver = sp.getString(AuxServerUrl_Info.ofserver,
                URLRecord.HOME_ROOT_URL);
        auxServerUrl.fileserverurl = sp.getString(
                AuxServerUrl_Info.fileserverurl, URLRecord.HOME_ROOT_URL
                        + ":3520");
        return auxServerUrl;
    }

    /**
     * Empty when the id was never set or after logout cleared the profile file.
     */
    public String getDownloadId(Context context) {

        SharedPreferences sp = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(LOGIN_USER_DOWNLOAD_ID, "");
    }

    public String getLoginType(Context context) {
        return context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).getString(LOGIN_TYPE, "");
    }

    /**
     * Returns the static field as is, so the result is null until setmPlayService has been called.
     */
    public PlayService getPlayService() {
        if (mPlayService != null) {
            return mPlayService;
        }
        return null;
    }

    public LoginUserInfo getUserInfo() {
        return getUserInfo(MyApplication.getContext());
    }

    /**
     * Defaults to 0 when nothing is stored, while getUserInfo defaults the same key to -1.
     */
    public int getUserService() {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(
                LOGIN_USER_INFO, Context.MODE_PRIVATE);
        userService = sp.getInt(LOGIN_USER_SERVICE, 0);
        return userService;
    }

    /**
     * True until setUserFirstInstall stores false; this flag is not in the profile file, so logout
     * does not reset it.
     */
    public boolean isFirstInstall(Context pactivity) {
        SharedPreferences sp = pactivity.getSharedPreferences(
                LOGIN_FIRST_INSTALL, Context.MODE_PRIVATE);
        return sp.getBoolean(LOGIN_FIRST_INSTALL, true);
    }

    public boolean isFirstPermission(Context pactivity) {
        SharedPreferences sp = pactivity.getSharedPreferences(LOGIN_FIRST_INSTALL, Context.MODE_PRIVATE);
        return sp.getBoolean(LOGIN_FIRST_PERMISSION, true);
    }

    /**
     * Logged in means a non-empty token is stored; getUserInfo never returns null, so the token
     * check is always reached.
     */
    public boolean isLogin(Context context) {
        userInfo = getUserInfo(context);
        if (TextUtils.isEmpty(userInfo.token))
            return false;
        return true;

    }

    /**
     * Reads the stored type, defaulting to -1; e.g. type 4 returns false, while type 1 or a
     * missing type returns true.
     */
    public boolean isPersonalUsreType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        int type = sp.getInt(LOGIN_USER_TYPE, -1);
        ZttUtils.println("isPersonalUsreType:" + type);
        if (LOGIN_USER_TYPE_ADMIN == type || LOGIN_USER_TYPE_COMPAYN == type
                || LOGIN_USER_TYPE_COMPAY_DM == type
                || LOGIN_USER_TYPE_SYSTEM == type)
            return false;

        return true;
    }

    /**
     * Only a stored status of exactly 2 counts as effective; the default 0 does not.
     */
    public boolean isServiceEff() {
        int status = getUserService();
        if (status == 2)
            return true;
        else
            return false;
    }

    /**
     * The profile file is cleared before the cache cleanup, so isLogin is false even if a later
     * step throws; an exception in ClearCache skips the chat logout and notification clearing that
     * follow it.
     */
    public void logout(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        userInfo = null;
        ChatService chatService = null;
        try {
            ClearCache(context);
            chatService = ChatService.getInstence();
            chatService.logout();
            NotificationUtils.clearHotMsg();
        } catch (Exception e) {
            e.printStackTrace();
            ZttUtils.println("logout 4:");
        }

    }

    /**
     * Written to its own file, not the profile file, so server addresses survive logout.
     */
    public void setAuxServerUrl(Context context, AuxServerUrl url) {
        SharedPreferences.Editor pEdit = context.getSharedPreferences(
                AuxServerUrl_Info.AuxServerUrl, Context.MODE_PRIVATE).edit();
        pEdit.putString(AuxServerUrl_Info.ofurl, url.ofurl);
        pEdit.putString(AuxServerUrl_Info.ofhost, url.ofhost);
        pEdit.putInt(AuxServerUrl_Info.ofport, url.ofport);
        pEdit.putString(AuxServerUrl_Info.ofserver, url.ofserver);
        pEdit.putString(AuxServerUrl_Info.fileserverurl, url.fileserverurl);
        ZttUtils.println("setAuxServerUrl:" + url);
        pEdit.commit();
    }

    /**
     * Each setter below commits at once, so the value is on disk before the method returns.
     */
    public void setCoin(Context context, int coin) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putInt(LOGIN_USER_COIN, coin).commit();
    }

    public void setCoinAndLv(Context context, int coin, int lv) {
        SharedPreferences.Editor pEdit = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        pEdit.putInt(LOGIN_USER_COIN, coin);
        pEdit.putInt(LOGIN_USER_LV, lv);
        pEdit.commit();
    }

    /**
     * Broadcasts only after the commit, so receivers that read getDownloadId see the new id.
     */
    public void setDownloadId(Context context, String s) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putString(LOGIN_USER_DOWNLOAD_ID, s).commit();
        Intent intent = new Intent("download_receive_ztt");
        context.sendBroadcast(intent);
    }

    public void setEXP(Context context, int exp) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putInt(LOGIN_USER_EXP, exp).commit();
    }

    public void setFirstPermission(Context context, boolean b) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_FIRST_INSTALL, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_FIRST_PERMISSION, b).commit();
    }

    public void setIsTeacher(Context context, int i) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putInt(LOGIN_USER_IsTeacher, i).commit();
    }

    public void setLoginType(Context context, String type) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putString(LOGIN_TYPE, type).commit();
    }

    public void setNickName(Context context, String s) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putString(LOGIN_USER_NICKNAME, s).commit();

    }

    /**
     * Writes the star count and the level together in one commit.
     */
    public void setSartAndLv(Context context, int star, int lv) {
        SharedPreferences.Editor pEdit = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        pEdit.putInt(LOGIN_USER_STAR, star);
        pEdit.putInt(LOGIN_USER_LV, lv);
        pEdit.commit();
    }

    public void setUserFirstInstall(Context pactivity, boolean value) {

        SharedPreferences sp = pactivity.getSharedPreferences(
                LOGIN_FIRST_INSTALL, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_FIRST_INSTALL, value).commit();
    }

    public void setUserHeadPic(Context context, String s) {
        context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit().putString(LOGIN_USER_HEADIMGURL, s).commit();

    }

    /**
     * Overwrites every profile key except the download id, which keeps its old value; the circle
     * user id is set before the commit and the login broadcast is sent after it.
     */
    public void setUserInfo(Context context, LoginUserInfo loginUserInfo) {
        SharedPreferences.Editor pEdit = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        pEdit.putString(LOGIN_USER_TOKEN, loginUserInfo.token);
        pEdit.putString(LOGIN_USER_TOKEN_UC, loginUserInfo.tokenUC);
        pEdit.putString(LOGIN_USER_NAME, loginUserInfo.username);
        pEdit.putString(LOGIN_USER_KEY, loginUserInfo.userkey);
        pEdit.putString(LOGIN_USER_NICKNAME, loginUserInfo.nickname);
        pEdit.putInt(LOGIN_USER_CHECKINSTATUS, loginUserInfo.checkinstatus);
        pEdit.putInt(LOGIN_USER_EXP, loginUserInfo.exp);
        pEdit.putInt(LOGIN_USER_LV, loginUserInfo.lv);
        pEdit.putInt(LOGIN_USER_SERVICE, loginUserInfo.service);
        pEdit.putInt(LOGIN_USER_STAR, loginUserInfo.star);
        pEdit.putInt(LOGIN_USER_TYPE, loginUserInfo.type);
        pEdit.putInt(LOGIN_USER_SERVICETYPE, loginUserInfo.servicetype);
        pEdit.putInt(LOGIN_USER_DISCUSSRIGHT, loginUserInfo.discussright);
        pEdit.putString(LOGIN_USER_HEADIMGURL, loginUserInfo.headimgurl);
        pEdit.putInt(LOGIN_USER_COIN, loginUserInfo.coin);
        pEdit.putString(LOGIN_USER_ZTTID, loginUserInfo.zttid);
        pEdit.putInt(LOGIN_USER_CERT, loginUserInfo.cert);
        pEdit.putInt(LOGIN_USER_IsTeacher, loginUserInfo.isteacher);
        pEdit.putString(LOGIN_USER_TEN_GROUP, loginUserInfo.tengroup);
        pEdit.putString(LOGIN_USER_OTHER_DAY_AGO, loginUserInfo.otherDayAgo);
        pEdit.putString(LOGIN_USER_OTHER_DAY_DURATION, loginUserInfo.otherDayDuration);
        pEdit.putString(LOGIN_USER_SUM_DURATION, loginUserInfo.sumDuration);
        pEdit.putInt(LOGIN_USER_RANKING_COIN, loginUserInfo.rankingCoin);
        pEdit.putInt(LOGIN_USER_RANKING_DEPARTMENT, loginUserInfo.rankingDepartMent);
        pEdit.putInt(LOGIN_USER_SAP_FLAT, loginUserInfo.sapFlag);
        PrefUtils.setCircleUserid(context, loginUserInfo.zttid);
        pEdit.commit();

        SendLoginBroadcast(context);
    }

    /**
     * Commits the status and updates the cached field, so getUserService and isServiceEff see the
     * new value.
     */
    public void setUserService(int status) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEdit = sp.edit();
        pEdit.putInt(LOGIN_USER_SERVICE, status).commit();
        userService = status;
    }

    public void setmPlayService(PlayService mPlayService) {
        LocalStore.mPlayService = mPlayService;
    }

    /**
     * Never returns null: missing strings become empty, checkinstatus, exp, service, star, type,
     * servicetype and discussright become -1, and lv, coin, cert, isteacher, both rankings and
     * sapFlag become 0.
     */
    public LoginUserInfo getUserInfo(Context context) {

        userInfo = new LoginUserInfo();
        SharedPreferences sp = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        userInfo.token = sp.getString(LOGIN_USER_TOKEN, "");
        userInfo.tokenUC = sp.getString(LOGIN_USER_TOKEN_UC, "");
        userInfo.username = sp.getString(LOGIN_USER_NAME, "");
        userInfo.nickname = sp.getString(LOGIN_USER_NICKNAME, "");
        userInfo.userkey = sp.getString(LOGIN_USER_KEY, "");
        userInfo.checkinstatus = sp.getInt(LOGIN_USER_CHECKINSTATUS, -1);
        userInfo.exp = sp.getInt(LOGIN_USER_EXP, -1);
        userInfo.lv = sp.getInt(LOGIN_USER_LV, 0);
        userInfo.service = sp.getInt(LOGIN_USER_SERVICE, -1);
        userInfo.star = sp.getInt(LOGIN_USER_STAR, -1);
        userInfo.type = sp.getInt(LOGIN_USER_TYPE, -1);
        userInfo.servicetype = sp.getInt(LOGIN_USER_SERVICETYPE, -1);
        userInfo.discussright = sp.getInt(LOGIN_USER_DISCUSSRIGHT, -1);
        userInfo.headimgurl = sp.getString(LOGIN_USER_HEADIMGURL, "");
        userInfo.coin = sp.getInt(LOGIN_USER_COIN, 0);
        userInfo.downloadId = sp.getString(LOGIN_USER_DOWNLOAD_ID, "");
        userInfo.zttid = sp.getString(LOGIN_USER_ZTTID, "");
        userInfo.cert = sp.getInt(LOGIN_USER_CERT, 0);
        userInfo.isteacher = sp.getInt(LOGIN_USER_IsTeacher, 0);
        userInfo.tengroup = sp.getString(LOGIN_USER_TEN_GROUP, "");
        userInfo.otherDayAgo = sp.getString(LOGIN_USER_OTHER_DAY_AGO, "");
        userInfo.otherDayDuration = sp.getString(LOGIN_USER_OTHER_DAY_DURATION,"");
        userInfo.sumDuration = sp.getString(LOGIN_USER_SUM_DURATION, "");
        userInfo.rankingCoin = sp.getInt(LOGIN_USER_RANKING_COIN, 0);
        userInfo.rankingDepartMent = sp.getInt(LOGIN_USER_RANKING_DEPARTMENT, 0);
        userInfo.sapFlag=sp.getInt(LOGIN_USER_SAP_FLAT,0);
        return userInfo;
    }

    /**
     * File name and keys for the server addresses, kept apart from the profile file.
     */
    private static class AuxServerUrl_Info {
        private static final String AuxServerUrl = "AuxServerUrl";
        private static final String ofurl = "ofurl";
        private static final String ofhost = "ofhost";
        private static final String ofport = "ofport";
        private static final String ofserver = "ofserver";
        private static final String fileserverurl = "fileserverurl";
    }

    /**
     * Static shortcuts that run the instance methods with the application context.
     */
    public static boolean isLogin() {
        return getInstance().isLogin(MyApplication.getContext());
    }

    public static AuxServerUrl getAuxServerUrl() {
        return  getInstance().getAuxServerUrl(MyApplication.getContext());
    }

    public static  void logout(){
        getInstance().logout(MyApplication.getContext());
    }

    /**
     * Merges the detail fields into the stored profile and keeps the token, type, service status
     * and other fields not given here; writing it back through setUserInfo also sends the login
     * broadcast.
     */
    public void setUserInfo(Context context, UserDetailInfo userDetailInfo) {
        LoginUserInfo userInfo = getUserInfo(context);
        userInfo.username = userDetailInfo.getUsername();
        userInfo.nickname = userDetailInfo.getNickname();
        userInfo.exp = userDetailInfo.getExp();
        userInfo.lv = userDetailInfo.getLv();
        userInfo.star = userDetailInfo.getStar();
        userInfo.headimgurl = userDetailInfo.getHeadimgurl();
        userInfo.coin = userDetailInfo.getCoin();
        userInfo.cert = userDetailInfo.getCert();
        userInfo.isteacher = userDetailInfo.getIsteacher();
        userInfo.tengroup = userDetailInfo.getTengroup();
        userInfo.otherDayAgo = userDetailInfo.getOtherDayAgo();
        userInfo.otherDayDuration = userDetailInfo.getOtherDayDuration();
        userInfo.sumDuration = userDetailInfo.getSumDuration();
        userInfo.rankingCoin = userDetailInfo.getRankingCoin();
        userInfo.rankingDepartMent = userDetailInfo.getRankingDepartMent();
        setUserInfo(context, userInfo);

    }
}
