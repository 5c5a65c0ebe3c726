/*
 * Downloads a department's members page by page into RosterDb on a background thread. Downloading
 * continues until the local count reaches the total held in DepartDB or a page comes back short.
 * One loader per department name is cached in a static map. The isloading flag, shared by load(),
 * the worker thread and the response callback, keeps a second load from starting while one is in
 * progress. After each page or failure, every registered listener is told whether loading has
 * finished, whether rows were stored, and how many.
 */
package com.torrabex.app.sc.api;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.shared.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendLoader {
	/**
	 * Cache of loaders keyed by department name; the no-argument getInstance uses the empty string
	 * as its key.
	 */
	private static HashMap<String, FriendLoader> instance = new HashMap<String, FriendLoader>();
	private String deptname;
	private List<ILoaderBackListener> onLoaderBackListeners = new ArrayList<ILoaderBackListener>();

	/**
	 * Set by the worker thread, and cleared when no pages remain, after a failure, or on a null or
	 * non-success result.
	 */
	boolean isloading = false;

	public FriendLoader(String deptname) {
		this.deptname = deptname;
	}

	public static FriendLoader getInstance() {
		return getInstance("");
	}

	/**
	 * Compares local roster rows with the department's recorded total; two zero counts also report
	 * finished.
	 */
	public static boolean isMemberFinshed(String deptname) {
		return new RosterDb().getGroupMemberCount(deptname) >= new DepartDB()
				.getGroupMemberCount(deptname);
	}

	/**
	 * Each successful full page calls this method again from the callback, so paging continues as
	 * a chain of requests rather than a loop.
	 */
	private void loadFriend(final String deptname) {
		ZttCallBackListener<FriendMemberInfo, MaxVersionTime> callBalk = new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(
				FriendMemberInfo.class, MaxVersionTime.class) {

			@Override
			public void doFaild(int rescode) {
				// The first-obtain flag is set to true on failure and back to false after any
				// stored page.
				SharedPrefs.setFirstObtainDeptFriends(
						MyApplication.getContext(), true);
				isloading = false;
				noticeListeners(false, -1);
			}

			@Override
			public void refreshUI(
					ZttResult<FriendMemberInfo, MaxVersionTime> object) {
				// A non-success rescode only ends loading and reports failure with count -1;
				// nothing is stored.
				if (object == null || object.rescode != ResponseUtil.HTTP_SUCCESS) {
					isloading = false;
					noticeListeners(false, -1);
				}
				if (object != null) {
					// Only rescode 10000 stores rows.
					if (object.rescode == ResponseUtil.HTTP_SUCCESS) {
						ArrayList<FriendMemberInfo> list = object.rows;

						SharedPrefs.setMaxVersionTime(object.data
								.getMaxvertime());
						new RosterDb().addFriendMemberInfoBatch(list);
						SharedPrefs.setFirstObtainDeptFriends(
								MyApplication.getContext(), false);
						// 此时还有好友需要下载
						if (list.size() >= FriendApi.MAX_FRIEND_COUNT
								&& !list.isEmpty()) {
							loadFriend(deptname);
							noticeListeners(true, list.size());
						} else {
							isloading = false;
							noticeListeners(true, list.size());
						}

					}
				}
			}

		};
		callBalk.setShowDialog(false);
		long cur_count = new RosterDb().getGroupMemberCount(deptname);
		long allcount = new DepartDB().getGroupMemberCount(deptname);
		// Integer division turns the stored count into a page number, for example 199 stored rows
		// gives page 1.
		int index = (int) (cur_count / FriendApi.MAX_FRIEND_COUNT);
		ZttUtils.println("cur_count:" + cur_count + ",allcount:" + allcount);
		ZttUtils.println("cur_count:" + cur_count + ",allcount:" + allcount);
		// When nothing is left to fetch, loading ends without notifying any listener.
		if (cur_count < allcount) {
			FriendApi.obtainFriendListByDeptName(MyApplication.getContext(),
					index, deptname, callBalk);
		} else {
			isloading = false;
		}

	}

	/**
	 * finished is computed as !isloading at the moment of notification, and iteration holds the
	 * list's monitor.
	 */
	private void noticeListeners(boolean refresh, int count) {
		synchronized (onLoaderBackListeners) {
			ZttUtils.println("onLoaderBackListeners:"
					+ onLoaderBackListeners.size());
			for (ILoaderBackListener lisRefreshListener : onLoaderBackListeners) {
				if (lisRefreshListener != null)
					lisRefreshListener.LoaderBack(!isloading, refresh, count);
			}
		}

	}

	public void addLoaderBackListener(ILoaderBackListener lisRefreshListener) {
		// Duplicate registrations are ignored, as judged by equals through contains.
		if (!onLoaderBackListeners.contains(lisRefreshListener))
			onLoaderBackListeners.add(lisRefreshListener);
	}

	/**
	 * Returns this for chaining. The flag is checked here but set only once the worker thread
	 * runs.
	 */
	public FriendLoader load() {
		if (isloading)
			return this;
		new Thread(new Runnable() {

			@Override
			public void run() {
				isloading = true;
				loadFriend(deptname);
			}
		}).start();
		return this;
	}

	public void removeLoaderBackListener(ILoaderBackListener lisRefreshListener) {
		onLoaderBackListeners.remove(lisRefreshListener);
	}

	public interface ILoaderBackListener {
		/**
		 * finished means no load is in progress, refresh means a page was stored, and count is
		 * that page's row count, or -1 on failure.
		 */
		public void LoaderBack(boolean finished, boolean refresh, int count);
	}

	public static FriendLoader getInstance(String deptname) {
		if (!instance.containsKey(deptname)) {
			instance.put(deptname, new FriendLoader(deptname));
		}
		return instance.get(deptname);
	}

	public static FriendLoader getInstance(String deptname,
			ILoaderBackListener lisRefreshListener) {
		FriendLoader friendLoader = getInstance(deptname);
		friendLoader.addLoaderBackListener(lisRefreshListener);
		return friendLoader;
	}
}
