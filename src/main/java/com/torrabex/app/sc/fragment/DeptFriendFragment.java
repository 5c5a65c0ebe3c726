/*
 * Drives the contacts screen: a pinned-header expandable list of groups (recent chats, my groups,
 * my friends and departments) and a keyword search list that takes its place while the search box
 * holds text. onCreateView registers a broadcast receiver and onDestroy removes it.
 * onActivityCreated wires the views, starts a remote department fetch and loads local data through
 * obtainFriendDatas. That method fills the adapter and starts the roster path: a background thread
 * reads roster entries, a handler asks the server for friend details, and myFriendBackListener
 * stores them and hands them to the myFriends handler, which attaches chat records.
 * Pull-to-refresh pages through incremental updates with refreshFriendList.
 */
package com.torrabex.app.sc.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.PersonalFriendAdapter;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendBaseInfo;
import com.torrabex.app.mlc.remote.response.FriendGroupInfo;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.activity.AddFriendActivity;
import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.adapter.PinnedHeaderExpandableAdapter;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.api.FriendLoader;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.listener.OnDelFriendListener;
import com.torrabex.app.sc.listener.OnFriendListListener;
import com.torrabex.app.sc.model.ExpandGroup;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.model.MaxVersionTime;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.shared.prefs.SharedPrefs;
import com.torrabex.app.widget.PinnedHeaderExpandableListView;
import com.torrabex.app.widget.PullToRefreshLayout;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Also receives FriendLoader callbacks through LoaderBack; it registers for them in onResume and
 * unregisters in onDestroy.
 */
