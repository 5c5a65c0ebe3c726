package com.teltevik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iglobalview.app.mlc.MyApplication;

/** Whether the device is online, for the HTTP cache rules of the Easy* client. */
public class EasyNetworkUtils {

	public static boolean isNetWorkOnLine() {
		Context context = MyApplication.getContext();
		if (context == null) return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
