/*
 * Shows the user's contacts as a pinned-header expandable list of groups such as recent chats,
 * group chats and friends, and swaps in a flat result list whenever search text is entered. The
 * list is first built from local data. initViews then asks the server for department groups,
 * stores them in DepartDB and rebuilds the list. Each rebuild reads roster entries on a worker
 * thread, fetches friend icons from the server, writes them to RosterDb and posts them to
 * myFriendsHandler, which adds last-chat text and updates the adapter. Pull-to-refresh fetches
 * friend updates page by page. A broadcast receiver and the FriendLoader listener keep the list
 * and the offline banner current until onDestroy removes both.
 */
package com.torrabex.app.sc.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.PersonalFriendAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.response.FriendBaseInfo;
import com.torrabex.app.mlc.remote.response.FriendGroupInfo;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.adapter.PinnedHeaderExpandableAdapter;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.api.FriendLoader;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.DepartDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.listener.OnDelFriendListener;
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
 * FriendLoader calls back through LoaderBack to request a rebuild or report connection state;
 * registration happens in onResume.
 */
public class QunListActivity extends BaseActivity implements
		FriendLoader.ILoaderBackListener {
	private WindowView windowView;
	private PinnedHeaderExpandableListView friendListView;
	/**
	 * Page counter for pull-to-refresh: reset to 0 on each pull, sent with every request and
	 * incremented after each successful page.
	 */
	private int refreshPageIndex = 0;
	private PullToRefreshLayout refresh_view;
	private EditText edSearchKey;
	/**
	 * Replaced with a new list on every non-empty keystroke, so results from earlier keys never
	 * build up.
	 */
	private ArrayList<Friend> searchFriendList;
	/**
	 * Created on the first search and reused afterwards, so later searches only swap its data.
	 */
	private PersonalFriendAdapter friendListAdapter;
	/**
	 * Created by the first obtainFriendDatas call and null before it, so code that may run earlier
	 * checks it first.
	 */
	private PinnedHeaderExpandableAdapter friendExpendListAdapter;
	private ImageView imSearchIcon;
	private ListView searchFriendListView;
	private LinearLayout constatebg;
	/**
	 * Kept so that onDestroy unregisters the same instance that initViews registered.
	 */
	private FriendRequestReceiver addFriendRequestReceiver;
	/***
	 * 退群监听器
	 */
	private OnDelFriendListener quitGroupListener = new OnDelFriendListener() {
		@Override
		public boolean delFriend(String jid) {
			MultiUserChat m = ChatService.getInstence().getMultiUserChat(
					jid);
			if (m != null) {
				ChatService.getInstence().leaveMulit(
						m);
				return true;
			} else {
				return false;
			}
		}
	};
	/**
	 * 删除好友接口
	 */
	private OnDelFriendListener delFriendListener = new OnDelFriendListener() {
		@Override
		public boolean delFriend(String jid) {
			// Reports whatever ChatService returns for removing the roster entry; the menu handler
			// uses it to decide between deleting the row and showing a failure toast.
			return ChatService.getInstence().removeRosterItem(jid);
		}
	};
	/***
	 * 好友信息刷新
	 */
	private Handler myFriendsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast relies on myFriendBackListener, the only sender, putting an
			// ArrayList<FriendMemberInfo> in msg.obj.
			ArrayList<FriendMemberInfo> friends = (ArrayList<FriendMemberInfo>) msg.obj;
			ArrayList<String> chatUserIds = new ArrayList<String>();
			for (FriendMemberInfo info : friends) {
				chatUserIds.add(JidUtil.getJid(info.getZttid()));
			}
			// With no members the database lookup is skipped, but the adapter still receives the
			// list below.
			if (!chatUserIds.isEmpty()) {
				HashMap<String, String> chatRecords = new ChatProviderDB(
						QunListActivity.this).getChatRecords(chatUserIds);
				for (FriendMemberInfo info : friends) {
					String note = chatRecords.get(JidUtil.getJid(info
							.getZttid()));
					// A missing record and an empty one both become "", so no row carries a null
					// note.
					if (TextUtils.isEmpty(note)) {
						note = "";
					}
					info.setDeptother(note);
				}
			}
			friendExpendListAdapter.updateFriendList(
					getString(R.string.ztt_my_friends), friends);
		}
	};
	/**
	 * Keeps the list to one open group: each expand hides the keyboard and collapses the group
	 * opened before it.
	 */
	private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView.OnGroupExpandListener() {
		@Override
		public void onGroupExpand(int groupIndex) {
			hideKeyboard();
			handleExpand(groupIndex);

		}
	};
	private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
		@Override
		public void onGroupCollapse(int groupIndex) {
			hideKeyboard();

		}
	};
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int lastExpandPosition = -1;

	private void handleExpand(int groupPosition) {
		// Example: expand group 0, then group 2, and group 0 is collapsed while 2 is stored;
		// expanding the stored group again collapses nothing.
		if (lastExpandPosition > -1 && lastExpandPosition != groupPosition) {
			friendListView.collapseGroup(lastExpandPosition);
		}
		lastExpandPosition = groupPosition;
	}

	@Override
	public int loadLayout() {
		return R.layout.ztt_friend_layout;
	}

	@Override
	public void initViews() {
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerAddFriendRequestReceiver();
		initTitleBar();
		imSearchIcon = (ImageView) findViewById(R.id.imSearchIcon);
		edSearchKey = (EditText) findViewById(R.id.edSearchKey);
		searchFriendList = new ArrayList<Friend>();
		searchFriendListView = (ListView) findViewById(R.id.friendListViews);
		// Clicking a search result needs a login; otherwise the chat opens with the zttid and chat
		// type taken from the item's jid.
		searchFriendListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!LocalStore.getInstance().isLogin(
								QunListActivity.this)) {
							new DialogUtil(QunListActivity.this)
									.showLoginDialog(
											null,
											getString(R.string.dialog_content_ranking_login));
							return;
						}
						// The position indexes friendListAdapter, the adapter the search watcher
						// put on this list.
						Friend info = (Friend) friendListAdapter
								.getItem(position);
						String chatUserId = info.getJid();
						String zttid = JidUtil.getZttidStr(chatUserId);
						int chatType = JidUtil.getChatType(chatUserId);
						ChatActivity.show(QunListActivity.this, zttid,
								chatType, info.getNickname(), info
										.getHeadimgurl());

					}
				});
		edSearchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text brings back the grouped list and hides the result list.
				if (TextUtils.isEmpty(s)) {
					imSearchIcon.setClickable(false);
					imSearchIcon.setImageResource(R.drawable.ztt_search);
					refresh_view.setVisibility(View.VISIBLE);
					searchFriendListView.setVisibility(View.GONE);
				} else {
					// Only the last character is checked, so a quote in the middle stays. setText
					// runs this callback again with the shorter text, and return stops this pass.
					// For example, typing ab' rewrites the field to ab, and the second pass
					// searches "ab".
					char end = s.charAt(s.length() - 1);
					if (end == '\'' || end == '"') {
						edSearchKey.setText(s.subSequence(0, s.length() - 1));
						// setText moves the cursor to the start, so it is put back at the end.
						edSearchKey.setSelection(edSearchKey.getText()
								.toString().length());
						return;
					}
					imSearchIcon.setImageResource(R.drawable.ztt_input_del_icon);
					imSearchIcon.setClickable(true);
					// The clear icon empties the field, which sends the watcher down the empty
					// branch and brings the grouped list back.
					imSearchIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							edSearchKey.setText("");
						}
					});
					refresh_view.setVisibility(View.GONE);
					searchFriendListView.setVisibility(View.VISIBLE);

					searchFriendList = new ArrayList<Friend>();
					obtainSearchFriends(searchFriendList, edSearchKey.getText()
							.toString());

					if (friendListAdapter == null) {
						friendListAdapter = new PersonalFriendAdapter(
								QunListActivity.this, searchFriendList);
						searchFriendListView.setAdapter(friendListAdapter);
					} else {
						friendListAdapter.updateAllFriendList(searchFriendList);
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		refresh_view = (PullToRefreshLayout) findViewById(R.id.friend_refresh_view);
		// Each pull restarts paging from page 0 and re-downloads from the saved max version time.
		refresh_view
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshPageIndex = 0;
						refreshFriendList();
					}
				});
		friendListView = (PinnedHeaderExpandableListView) findViewById(R.id.exFriendListView);
		friendListView.setVisibility(View.VISIBLE);
		// Inflated with no parent and handed to the list as its pinned group header.
		View groupHeadView = View.inflate(this, R.layout.ztt_friend_head_view,
				null);
		friendListView.setHeaderView(groupHeadView);
		// A null indicator removes the default expand arrows.
		friendListView.setGroupIndicator(null);
		friendListView.setOnGroupExpandListener(groupExpandListener);
		friendListView.setOnGroupCollapseListener(groupCollapseListener);
		friendListView.setOnChildClickListener(childClickListener);
		friendListView.setOnItemLongClickListener(itemLongClickListener);
		FriendApi.remote_obtainFriendGroupList(this,
				new XUtilsCallBackListener<FriendGroupInfo>(
						FriendGroupInfo.class) {
					@Override
					public void refreshUI(HttpResult<FriendGroupInfo> result) {
						if (result != null) {
							new DepartDB().addDepartBatch(result.rows);
							obtainFriendDatas();
						}
					}
				});
		// Builds the list from local data at once, without waiting for the department request.
		obtainFriendDatas();
		constatebg = (LinearLayout) findViewById(R.id.constatebg);
		showConnectionTip();

	}

	private void hideConnectionTip() {

		// The banner is hidden only once ConnectUtils reports a connection; otherwise it stays as
		// it is.
		if (ConnectUtils.IsConnection(this)) {
			constatebg.setVisibility(View.GONE);
		}
	}

	private void obtainSearchFriends(ArrayList<Friend> result, String searchKey) {
		// Adds the database matches for the keyword to the caller's list instead of returning a
		// new one.
		ArrayList<Friend> temp = new ChatProviderDB(this)
				.queryFriendByKeyword(searchKey);
		result.addAll(temp);
	}

	private void initTitleBar() {
		windowView = (WindowView) findViewById(R.id.windowView);
		// The badge shows 1 while a friend request is flagged as pending, otherwise 0.
		if (SharedPrefs.hasAddFriendRequest()) {
			windowView.setTipNum(1);
		} else {
			windowView.setTipNum(0);
		}
		windowView.setTitle(R.string.radio_main_contactlist);
		windowView.setRightButtonVisibility(View.VISIBLE);
		windowView.setRightButtonSelector(R.drawable.ztt_add_friend_selector);
		windowView.setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the add-friend screen needs a login. The badge and the stored flag are
				// cleared first, so the pending request counts as seen.
				if (!LocalStore.getInstance().isLogin(QunListActivity.this)) {
					new DialogUtil(QunListActivity.this)
							.showLoginDialog(
									null,
									getString(R.string.dialog_content_ranking_login));
					return;
				}
				windowView.setTipNum(0);
				SharedPrefs.setHasAddFriendRequest(false);
				Intent intent = new Intent(QunListActivity.this,
						AddFriendActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		windowView.showSearchLayout();
		// Repeats the edSearchKey logic for the title-bar search box, but strips a trailing quote
		// only from its local copy. For example, ab' is searched as "ab" and the field keeps the
		// quote.
		windowView.setSearchClickListener(new WindowView.OnSearchListener() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (TextUtils.isEmpty(s)) {
					imSearchIcon.setClickable(false);
					imSearchIcon.setImageResource(R.drawable.ztt_search);
					refresh_view.setVisibility(View.VISIBLE);
					searchFriendListView.setVisibility(View.GONE);
				} else {
					char end = s.charAt(s.length() - 1);
					if (end == '\'' || end == '"') {
						s = s.subSequence(0, s.length() - 1);
					}
					imSearchIcon.setImageResource(R.drawable.ztt_input_del_icon);
					imSearchIcon.setClickable(true);
					imSearchIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							edSearchKey.setText("");
						}
					});
					refresh_view.setVisibility(View.GONE);
					searchFriendListView.setVisibility(View.VISIBLE);

					searchFriendList = new ArrayList<Friend>();
					obtainSearchFriends(searchFriendList, s.toString());
					if (friendListAdapter == null) {
						friendListAdapter = new PersonalFriendAdapter(
								QunListActivity.this, searchFriendList);
						searchFriendListView.setAdapter(friendListAdapter);
					} else {
						friendListAdapter.updateAllFriendList(searchFriendList);
					}
				}

			}

			@Override
			public void onSearchClick(View v, CharSequence searchContent) {

			}
		});
	}

	/***
	 * 刷新好友列表
	 */
	private void refreshFriendList() {
		// Only users who are not the personal type page through server updates; personal users end
		// the refresh at once with status 0 after the banner check.
		if (!LocalStore.getInstance().isPersonalUsreType(
				MyApplication.getContext())) {
			// The progress dialog is suppressed because the pull-to-refresh animation already
			// shows progress.
			refreshFriendListCallBackListener.setShowDialog(false);
			FriendApi.updateFriendList(this, refreshPageIndex, "",
					SharedPrefs.getMaxVersionTime(),
					refreshFriendListCallBackListener);
		} else {
			hideConnectionTip();
			refresh_view.refreshFinish(0);
		}
	}

	/**
	 * Handles each page of the refresh. On failure it rebuilds the list from local data, ends the
	 * refresh with status 1 and shows the banner if offline.
	 */
	private ZttCallBackListener<FriendMemberInfo, MaxVersionTime> refreshFriendListCallBackListener = new ZttCallBackListener<FriendMemberInfo, MaxVersionTime>(
			FriendMemberInfo.class, MaxVersionTime.class) {
		@Override
		public void doFaild(int errCode) {
			obtainFriendDatas();
			refresh_view.refreshFinish(1);
			showConnectionTip();
		}

		@Override
		public void refreshUI(ZttResult<FriendMemberInfo, MaxVersionTime> result) {

			// Only rescode 10000 is handled as a page of data. Any other code ends the refresh
			// with refreshFinish(1).
			if (result != null && result.rescode == ResponseUtil.HTTP_SUCCESS) {
				// Raised before the checks below, so a follow-up call asks for the next page.
				refreshPageIndex++;
				ArrayList<FriendMemberInfo> infos = result.rows;
				if (infos != null && !infos.isEmpty()) {
					// The max version time is saved only from a page that has rows, and the next
					// request sends it.
					SharedPrefs.setMaxVersionTime(result.data.getMaxvertime());
					new RosterDb().updateFriendMemberBatch(infos);
				}
				// A page with fewer than 100 rows ends the paging. For example, 100 rows request
				// page 1 next, while 37 rows rebuild the list and end the refresh with 0.
				if (infos == null || infos.size() < 100 || infos.isEmpty()) {
					obtainFriendDatas();
					refresh_view.refreshFinish(0);
				} else {
					refreshFriendList();
				}
			} else {
				refresh_view.refreshFinish(1);
			}
			hideConnectionTip();
		}
	};

	@Override
	public void onResume() {
		// Refreshes last-chat text every time the screen comes back, then joins FriendLoader;
		// onDestroy leaves it.
		super.onResume();
		updateRecentChatRecords();
		FriendLoader.getInstance().addLoaderBackListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterAddFriendRequestReceiver();
		FriendLoader.getInstance().removeLoaderBackListener(this);
	}

	/**
	 * 更新指定会话的最近聊天记录
	 */
	public void updateChatRecord(String jid, String last_chat) {
		// Needs the adapter to exist, which means obtainFriendDatas must have run first.
		friendExpendListAdapter.updateChatRecord(jid, last_chat);
	}

	public void updateRecentChatRecords() {
		// Does nothing until obtainFriendDatas has created the adapter.
		if (friendExpendListAdapter != null) {
			friendExpendListAdapter.updateGroupFriendChatRecord();
		}
	}

	/***
	 * 获取好友列表
	 */
	private void obtainFriendDatas() {
		// Any exception is only printed, so a failed rebuild leaves the list as it was.
		try {
			// Starts the background roster read and the icon fetch that follows it; its results
			// reach the adapter later through myFriendsHandler.
			obtinMyFriendList();
			ChatService.getInstence().sendRoomsRequest();
			if (friendExpendListAdapter == null) {
				// Only the first call creates the adapter and expands a starting group: group 1
				// when logged out, or group 0 with setGroupClickStatus when logged in. Later calls
				// only refresh the data.
				friendExpendListAdapter = new PinnedHeaderExpandableAdapter(
						QunListActivity.this, friendListView);
				friendListView.setAdapter(friendExpendListAdapter);
				if (!LocalStore.getInstance().isLogin(QunListActivity.this)) {
					// Expanding goes through groupExpandListener, which also records
					// lastExpandPosition.
					friendListView.expandGroup(1);
				} else {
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

	/**
	 * 更新好友头像
	 */
	private XUtilsCallBackListener<FriendBaseInfo> myFriendBackListener = new XUtilsCallBackListener<FriendBaseInfo>(
			FriendBaseInfo.class) {
		@Override
		public void doFaild(int errCode) {
			showConnectionTip();
		}

		@Override
		public void refreshUI(HttpResult<FriendBaseInfo> result) {
			ArrayList<FriendBaseInfo> infos = result.rows;
			if (infos != null && !infos.isEmpty()) {
				ArrayList<FriendMemberInfo> friends = new ArrayList<FriendMemberInfo>();
				FriendMemberInfo info = null;
				for (FriendBaseInfo base : infos) {
					info = new FriendMemberInfo();
					friends.add(info);
					info.setNickname(base.getNickname());
					// A zttid that is not numeric throws NumberFormatException here, and the rest
					// of refreshUI is skipped.
					info.setZttid(Long.parseLong(base.getZttid()));
					info.setHeadimgurl(base.getHeadimgurl());
					info.setFtype(base.getFtype());
					info.setDepartment(getString(R.string.ztt_my_friends));
					info.setJid(JidUtil.getJid(base.getZttid()));
				}
				if (!friends.isEmpty()) {
					RosterDb rosterDb = new RosterDb();
					rosterDb.updateFriendBatchByGroupName(friends,
							getString(R.string.ztt_my_friends));
					// The adapter is updated through the handler only after the database write
					// above.
					Message msg = Message.obtain();
					msg.obj = friends;
					myFriendsHandler.sendMessage(msg);
				}
			}
			hideConnectionTip();
		}
	};

	/**
	 * 获取我的好友信息
	 */
	private void obtinMyFriendList() {
		// Built on the calling thread, so this method must be called from a thread with a Looper,
		// and handleMessage runs there.
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				List<RosterEntry> entries = (List<RosterEntry>) msg.obj;
				if (null != entries && !entries.isEmpty()) {
					List<String> zttids = new ArrayList<String>();
					for (RosterEntry entry : entries) {
						// The part before "@" is used as the zttid, so "123@host" gives "123".
						// Entries without "@" are skipped.
						if (entry.getUser().indexOf("@") != -1) {
							zttids.add(entry.getUser().substring(0, entry
									.getUser().indexOf("@")));
						}
					}
					FriendApi.obtainFriendIconList(QunListActivity.this,
							zttids, myFriendBackListener);
				}
			}
		};
		new Thread() {
			public void run() {
				List<RosterEntry> entries = ChatService.getInstence()
						.getBothEntries();
				// Nothing is posted for a null or empty roster, so no icon request is made.
				if (entries != null && !entries.isEmpty()) {
					Message msg = Message.obtain();
					msg.obj = entries;
					h.sendMessage(msg);
				}
			}
		}.start();
	}

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView arg0, View arg1,
				int groupPosition, int childPosition, long arg4) {

			// Without a login the login dialog is shown instead of the chat.
			if (!LocalStore.getInstance().isLogin(QunListActivity.this)) {
				new DialogUtil(QunListActivity.this).showLoginDialog(null,
						getString(R.string.dialog_content_ranking_login));
				return false;
			}
			FriendMemberInfo info = friendExpendListAdapter
					.getChild(groupPosition, childPosition);
			String chatUserId = info.getJid();
			String zttid = JidUtil.getZttidStr(chatUserId);
			int chatType = JidUtil.getChatType(chatUserId);
			ChatActivity.show(QunListActivity.this, zttid, chatType,
					info.getNickname(), info.getHeadimgurl());
			// Runs right after the chat is launched so the rows pick up the latest chat text.
			friendExpendListAdapter.updateGroupFriendChatRecord();
			return false;
		}
	};

	/***
	 * 长按监听
	 */
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		private int groupPosition, childPosition;
		private ExpandGroup expGroup;
		private FriendMemberInfo friendMemberInfo;
		private String deptName;
		private Dialog dialog;

		// Item 0 is always "open". Item 1 is "quit group" only for a conference jid in the groups
		// section, and "delete" in every other case.
		private ArrayList<String> getMenuList() {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add(getString(R.string.ztt_str_open));
			String jid = friendMemberInfo.getJid();
			if (jid.contains("conference")
					&& deptName
							.equals(getString(R.string.ztt_my_groups)/* 群 */)) {
				menuList.add(getString(R.string.ztt_str_quit_group));
			}
			else {
				menuList.add(getString(R.string.ztt_str_del));
			}
			return menuList;
		}

		private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long arg) {
				// The dialog is closed before the chosen action runs.
				dialog.dismiss();
				switch (pos) {
				case 0:
					String chatUserId = friendMemberInfo.getJid();
					// 聊天id
					String zttid = JidUtil.getZttidStr(chatUserId);
					// 聊天类型
					String chatType = TextUtils.isEmpty(chatUserId) ? String
							.valueOf(1) : chatUserId.contains("conference") ? String
							.valueOf(0) : String.valueOf(1);

					Intent intent = new Intent(QunListActivity.this,
							ChatActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("zttid", zttid);
					intent.putExtra("chatType", Integer.parseInt(chatType));
					intent.putExtra("name", friendMemberInfo.getNickname());
					intent.putExtra("userIcon",
							friendMemberInfo.getHeadimgurl());
					startActivity(intent);
					break;
				case 1:
					// The second item can mean quit or delete, so the choice is read from the text
					// shown on the row.
					TextView tvTitle = (TextView) view
							.findViewById(R.id.menuName);
					if (tvTitle.getText().toString()
							.equals(getString(R.string.ztt_str_quit_group)/* "退群" */)) {
						if (deptName
								.equals(getString(R.string.ztt_my_groups)/* 群 */)) {
							boolean reuslt = quitGroupListener
									.delFriend(friendMemberInfo.getJid());
							if (!reuslt) {
								ToastUtil
										.showShort(
												QunListActivity.this,
												R.string.ztt_str_quiit_group_failed/* 退出群聊失败 */);
							} else {
								new ChatProviderDB(QunListActivity.this)
										.deleteChatsEntryFromDB(friendMemberInfo
												.getJid());
								friendExpendListAdapter.delFriend(
										groupPosition, childPosition);
							}
						}
						else if (deptName
								.equals(getString(R.string.ztt_recent_chat))) {
							new ChatProviderDB(QunListActivity.this)
									.deleteChatsEntryFromDB(friendMemberInfo
											.getJid());
							friendExpendListAdapter.delFriend(groupPosition,
									childPosition);
						}
					} else {
						// Rows with ftype 1 cannot be deleted: a toast is shown and nothing else
						// happens.
						if (friendMemberInfo.getFtype() == 1) {
							ToastUtil
									.showShort(
											QunListActivity.this,
											R.string.ztt_str_customer_service_cannot_del/*
																									 * 不能删除客户
																									 * 服务
																									 * !
																									 */);
							return;
						}
						if (deptName
								.equals(getString(R.string.ztt_my_friends)/* 好友 */)) {
							boolean reuslt = delFriendListener
									.delFriend(friendMemberInfo.getJid());
							if (reuslt) {
								// Chat entries are removed by a jid rebuilt from the zttid, not by
								// the stored jid.
								new ChatProviderDB(QunListActivity.this)
										.deleteChatsEntryFromDB(JidUtil
												.getJid(friendMemberInfo.getZttid()));
								friendExpendListAdapter.delFriend(
										groupPosition, childPosition);
							} else {
								ToastUtil
										.showShort(
												QunListActivity.this,
												R.string.ztt_str_del_friend_failed/*
																							 * 删除好友失败
																							 */);
							}
						} else if (deptName
								.equals(getString(R.string.ztt_recent_chat)/* 最近聊天 */)) {
							// Deleting from recent chats removes only the stored chat entries; the
							// roster is left alone.
							new ChatProviderDB(QunListActivity.this)
									.deleteChatsEntryFromDB(friendMemberInfo
											.getJid());
							friendExpendListAdapter.delFriend(groupPosition,
									childPosition);
						}
					}
					break;
				
				}
			}
		};

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long itemId) {
			// The adapter must tag every row. Header rows are not child rows, so they skip the
			// menu.
			boolean isChild = (Boolean) view.getTag(R.id.is_child_item);
			if (isChild) {
				groupPosition = (Integer) view.getTag(R.id.group_position);
				childPosition = (Integer) view.getTag(R.id.child_position);
				expGroup = friendExpendListAdapter
						.getGroup(groupPosition);
				friendMemberInfo = friendExpendListAdapter
						.getChild(groupPosition, childPosition);
				deptName = expGroup.getDeptname();
				ZttUtils.println("deptName:" + deptName + ",groupPosition:"
						+ groupPosition);
				// Only the recent chats, groups and friends sections get the menu; a long press in
				// any other section opens the chat directly.
				if (deptName
						.equals(getString(R.string.ztt_recent_chat)/* 最近聊天 */)
						|| deptName
								.equals(getString(R.string.ztt_my_groups)/* 群 */)
						|| deptName
								.equals(getString(R.string.ztt_my_friends)/* 好友 */)) {
					DialogUtil dialogUtil = new DialogUtil(QunListActivity.this);
					ArrayList<String> menuList = getMenuList();
					ZttUtils.println("deptName:" + menuList);
					dialog = dialogUtil.showMenuDialog(menuList,
							itemClickListener);
					dialog.show();
				} else {
					String chatUserId = friendMemberInfo.getJid();
					// 聊天id
					String zttid = JidUtil.getZttidStr(chatUserId);
					// 聊天类型
					String chatType = TextUtils.isEmpty(chatUserId) ? String
							.valueOf(1) : chatUserId.contains("conference") ? String
							.valueOf(0) : String.valueOf(1);

					Intent intent = new Intent(QunListActivity.this,
							ChatActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("zttid", zttid);
					intent.putExtra("chatType", Integer.parseInt(chatType));
					intent.putExtra("name", friendMemberInfo.getNickname());
					intent.putExtra("userIcon",
							friendMemberInfo.getHeadimgurl());
					startActivity(intent);
				}
			}
			// A long press on a child row is consumed, so no child click follows it.
			return isChild;
		}
	};

	private void registerAddFriendRequestReceiver() {
		// One receiver handles all four actions; onReceive tells them apart.
		addFriendRequestReceiver = new FriendRequestReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_add_friend_request");
		filter.addAction("action_update_my_group");
		filter.addAction("action_add_new_friend_request");
		filter.addAction("action_update_group_name_request");
		registerReceiver(addFriendRequestReceiver, filter);
	}

	private void unregisterAddFriendRequestReceiver() {
		unregisterReceiver(addFriendRequestReceiver);
		// Cleared so the field no longer points at an unregistered receiver.
		addFriendRequestReceiver = null;
	}

	private void showConnectionTip() {
		// Shown only while ConnectUtils reports no connection; hideConnectionTip hides it again.
		if (!ConnectUtils.IsConnection(this))
			constatebg.setVisibility(View.VISIBLE);
	}

	@Override
	public void LoaderBack(boolean isLoadFriendListUpdate,
			boolean isConnect, int responseCode) {
		// A reported friend-list update rebuilds the list, and the connection flag then picks the
		// banner state.
		if (isLoadFriendListUpdate) {
			obtainFriendDatas();
		}
		if (isConnect) {
			hideConnectionTip();
		} else {
			showConnectionTip();
		}
	}

	private class FriendRequestReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A new friend request sets the title-bar badge to 1.
			if (action.equals("action_add_friend_request")) {
				windowView.setTipNum(1);
			} else if (action.equals("action_update_my_group")) {
				// Reloads the groups section from RosterDb and attaches the last chat text. Unlike
				// myFriendsHandler, a missing record keeps the stored deptother instead of
				// becoming "".
				if (friendExpendListAdapter != null) {
					RosterDb db = new RosterDb();
					ArrayList<FriendMemberInfo> friendList = db
							.getFriendList(getString(R.string.ztt_my_groups)/* 群 */);
					ArrayList<String> chatUserIds = new ArrayList<String>();
					for (FriendMemberInfo friend : friendList) {
						chatUserIds.add(friend.getJid());
					}
					HashMap<String, String> chatRecords = new ChatProviderDB(
							QunListActivity.this)
							.getChatRecords(chatUserIds);
					for (FriendMemberInfo info : friendList) {
						String note = chatRecords.get(info.getJid());
						if (TextUtils.isEmpty(note)) {
							note = info.getDeptother();
						}
						info.setDeptother(note);
					}
					friendExpendListAdapter.updateFriendList(
							getString(R.string.ztt_my_groups)/* 群 */,
							friendList);
				}
			} else if (action
					.equals("action_add_new_friend_request")) {
				// A new friend restarts the roster read and icon fetch without rebuilding the
				// adapter.
				obtinMyFriendList();
			} else if (action.equals("action_update_group_name_request")) {
				// Renames the group given by the jid extra to the groupName extra.
				friendExpendListAdapter.updateGroupName(
						intent.getStringExtra("groupName"),
						intent.getStringExtra("jid"));
			}
		}
	}

	public static void show(Context context) {
		// Starts the screen with no extras or flags.
		Intent intent = new Intent(context, QunListActivity.class);
		context.startActivity(intent);
	}
}
