/*
 * Hosts the mail registration form and, on submit, sends the form's data through the base class's
 * doHttp.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrabex.app.mlc.remote.request.SendRegisterByMail;
import com.torrabex.app.mlc.view.MailRegisterView;

/**
 * 类名: RegisterByMailFragment
 * 功能: 邮箱注册fragment
 */
public class RegisterByMailFragment extends BaseRegisterFragment {
    //声明组件
    private MailRegisterView registerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //声明布局组件
        registerView = new MailRegisterView(getActivity(),0);
        // Full width, with the height wrapping the form's content.
        registerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return registerView;
    }

    @Override
    public void submit() { //提交注册
        // A null result from the form means nothing is sent; otherwise the collected info goes to
        // doHttp.
        SendRegisterByMail registerInfo = registerView.getRegisterInfo();
        if (registerInfo == null) {
            return;
        }
        //进行注册操作
        doHttp(registerInfo);
    }
}
