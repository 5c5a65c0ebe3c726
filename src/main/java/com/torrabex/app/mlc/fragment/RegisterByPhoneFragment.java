/*
 * Phone counterpart of the mail registration screen: it shows the phone form and, on submit,
 * passes the form's data to the base class's doHttp.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrabex.app.mlc.remote.request.SendRegisterByPhone;
import com.torrabex.app.mlc.view.PhoneRegisterView;

/**
 * 类名: RegisterByPhoneFragment
 * 功能: 手机注册fragment
 */
public class RegisterByPhoneFragment extends BaseRegisterFragment {
    //声明变量
    private PhoneRegisterView registerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //声明布局组件
        registerView = new PhoneRegisterView(getActivity(),0);
        // Full width, with the height wrapping the form's content.
        registerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return registerView;
    }

    @Override
    public void submit() {
        // When the form yields null, submit returns without sending anything.
        SendRegisterByPhone registerInfo = registerView.getRegisterInfo();
        if (registerInfo == null) {
            return;
        }
        doHttp(registerInfo);
    }
}
