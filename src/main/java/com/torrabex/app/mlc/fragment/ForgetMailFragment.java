/*
 * Fills the screen width with a MailRegisterView built with flag 1, letting its height wrap its
 * content.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrabex.app.mlc.view.MailRegisterView;

public class ForgetMailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
        int mailFlag = 1;
        MailRegisterView view = new MailRegisterView(this.getActivity(), mailFlag);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
       
		return view;
	}

}