public class DeptFriendFragment extends BaseFragment implements
		FriendLoader.ILoaderBackListener {

	// 头部
	private WindowView windowView;
	//搜索框
	private ImageView imSearchIcon;
	private EditText edSearchKey;
	//搜索结果
	private ListView searchFriendListView;
	/**
	 * Replaced by a fresh list on every non-empty change of the search text, so results never pile
	 * up across keystrokes.
	 */
	private ArrayList<Friend> searchFriendList;
	/**
	 * Created on the first non-empty search; after that each search hands the new list to
	 * updateAllFriendList.
	 */
	private PersonalFriendAdapter friendListAdapter;
	
	// 下拉刷新
	private PullToRefreshLayout refresh_view;

	/**
	 * Obtained in onCreateView; hideKeyboard depends on it being set before any group is expanded
	 * or collapsed.
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * Page number sent with each incremental friend request; pull-to-refresh resets it to 0 and
	 * each successful response adds 1.
	 */
	private int refreshPageIndex = 0;

	/**
	 * No-network banner, switched only by showConnectionTip and hideConnectionTip.
	 */
	private LinearLayout constatebg;
	
	//register
	private FriendRequestReceiver addFriendRequestReceiver;

	// 带头文件的Expand
	private PinnedHeaderExpandableListView friendListView;
	/**
	 * Created lazily in obtainFriendDatas; until then any code path that uses it without a null
	 * check would fail.
	 */
	private PinnedHeaderExpandableAdapter friendExpendListAdapter; 

	// ======================================================================================================================================
	// 退出群
	private OnDelFriendListener quitGroupListener = new OnDelFriendListener() {

		@Override
		public boolean delFriend(String jid) {
			// Returns true only when ChatService holds a MultiUserChat for the jid; leaveMulit is
			// then called, but its outcome does not affect the result.
			MultiUserChat multiUserChat = ChatService.getInstence().getMultiUserChat(jid);

			if (multiUserChat != null) {
				ChatService.getInstence().leaveMulit(multiUserChat);
				return true;
			}
			return false;
		}
	};

	// 删除好友监听接口
	private OnDelFriendListener delFriendListener = new OnDelFriendListener() {

		@Override
		public boolean delFriend(String jid) {
			// Success depends entirely on ChatService removing the roster item; the caller deletes
			// chat records only when this returns true.
			return ChatService.getInstence().removeRosterItem(jid);
		}
	};

	@SuppressWarnings("unchecked")
	private Handler myFriends = new Handler() {

		// Runs on the main thread with the list built by myFriendBackListener and gives each
		// friend its latest chat text before the "my friends" group is replaced.
		public void handleMessage(android.os.Message msg) {

			ArrayList<FriendMemberInfo> friends = (ArrayList<FriendMemberInfo>) msg.obj;

			ArrayList<String> jids = new ArrayList<String>();
			// 获取本地最近聊天列表记录
			for (FriendMemberInfo friendMemberInfo : friends) {
				String jid = JidUtil.getJid(friendMemberInfo.getZttid());
				jids.add(jid);
			}
			HashMap<String, String> chatRecords = null;
			// With no friends chatRecords stays null, but the loop below then has nothing to
			// visit.
			if (!jids.isEmpty()) {
				chatRecords = new ChatProviderDB(getActivity())
						.getChatRecords(jids);
			}
			// 给每个联系人指定一个聊天信息
			for (FriendMemberInfo friendMemberInfo : friends) {
				// The key is built from zttid exactly as in the first loop, so each lookup matches
				// the keys that were queried.
				String chatRecord = chatRecords.get(JidUtil.getJid(friendMemberInfo.getZttid()));
				// A missing record becomes an empty string, so deptother is never left null for
				// these rows.
				chatRecord = TextUtils.isEmpty(chatRecord) ? "" : chatRecord;
				friendMemberInfo.setDeptother(chatRecord);
			}

			friendExpendListAdapter.updateFriendList(
					getString(R.string.ztt_my_friends), friends);
		};

	};

	// 只能展开一个Group
	private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView.OnGroupExpandListener() {
		// Keeps at most one group open: the keyboard is hidden and handleExpand collapses the
		// group that was open before.
		public void onGroupExpand(int p1) {
			hideKeyboard();
			handleExpand(p1);
		}
	};

	private void hideKeyboard() {
		// The keyboard is hidden only when the window's soft input is not already set to hidden
		// and some view has focus, because hideSoftInputFromWindow needs that view's window token.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	// 收起分组时隐藏键盘
	private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
		public void onGroupCollapse(int groupPosition) {
			hideKeyboard();
		};
	};

	// 当前展开的分组位置
	private int lastExpandPosition = -1;

	/**
	 * Example: group 2 open and group 4 expanded, so group 2 collapses and 4 is remembered.
	 * Collapsing does not reset the value, so re-expanding the same group collapses nothing.
	 */
	private void handleExpand(int groupPosition) {
		if (lastExpandPosition > -1 && lastExpandPosition != groupPosition)
			friendListView.collapseGroup(lastExpandPosition);
		lastExpandPosition = groupPosition;
	}

	/**
	 * Callback for one page of incremental friend updates; it either asks for the next page or
	 * ends the pull-to-refresh.
	 */
	private ZttCallBackListener<FriendMemberInfo, MaxVersionTime> refreshFriendListCallBackListener = new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(
			FriendMemberInfo.class, MaxVersionTime.class) {

		@Override
		public void doFaild(int error) {
			
			// On failure the screen falls back to local data, ends the refresh with 1 rather than
			// the 0 used on success, and shows the offline banner if there is no connection.
			obtainFriendDatas();
			refresh_view.refreshFinish(1);
			showConnectionTip();
			
		}

		@Override
		public void refreshUI(
				ZttResult<FriendMemberInfo, MaxVersionTime> result) {

			// A page counts only when the result code equals HTTP_SUCCESS; the page index goes up
			// even when the page is empty.
			if (result != null && result.rescode == ResponseUtil.HTTP_SUCCESS) {
					refreshPageIndex++;
					ArrayList<FriendMemberInfo> datas = result.rows;
					if (null != datas && !datas.isEmpty()) {

						// Saved before the next page is requested, because refreshFriendList reads
						// the version time from SharedPrefs for each call.
						SharedPrefs.setMaxVersionTime(result.data.getMaxvertime());
						// 保存新数据到数据库
						RosterDb rosterDb = new RosterDb();
						rosterDb.updateFriendMemberBatch(datas);
					}

					// 判断是否需要继续刷新
					if (null != datas && datas.size() >= 100 && !datas.isEmpty()) {
						refreshFriendList();
					} else {
						// 刷新数据
						obtainFriendDatas();
						refresh_view
								.refreshFinish(0);
					}
			} else {
				// A null result or a non-success code is handled like a failure, except that the
				// offline banner is not shown.
				obtainFriendDatas();
				refresh_view.refreshFinish(1);
			}
			// Reached on every path except doFaild; it hides the banner only if the device is
			// connected.
			hideConnectionTip();
		}
	};

	/**
	 * 谁订阅了我，就是我的好友
	 */
	private XUtilsCallBackListener myFriendBackListener = new XUtilsCallBackListener<FriendBaseInfo>(
			FriendBaseInfo.class) {

		// A failed friend-detail request changes no data and only updates the offline banner.
		@Override
		public void doFaild(int error) {
			
			showConnectionTip();
		}

		@Override
		public void refreshUI(HttpResult<FriendBaseInfo> result) {

			// Only a non-empty rows list leads to any change; otherwise the "my friends" group
			// keeps what it already shows.
			ArrayList<FriendBaseInfo> allFriends = result.rows;
			if (null != allFriends && !allFriends.isEmpty()) {

				ArrayList<FriendMemberInfo> friends = new ArrayList<FriendMemberInfo>();

				for (FriendBaseInfo friendBaseInfo : allFriends) {
					// The object is added to the list first and filled afterwards; the list holds
					// the same reference, so the setters below still reach it.
					FriendMemberInfo friendMemberInfo = new FriendMemberInfo();
					friends.add(friendMemberInfo);

					friendMemberInfo.setNickname(friendBaseInfo.getNickname());
					// Long.parseLong throws NumberFormatException for a zttid that is not a
					// decimal number.
					friendMemberInfo.setZttid(Long.parseLong(friendBaseInfo
							.getZttid()));
					friendMemberInfo.setHeadimgurl(friendBaseInfo
							.getHeadimgurl());
					friendMemberInfo.setFtype(friendBaseInfo.getFtype());
					// Each converted friend is tagged with the "my friends" group name, the same
					// name used for saving and for updating the adapter.
					friendMemberInfo
							.setDepartment(getString(R.string.ztt_my_friends));
					friendMemberInfo.setJid(JidUtil.getJid(friendBaseInfo
							.getZttid()));
				}

				if (!friends.isEmpty()) {
					// 保存新数据到数据库
					RosterDb rosterDb = new RosterDb();
					// The converted list is saved under the "my friends" group, then posted to
					// myFriends, which looks up chat records and updates the view.
					rosterDb.updateFriendBatchByGroupName(
							friends, getString(R.string.ztt_my_friends));

					Message obj = Message.obtain();
					obj.obj = friends;
					myFriends.sendMessage(obj);
				}
			}
			hideConnectionTip();
		}
	};

	/**
	 * Handles the four actions registered in registerAddFriendRequestReceiver; any other action
	 * does nothing.
	 */
	private class FriendRequestReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_add_friend_request")) {

				// Shows the badge on the title bar's add-friend button.
				windowView.setTipNum(1);

			} else if (action.equals("action_update_my_group")) {
				if (null != friendExpendListAdapter) {
					RosterDb rosterDb = new RosterDb();
					// "My groups" is reloaded from the database rather than the server, with the
					// latest chat text attached to each entry.
					ArrayList<FriendMemberInfo> myGroups = rosterDb
							.getFriendList(getString(R.string.ztt_my_groups));

					ArrayList<String> jids = new ArrayList<String>();
					// 获取本地最近聊天列表记录
					for (FriendMemberInfo friendMemberInfo : myGroups) {
						jids.add(friendMemberInfo.getJid());
					}
					HashMap<String, String> chatRecords = new ChatProviderDB(
							getActivity()).getChatRecords(jids);
					// 给每个联系人指定一个聊天信息
					for (FriendMemberInfo friendMemberInfo : myGroups) {
						String chatRecord = chatRecords.get(friendMemberInfo
								.getJid());
						// Unlike the friends path, a missing chat record keeps the stored
						// deptother instead of clearing it.
						if (TextUtils.isEmpty(chatRecord)) {
							chatRecord = friendMemberInfo.getDeptother();
						}
						friendMemberInfo.setDeptother(chatRecord);
					}

					friendExpendListAdapter.updateFriendList(
							getString(R.string.ztt_my_groups), myGroups);
				}
			} else if (action.equals("action_add_new_friend_request")) {
				// Starts the whole roster path again: roster read, detail request, save, and
				// update of "my friends".
				obtinMyFriendList();
			} else if (action.equals("action_update_group_name_request")) {

				String groupName = intent.getStringExtra("groupName");
				String jid = intent.getStringExtra("jid");

				// Renames the entry for the given jid using the name carried in the broadcast
				// extras.
				friendExpendListAdapter.updateGroupName(groupName, jid);
			}

		}
	}

	// 注册broadcast
	private void registerAddFriendRequestReceiver() {
		addFriendRequestReceiver = new FriendRequestReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_add_friend_request");
		filter.addAction("action_update_my_group");
		filter.addAction("action_add_new_friend_request");
		filter.addAction("action_update_group_name_request");
		// Registered on the host activity, so it must be removed in onDestroy through
		// unregisterAddFriendRequestReceiver.
		getActivity().registerReceiver(addFriendRequestReceiver, filter);
	}

	// 注销广播
	private void unregisterAddFriendRequestReceiver() {
		getActivity().unregisterReceiver(addFriendRequestReceiver);
		addFriendRequestReceiver = null;
	}

	// 初始化标题栏
	private void initTitleBar() {
		// Uses getView, so it only works after onCreateView has returned; onActivityCreated calls
		// it first.
		View v = getView();
		windowView = (WindowView) v.findViewById(R.id.windowView);

		// 添加好友请求
		if (SharedPrefs.hasAddFriendRequest()) {
			windowView.setTipNum(1);
		}else{
			windowView.setTipNum(0);
		}

		// 设置标题
		windowView.setTitle(R.string.radio_main_contactlist);
		// 隐藏左键
		windowView.setLeftButtonVisibility(View.INVISIBLE);
		// 显示右键
		windowView.setRightButtonVisibility(View.VISIBLE);
		windowView.setRightButtonSelector(R.drawable.ztt_add_friend_selector);
		// 右键监听
		windowView.setRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users who are not logged in get a login prompt and stay on this screen.
				if (!LocalStore.getInstance().isLogin(getActivity())) {
					new DialogUtil(getActivity()).showLoginDialog(null,
							getString(R.string.dialog_content_ranking_login));
					return;
				}
				// 清空添加好友请求
				windowView.setTipNum(0);
				SharedPrefs.setHasAddFriendRequest(false);
				//搜索或添加好友
				Intent intent = new Intent(getActivity(),AddFriendActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

	/**
	 * 获取(本地)好友列表数据
	 */
	@SuppressWarnings("unchecked")
	private void obtainFriendDatas() {

		// Order: the async roster fetch and room request start first, then the adapter is created
		// or refreshed from local data. Any exception is printed and swallowed, so the list may
		// stay as it was.
		try {
			// 获取所有好友
			obtinMyFriendList();
			// 请求房间列表
			ChatService.getInstence().sendRoomsRequest();

			if (null == friendExpendListAdapter) {
				friendExpendListAdapter = new PinnedHeaderExpandableAdapter(
						getActivity(), friendListView);
				friendListView.setAdapter(friendExpendListAdapter);
				// Only on first creation: logged-out users see group 1 expanded, logged-in users
				// see group 0 expanded with its click status set.
				if (!LocalStore.getInstance().isLogin(getActivity())) {
					// 展开群组
					friendListView.expandGroup(1);
				} else {
					// 展开最近聊天群组
					friendListView.expandGroup(0);
					friendExpendListAdapter.setGroupClickStatus(0, 0);
				}
			} else {
				friendExpendListAdapter.updateAllFriend();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The adapter tags each row view; header rows have is_child_item false and are
			// ignored. The chosen row's positions and data go into this listener's fields for the
			// menu dialog.
			boolean isChildItem = (Boolean) view.getTag(R.id.is_child_item);
			if (isChildItem) {
				groupPosition = (Integer) view.getTag(R.id.group_position);
				childPosition = (Integer) view.getTag(R.id.child_position);

				final ExpandGroup expandGroup = friendExpendListAdapter
						.getGroup(groupPosition);
				friendMemberInfo = friendExpendListAdapter
						.getChild(groupPosition, childPosition);

				deptName = expandGroup.getDeptname();
				ZttUtils.println("deptName:"+deptName+",groupPosition:"+groupPosition);

				// A row from a department group opens its chat at once; rows from the three fixed
				// groups get a menu instead.
				if (!deptName.equals(getString(R.string.ztt_recent_chat))
						&& !deptName
								.equals(getString(R.string.ztt_my_groups))
						&& !deptName.equals(getString(R.string.ztt_my_friends))) {
					// 打开聊天界面
					String jid = friendMemberInfo.getJid();
					String zttid = JidUtil.getZttidStr(jid);
					String type = TextUtils.isEmpty(jid) ? String
							.valueOf(1) : jid
							.contains("conference") ? String
							.valueOf(0) : String
							.valueOf(1);

					Intent chatIntent = new Intent(getActivity(),
							ChatActivity.class);
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					chatIntent.putExtra("zttid", zttid);
					chatIntent.putExtra("chatType", Integer.parseInt(type));
					chatIntent.putExtra("name", friendMemberInfo.getNickname());
					chatIntent.putExtra("userIcon",
							friendMemberInfo.getHeadimgurl());
					startActivity(chatIntent);
				} else {

					final DialogUtil dialogUtil = new DialogUtil(getActivity());
					ArrayList<String> menuList = getMenuList();
					ZttUtils.println("deptName:"+menuList);
					dialog = dialogUtil.showMenuDialog(menuList,
							itemClickListener);
					dialog.show();
				}
			}
			// Returning false leaves the long press unconsumed.
			return false;
		}

		// State shared between onItemLongClick and itemClickListener; it always refers to the row
		// that was long-pressed last.
		private Dialog dialog;
		private FriendMemberInfo friendMemberInfo;
		private int childPosition;
		private int groupPosition;
		private String deptName;

		// Entry 0 is always "open". Entry 1 is "quit group" only for a conference jid under "my
		// groups", and "delete" otherwise.
		private ArrayList<String> getMenuList() {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add(getString(R.string.ztt_str_open));
			if (friendMemberInfo.getJid().contains("conference")
					&& deptName.equals(getString(R.string.ztt_my_groups))) {
				menuList.add(getString(R.string.ztt_str_quit_group));
			} else {
				menuList.add(getString(R.string.ztt_str_del));
			}
			return menuList;
		}

		private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {

				// The dialog closes before any action runs, so a failure toast appears over the
				// list.
				dialog.dismiss();
				if (positon == 0) {
					// 打开聊天界面
					String jid = friendMemberInfo.getJid();
					String zttid = JidUtil.getZttidStr(jid);
					String type = TextUtils.isEmpty(jid) ? String
							.valueOf(1) : jid
							.contains("conference") ? String
							.valueOf(0) : String
							.valueOf(1);

					Intent chatIntent = new Intent(getActivity(),
							ChatActivity.class);
					chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					chatIntent.putExtra("zttid", zttid);
					chatIntent.putExtra("chatType", Integer.parseInt(type));
					chatIntent.putExtra("name", friendMemberInfo.getNickname());
					chatIntent.putExtra("userIcon",
							friendMemberInfo.getHeadimgurl());
					startActivity(chatIntent);
				} else if (positon == 1) {

					// Both menu variants put their action at position 1, so the label text decides
					// between quit and delete.
					TextView tv = (TextView) view.findViewById(R.id.menuName);
					if (tv.getText().toString()
							.equals(getString(R.string.ztt_str_quit_group))) {
						if (deptName
								.equals(getString(R.string.ztt_my_groups))) {
							// 退出群
							if (!quitGroupListener.delFriend(friendMemberInfo
									.getJid())) {
								ToastUtil.showShort(getActivity(), R.string.ztt_str_quiit_group_failed);
							} else {
								// 删除群聊记录
								new ChatProviderDB(getActivity())
										.deleteChatsEntryFromDB(friendMemberInfo
												.getJid());
								// 更新ListView
								friendExpendListAdapter
										.delFriend(groupPosition,
												childPosition);
							}
						} else if (deptName
								.equals(getString(R.string.ztt_recent_chat))) {
							// 删除群聊记录
							new ChatProviderDB(getActivity())
									.deleteChatsEntryFromDB(friendMemberInfo
											.getJid());
							// 更新ListView
							friendExpendListAdapter.delFriend(groupPosition,
									childPosition);
						}
					} else {

						// Members with ftype 1 are refused with a toast before any roster or
						// database change.
						if (friendMemberInfo.getFtype() == 1) {
							ToastUtil.showShort(getActivity(), R.string.ztt_str_customer_service_cannot_del);
							return;
						}

						if (deptName
								.equals(getString(R.string.ztt_my_friends))) {
							// Chat records are deleted and the row removed only after the roster
							// removal succeeds; those records are keyed by the jid rebuilt from
							// zttid.
							if (delFriendListener.delFriend(friendMemberInfo
									.getJid())) {
								// 删除聊天记录
								new ChatProviderDB(getActivity())
										.deleteChatsEntryFromDB(JidUtil
												.getJid(friendMemberInfo
														.getZttid()));
								// 更新ListView
								friendExpendListAdapter
										.delFriend(groupPosition,
												childPosition);
							} else {
								ToastUtil.showShort(getActivity(),
										R.string.ztt_str_del_friend_failed);
							}
						} else if (deptName
								.equals(getString(R.string.ztt_recent_chat))) {
							// 删除聊天记录
							new ChatProviderDB(getActivity())
									.deleteChatsEntryFromDB(friendMemberInfo
											.getJid());
							// 更新ListView
							friendExpendListAdapter.delFriend(groupPosition,
									childPosition);
						}
					}
				}
			}
		};
	};

	// ======================================================================================================================================
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// Returning false after the login prompt lets the list handle the click in its default
			// way.
			if (!LocalStore.getInstance().isLogin(getActivity())) {
				new DialogUtil(getActivity()).showLoginDialog(null,
						getString(R.string.dialog_content_ranking_login));
				return false;
			}
			FriendMemberInfo t = friendExpendListAdapter
					.getChild(groupPosition, childPosition);

			String jid = t.getJid();
			String zttid = JidUtil.getZttidStr(jid);
			int chatType = JidUtil.getChatType(jid);
			ChatActivity.show(getActivity(), zttid, chatType, t.getNickname(), t.getHeadimgurl());
			
			// Refreshes the chat text shown for group members after the chat screen has been
			// started.
			friendExpendListAdapter.updateGroupFriendChatRecord();
			return false;
		}

	};

	@Override
	public void onDestroy() {
		// Undoes the two registrations made in onCreateView and onResume.
		super.onDestroy();

		unregisterAddFriendRequestReceiver();
		FriendLoader.getInstance().removeLoaderBackListener(DeptFriendFragment.this);
	}

	@Override
	public boolean onBackPressed() {
		// Back presses are not handled here.
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup order: title bar, search, pull-to-refresh, list and its listeners, remote
		// department fetch, local load, then the offline banner. The list listeners must be set
		// before obtainFriendDatas builds the adapter.
		super.onActivityCreated(savedInstanceState);
		// 初始化标题栏
				initTitleBar();

				imSearchIcon = (ImageView) getView().findViewById(R.id.imSearchIcon);
				edSearchKey = (EditText) getView().findViewById(R.id.edSearchKey);
				searchFriendList=new ArrayList<Friend>();
				searchFriendListView=(ListView) getView().findViewById(R.id.friendListViews);
				searchFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!LocalStore.getInstance().isLogin(
								getActivity())) {
							new DialogUtil(getActivity())
									.showLoginDialog(
											null,
											getString(R.string.dialog_content_ranking_login));
							return;
						}
						
						// Search results come from friendListAdapter, which holds the list from
						// the latest keyword query.
						Friend friendBean=(Friend)friendListAdapter.getItem(position);
						// 跳转到聊天
						String jid = friendBean.getJid();
						String zttid = JidUtil.getZttidStr(jid);
						int chatType = JidUtil.getChatType(jid);
						ChatActivity.show(getActivity(), zttid,
								chatType, friendBean.getNickname(),
								friendBean.getHeadimgurl());
					}
				});
				
				// 编辑监听
				edSearchKey.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {

						// Clearing the text brings back the grouped list and turns the clear icon
						// back into a plain, non-clickable search icon.
						if (TextUtils.isEmpty(s)) {
							imSearchIcon.setClickable(false);
							imSearchIcon.setImageResource(
									R.drawable.ztt_search);
							refresh_view.setVisibility(View.VISIBLE);
							searchFriendListView.setVisibility(View.GONE);

						} else {

							// A trailing quote is stripped. Typing ab' sets the text to ab, which
							// calls this method again and searches for ab; the outer call then
							// returns.
							char last = s.charAt(s.length() - 1);
							if (last == '\'' || last == '"') {
								edSearchKey.setText(s.subSequence(0,
										s.length() - 1));
								edSearchKey.setSelection(edSearchKey
										.getText().toString().length());
								return;
							}
							imSearchIcon.setImageResource(
									R.drawable.ztt_input_del_icon);
							imSearchIcon.setClickable(true);
							imSearchIcon
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											// Setting empty text triggers the empty branch above,
											// which brings back the grouped list.
											edSearchKey.setText("");
										}
									});
							refresh_view.setVisibility(View.GONE);
							searchFriendListView.setVisibility(View.VISIBLE);
							// A new list is built and filled each time, then handed to the
							// adapter, so results never mix with an earlier query.
							searchFriendList=new ArrayList<Friend>();
							// 搜索好友
							obtainSearchFriends(searchFriendList, edSearchKey.getText().toString());
							if(null==friendListAdapter){
								friendListAdapter=new PersonalFriendAdapter(getActivity(), searchFriendList);
								searchFriendListView.setAdapter(friendListAdapter);
							}else{
								friendListAdapter.updateAllFriendList(searchFriendList);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}

					private void obtainSearchFriends(ArrayList<Friend> searchFriendList2, String key) {
						
						//搜索
						ChatProviderDB chatProviderDB = new ChatProviderDB(getActivity());
						// The search reads only the local chat database; no network request is
						// made.
						ArrayList<Friend> searchFriends= chatProviderDB.queryFriendByKeyword(key);
						
						searchFriendList2.addAll(searchFriends);
						
					}
				});

				// 下拉刷新
				refresh_view = (PullToRefreshLayout) getView().findViewById(
						R.id.friend_refresh_view);
				refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// Starting from page 0 re-requests from the beginning, filtered by the
						// stored max version time.
						refreshPageIndex = 0;
						refreshFriendList();
					}
				});

				// 展示好友
				friendListView = (PinnedHeaderExpandableListView) getView().findViewById(
						R.id.exFriendListView);
				// The inflated header view is what the list pins at the top while scrolling.
				friendListView.setVisibility(View.VISIBLE);
				// 设置PinnedHeaderExpandableListView头文件
				friendListView.setHeaderView(View.inflate(getActivity(),
						R.layout.ztt_friend_head_view, null));
				// 设置groupIndicator为null 禁用系统自带的设置indicator
				friendListView.setGroupIndicator(null);
				// 设置展开事件
				friendListView.setOnGroupExpandListener(groupExpandListener);
				// 设置收起和点击事件
				friendListView.setOnGroupCollapseListener(groupCollapseListener);
				friendListView.setOnChildClickListener(childClickListener);

				friendListView.setOnItemLongClickListener(itemLongClickListener);
				// 部门
				XUtilsCallBackListener friendGroupListBackListener = new XUtilsCallBackListener<FriendGroupInfo>(
						FriendGroupInfo.class) {

					// The department rows are saved, then local data is reloaded so department
					// groups appear; a null result changes nothing.
					@Override
					public void refreshUI(HttpResult<FriendGroupInfo> result) {

						if (result != null) {
							// 保存部门数据
							DepartDB departDB = new DepartDB();
							departDB.addDepartBatch(result.rows);
							// 获取群组列表
							obtainFriendDatas();
						}

					}
				};
				// The remote request runs asynchronously, so the following obtainFriendDatas shows
				// local data before the departments arrive.
				FriendApi.remote_obtainFriendGroupList(getActivity(),
						friendGroupListBackListener);

				// 获取群组列表
				obtainFriendDatas();

				// Must be set before showConnectionTip runs below, which makes its visibility
				// depend on the current connection.
				constatebg = (LinearLayout) getView().findViewById(R.id.constatebg);
				// 显示没有网络情况
				showConnectionTip();
	}

	// 请求刷新一次好友列表
	private void refreshFriendList() {

		// Only non-personal user types request updates; personal users end the refresh at once
		// with 0 and no request.
		if (!LocalStore.getInstance().isPersonalUsreType(MyApplication.getContext())) {
			// Turns off the progress dialog for this callback before the request goes out.
			refreshFriendListCallBackListener.setShowDialog(false);
			FriendApi.updateFriendList(getActivity(), refreshPageIndex, "",
					SharedPrefs.getMaxVersionTime(),
					refreshFriendListCallBackListener);
		} else {
			hideConnectionTip();
			refresh_view.refreshFinish(0);
		}

	}

	/**
	 * Registers the receiver and gets the input method service before the layout is inflated;
	 * initialization that needs views waits for onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 注册新请求监听
		registerAddFriendRequestReceiver();

		// 获取输入法对象
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// 加载布局
		View v = inflater.inflate(R.layout.ztt_friend_layout, null);
		return v;
	}

	@Override
	public void onLogin() {
		
		// After login, the list is rebuilt from local data and the roster fetch starts again.
		obtainFriendDatas();
	}

	@Override
	public void onExit() {
		
		// After logout, the list is reloaded in the same way.
		obtainFriendDatas();
	}

	/**
	 * 谁订阅了我，就是我的好友
	 */
	private void obtinMyFriendList() {
		// Reads the roster on a worker thread and passes the entries to a handler, which turns
		// them into friend ids and asks the server for their details.
		OnFriendListListener friendListListener = new OnFriendListListener() {

			private XUtilsCallBackListener callBackListener;

			// Created with no looper argument, so it runs on the thread that calls
			// obtinMyFriendList, where getActivity and the network call are used.
			private Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					List<RosterEntry> entries = (List<RosterEntry>) msg.obj;

					// With an empty roster no detail request is made, and "my friends" keeps its
					// current rows.
					if (null != entries && !entries.isEmpty()) {
						List<String> myFriendList = new ArrayList<String>();
						for (RosterEntry rosterEntry : entries) {
							String jid = rosterEntry.getUser();//格式化jid
							// Only the part before "@" is kept. Example: "123@host/res" becomes
							// "123". Entries without "@" are dropped.
							if (jid.indexOf("@")!=-1) {
								jid = jid.substring(0, jid.indexOf("@"));
								myFriendList.add(jid);
							}
						}

						FriendApi.obtainFriendIconList(getActivity(),
								myFriendList, callBackListener);
					}
				};
			};

			@Override
			public void obtainMyGroupList(XUtilsCallBackListener myFriendBackListener) {
				this.callBackListener = myFriendBackListener;
				// The roster read through ChatService happens off the calling thread, and nothing
				// is posted when it returns no entries.
				new Thread() {

					@Override
					public void run() {
						List<RosterEntry> entries = ChatService.getInstence()
								.getBothEntries();

						if (null != entries && !entries.isEmpty()) {
							Message obj = Message.obtain();
							obj.obj = entries;
							handler.sendMessage(obj);
						}
					}

				}.start();
			}
		};

		// Passes myFriendBackListener so the detail response is saved and displayed through
		// myFriends.
		friendListListener.obtainMyGroupList(myFriendBackListener);

	}
	
	/**
	 * Refreshes the chat text shown in the list, then subscribes to FriendLoader callbacks until
	 * onDestroy.
	 */
	public void onResume() {
		super.onResume();
		updateRecentChatRecords();
		FriendLoader.getInstance().addLoaderBackListener(this);
	};

	@Override
	public void receiveNewMsg() {

		// New messages only refresh the chat text shown; the groups are not rebuilt.
		updateRecentChatRecords();
	}

	/**
	 * 更新最近聊天记录
	 */
	public void updateChatRecord(String jid, String chatRecord) {
		// Needs friendExpendListAdapter to be set, which happens in obtainFriendDatas during
		// onActivityCreated.
		friendExpendListAdapter.updateChatRecord(jid, chatRecord);
	}
	
	/**
	 * 更新最近聊天记录
	 */
	public void updateRecentChatRecords() {

		// Skipped before the adapter exists, for example when onResume runs before the first
		// obtainFriendDatas.
		if (friendExpendListAdapter != null) {
			friendExpendListAdapter.updateGroupFriendChatRecord();
		}
	}

	@Override
	public int beforeActivity() {
		return 0;
	}

	@Override
	public int getNewMsgNum() {
		// The badge count comes from NotificationUtils rather than from this screen's state.
		return NotificationUtils.getFriendNotificationNum();
	}

	/**
	 * 显示没有网络情况（有网络不显示）
	 */
	private void showConnectionTip() {

		// Shows the banner only when there is no connection and never hides it; hideConnectionTip
		// does the opposite, so each call moves the banner in one direction only.
		boolean isConnect = ConnectUtils.IsConnection(getActivity());
		if (!isConnect) {

			constatebg.setVisibility(View.VISIBLE);
		}
	}

	// 隐藏没有网络情况
	private void hideConnectionTip() {

		// Hides the banner only when connected, so a failed request while offline leaves it
		// visible.
		boolean isConnect = ConnectUtils.IsConnection(getActivity());
		if (isConnect) {

			constatebg.setVisibility(View.GONE);
		}
	}

	@Override
	public void LoaderBack(boolean isRefresh, boolean isConnected, int error) {
	
		// 刷新数据
		if(isRefresh) {
			obtainFriendDatas();
		} 
		if(isConnected) {
			hideConnectionTip();
		} else {
			showConnectionTip();
		}
	
	}

}
