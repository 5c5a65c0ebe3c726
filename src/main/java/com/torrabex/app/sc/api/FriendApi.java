/*
 * Builds one request object per friend, department or group call, stamps it with the logged-in
 * user's token from LocalStore, and posts it through XUtilsHttpUtil.doPostHttpRequest. Most
 * methods return nothing and deliver the response to the caller's listener.
 * Remote_getFriendIconList instead returns the typed response directly. delfriend never builds a
 * request and works on the chat roster and the local chat database instead. The listener-less
 * remote_obtainFriendGroupList overload consumes its own response by writing the returned groups
 * into DepartDB. Within this class the calls differ only by request class and the fields set on
 * it.
 */
package com.torrabex.app.sc.api;

import android.content.Context;

import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.UserInfoSend;
import com.torrabex.app.mlc.remote.response.FriendBaseInfo;
import com.torrabex.app.mlc.remote.response.FriendBaseInfoPraise;
import com.torrabex.app.mlc.remote.response.FriendGroupInfo;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.model.BaseFriendInfo;
import com.torrabex.app.sc.model.DeptGroup;
import com.torrabex.app.sc.model.DeptInfo;
import com.torrabex.app.sc.model.DeptMember;
import com.torrabex.app.sc.model.GroupBaseInfo;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.model.UpdateDeptMember;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.JidUtil;

import java.util.ArrayList;
import java.util.List;

public final class FriendApi {
	/**
	 * Page size shared with FriendLoader, which divides its stored count by it to get the next
	 * page index (250 stored rows gives 250 / 100 = 2) and keeps paging while a page returns at
	 * least this many rows.
	 */
	public static final int MAX_FRIEND_COUNT = 100;

	/**
	 * Uses the overload that takes a response class and casts its return value, so the caller gets
	 * the response as this method's return value rather than through a listener.
	 */
	public static FriendBaseInfoPraise Remote_getFriendIconList(
			Context context, List<String> ztidList) {
		DeptInfo send = new DeptInfo();
		// The user info is dereferenced without a login check, so callers must already be logged
		// in; the same holds for every method here except obtainFriendListByDeptName.
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setZttids(ztidList);
		return (FriendBaseInfoPraise) XUtilsHttpUtil.doPostHttpRequest(
				context, send, FriendBaseInfoPraise.class);
	}

	/**
	 * Chat entries for the JID are deleted from ChatProviderDB only when ChatService reports that
	 * the roster item was removed, and the same flag is returned, so a failed removal leaves local
	 * history untouched.
	 */
	public static boolean delfriend(Context context, String del_jid) {
		boolean b = ChatService.getInstence()
				.removeRosterItem(JidUtil.getJid(del_jid));
		if (b) {
			new ChatProviderDB(context).deleteChatsEntryFromDB(JidUtil
					.getJid(del_jid));
		}
		return b;
	}

	public static void obtainFriendDetail(Context context, String ztt_id,
			XUtilsCallBackListener callBKL) {
		UserInfoSend send = new UserInfoSend();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		// The encryption flag is sent as the string "1", not as a boolean.
		send.setIsEncry("1");
		send.setZttid(ztt_id);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBKL);
	}

	public static void obtainFriendIconList(Context context,
			List<String> ztidList, XUtilsCallBackListener<FriendBaseInfo> callBCK) {
		DeptInfo send = new DeptInfo();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setZttids(ztidList);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBCK);

	}

	/**
	 * startindex is a page number, not a row offset; FriendLoader passes stored count divided by
	 * MAX_FRIEND_COUNT.
	 */
	public static void obtainFriendListByDeptName(Context context,
			int startindex, String deptname,
			ZttCallBackListener<FriendMemberInfo, MaxVersionTime> callBKL) {
		DeptMember send = new DeptMember();
		// Only this call tolerates a logged-out user; the request is then sent with no token set.
		if (LocalStore.getInstance().isLogin(context)) {
			send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		}
		send.setIndex(String.valueOf(startindex));
		send.setDept(deptname);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBKL);
	}

	public static void obtainGroupMemberList(Context context, String qun_id,
			ZttCallBackListener callBCK) {
		GroupBaseInfo send = new GroupBaseInfo();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setZtt_qunid(qun_id);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBCK);
	}

	public static void recommendFriend(Context context, int index,
			XUtilsCallBackListener<FriendMemberInfo> callBCK) {
		BaseFriendInfo send = new BaseFriendInfo();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setIndex(String.valueOf(index));

		XUtilsHttpUtil.doPostHttpRequest(context, send, callBCK);
	}

	public static void remote_obtainFriendGroupList(Context context,
			XUtilsCallBackListener<FriendGroupInfo> callBCK) {
		DeptGroup send = new DeptGroup();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBCK);
	}

	public static void searchFriend(Context context, String search,
			int startindex, ZttCallBackListener callBKL) {
		BaseFriendInfo send = new BaseFriendInfo();
		// Setting action to 8196 replaces whatever default BaseFriendInfo carries, so the same
		// request type used by recommendFriend also carries the search key and page index.
		send.action = 8196;
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setIndex(String.valueOf(startindex));
		send.setKey(search);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBKL);
	}

	public static void updateFriendList(Context context, int startindex,
			String dept, String minversiontime, ZttCallBackListener callBKL) {
		UpdateDeptMember send = new UpdateDeptMember();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		send.setIndex(String.valueOf(startindex));
		send.setDept(dept);
		// The minversiontime argument is stored in the request's maxvertime field.
		send.setMaxvertime(minversiontime);
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBKL);
	}

	/**
	 * This overload has no caller-supplied listener and keeps the result itself.
	 */
	public static void remote_obtainFriendGroupList(Context context) {
		DeptGroup send = new DeptGroup();
		send.setToken(LocalStore.getInstance().getUserInfo(context).token);
		XUtilsCallBackListener<FriendGroupInfo> callBCK = new XUtilsCallBackListener<FriendGroupInfo>(
				FriendGroupInfo.class) {

			@Override
			public void refreshUI(HttpResult<FriendGroupInfo> httpResult) {
				// A null result is ignored, and rows are written to DepartDB without checking
				// rescode.
				if (null != httpResult) {
					ArrayList<FriendGroupInfo> list = httpResult.rows;
					new DepartDB().addDepartBatch(list);
				}

			}
		};
		XUtilsHttpUtil.doPostHttpRequest(context, send, callBCK);
	}

}
