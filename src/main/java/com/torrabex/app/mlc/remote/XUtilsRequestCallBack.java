/*
 * Adapts an xUtils string-response callback to a ZttCallBackListener. A loading dialog, if the
 * listener asks for one, is shown in onStart and dismissed on cancel, on failure or at the end of
 * onSuccess. onSuccess parses the body into Result only to read rescode, loginCode and msg. It
 * then routes by rescode to setResponse, doFaild, doBjlLiveError, a toast or a redirect to
 * LoginActivity, with the listener's three flags gating the dialog, most toasts and the redirect.
 */
package com.torrabex.app.mlc.remote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.remote.response.Result;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.Util;

public class XUtilsRequestCallBack<T, V> extends RequestCallBack<String> {
    private final ZttCallBackListener<T, V> listener;
    private final Context mContext;
    /**
     * Built only when isShowDialog was true in the constructor; showDialog and dismissDialog check
     * the same flag again before using it.
     */
    private Dialog dialog;
    private String url;
    private String Method;

    public XUtilsRequestCallBack(Context c, String url, String Method, ZttCallBackListener<T, V> listener) {
        mContext = c;
        this.listener = listener;
        this.url = url;
        this.Method = Method;

        if (listener.isShowDialog()) {
            dialog = new Dialog(mContext, R.style.DialogStyle);
            dialog.setContentView(LayoutInflater.from(c).inflate(R.layout.remote_alert_view, null));
            dialog.setCancelable(true);
        }
    }

    private void dismissDialog() {
        try {
            if (listener.isShowDialog())
                dialog.dismiss();
        } catch (Exception e) {
            ZttUtils.println(e);
        }
    }

    private void showDialog() {
        try {
            if (listener.isShowDialog())
                dialog.show();
        } catch (Exception e) {
            ZttUtils.println(e);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        try {
            if (Util.IS_DEBUG) {
                ZttUtils.println("Resoult " + Method + " Url:" + url + " --> onFailure:" + msg);
                error.printStackTrace();
            }
            dismissDialog();
            if (listener.isShowToast()) {
                Log.d("XUtilsHttpUtil", " exception: \n" + error.getMessage());
                Util.showToast(mContext, R.string.http_error);
            }
            listener.doFaild(ResponseUtil.HTTP_ERROR);//网络异常错误代码 0x1111 4369
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        Log.d("XUtilsHttpUtil", " response: \n" + info.result);
        if (Util.IS_DEBUG) ZttUtils.println("Resoult  " + Method + " Url:" + url + " --> json = " + info.result);
        try {
            if (!TextUtils.isEmpty(info.result)) {
                Result result = JSON.parseObject(info.result, Result.class);
                // A null parse result is turned into a JSONException so it takes the same path as
                // malformed JSON: logged, no listener call, dialog still dismissed.
                if (result == null) throw new JSONException("no result object in body");
                switch (result.rescode) {
                    case ResponseUtil.HTTP_SUCCESS://请求成功
                        listener.setResponse(info.result);
                        break;
                    case 20002:
                    case 10003://请求Session异常，需要重新登录
                        // With loginCode 200 the session codes 20002 and 10003 are handled like
                        // success and the body goes to setResponse.
                        if (result.loginCode == 200) {
                            listener.setResponse(info.result);
                        } else {
                            // Skipped when the listener disables it or LoginActivity is already
                            // current, so repeated session errors do not stack login screens;
                            // neither branch calls a listener method.
                            if (listener.isShowReLogin() && !ActivityManagers.getInstance().isCurrentActivity(LoginActivity.class.getName())) {
                                Util.showToast(mContext, R.string.dialog_content_ranking_login);
                                LocalStore.getInstance().logout(MyApplication.getContext());// 去掉用户信息
                                Intent intent = new Intent(mContext, LoginActivity.class);// 跳去登录界面
                                intent.putExtra("is_relogin", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an
                                // activity from a Context that may not be an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    // Codes 50003 and 90009 only show a toast, ignoring isShowToast, and call no
                    // listener method.
                    case 50003://已点赞
                        if (TextUtils.isEmpty(result.msg)) {
                            Util.showToast(mContext, R.string.YouPraised);
                        } else
                            Util.showToast(mContext, result.msg);
                        break;
                    case 90009:
                        Util.showToast(mContext, R.string.string_audio_no);//没有音频
                        break;
                    case 80008:
                        listener.doBjlLiveError(result.msg);
                        break;
                    // This toast ignores isShowToast.
                    case 20003:
                        Util.showToast(mContext, result.msg);
                        listener.doFaild(result.rescode);
                        break;
                    default://请求失败
                        if (listener.isShowToast()) {
                            if (TextUtils.isEmpty(result.msg))
                                Util.showToast(mContext, R.string.loadfail);
                            else
                                Util.showToast(mContext, result.msg);
                        }
                        // doFaild gets the server code, so a body with rescode 30001 gives
                        // doFaild(30001).
                        listener.doFaild(result.rescode);
                        break;
                }
            } else {
                // An empty body reports the HTTP status instead, for example doFaild(200) for an
                // empty OK reply, in the same parameter that carries server codes.
                listener.doFaild(info.statusCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismissDialog();
    }
}
