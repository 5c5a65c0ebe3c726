/*
 * Shows a PhoneRegisterView whose flag depends on how the fragment was opened: 2 when opened from
 * find-password and the stored user's sapFlag is 1, otherwise 1. The find-password flag travels in
 * the arguments so a recreated fragment keeps it.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.PhoneRegisterView;

public class ForgetPhoneFragmen extends Fragment {
    private boolean mFromFindPwd = false;

    /**
     * The no-argument constructor lets the system recreate the fragment, and defaults the flag to
     * false.
     */
    public ForgetPhoneFragmen() {
        this(false);
    }

    public ForgetPhoneFragmen(boolean fromFindPwd) {
        // Kept in the arguments, which the system hands back to a fragment it recreates.
        Bundle args = new Bundle();
        args.putBoolean("from_find_pwd", fromFindPwd);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFromFindPwd = getArguments().getBoolean("from_find_pwd");
        // Stored user info is only read on the find-password path, and otherwise stays null.
        LoginUserInfo userInfo = mFromFindPwd ? LocalStore.getInstance().getUserInfo() : null;
        PhoneRegisterView view;
        // For example, a find-password open with sapFlag 0, or with no stored user, still gets
        // flag 1.
        if (mFromFindPwd && userInfo != null && 1 == userInfo.sapFlag) {
            view = new PhoneRegisterView(this.getActivity(), 2);
        } else {
            view = new PhoneRegisterView(this.getActivity(), 1);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
