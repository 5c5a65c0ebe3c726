package com.torrabex.app.sc.listener;

import com.torrabex.app.mlc.remote.XUtilsCallBackListener;

/**
 * Asks for the user's friends (the roster entries); their profiles go to callBack.
 */
public interface OnFriendListListener {
	void obtainMyGroupList(XUtilsCallBackListener callBack);
}
