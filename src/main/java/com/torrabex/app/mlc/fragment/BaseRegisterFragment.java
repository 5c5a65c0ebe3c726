/*
 * Base for registration screens. A subclass implements submit and calls doHttp with a filled
 * request. doHttp adds device details, posts the request, and on a reply that carries user data
 * finishes the activity and shows a success toast.
 */
package com.torrabex.app.mlc.fragment;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendRegister;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PhoneInfoUtil;
import com.torrabex.app.mlc.util.Util;

public abstract class BaseRegisterFragment extends  Fragment {


    public abstract void submit();

    public void doHttp(final SendRegister send) {
        send.setImei(PhoneInfoUtil.geiIMEI(getActivity()));
        send.setMac(PhoneInfoUtil.getLocalMacAddress(getActivity()));
        // Produces a value such as "android 10"; ver is the SDK level string.
        send.setOs("android " + android.os.Build.VERSION.RELEASE);
        send.setVer(android.os.Build.VERSION.SDK);
        send.setModel(android.os.Build.MODEL);
        XUtilsCallBackListener<LoginUserInfo> listener =
                new XUtilsCallBackListener<LoginUserInfo>(LoginUserInfo.class) {

            @Override
            public void refreshUI(HttpResult<LoginUserInfo> info) {
                if (info != null) {
                    LoginUserInfo linfo = info.data;
                    if (linfo != null) {
                        //注册并判断是否自动登录
                        if (send.getRegisterType() == 0) {
                            // Only register type 0 stores the returned user and sets result 4097,
                            // so the calling screen can treat the user as logged in. Other types
                            // only finish.
                            LocalStore.getInstance().setUserInfo(getActivity(), linfo);
                            getActivity().setResult(4097);
                        }
                        getActivity().finish();
                        Util.showToast(getActivity(), R.string.regsuccess);
                    }

                }
            }
        };
        // A null reply or a reply without data leaves the screen open.
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), send, listener);
    }
}
