/*
 * Keeps one XMPP session alive through a SmackImpl and routes what it receives into the local
 * chat, friend and roster stores. Login runs on a background thread and posts state changes back
 * to the main handler, which records them in mConnectedState and passes them to the registered
 * status callback. A failed connection arms an alarm whose delay doubles on each failure, and the
 * alarm receiver logs in again. Incoming messages, presence, roster changes and receipts arrive
 * through the listener set in getSmackImpl and end up as DB rows and app broadcasts. Activities
 * bind to reach the instance and call the send, roster and group-chat methods, most of which
 * dereference mSmackable and so rely on a login having created it.
 */
package com.torrabex.app.sc.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.response.FriendBaseInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.LogUtil;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.broadcasts.ChatBroadcastReceiver;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.smack.SmackImpl;
import com.torrabex.app.sc.util.HttpFile;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.NetUtil;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sc.util.XMPPHelper;
import com.torrabex.app.sc.util.ZttMsgUtils;
import com.torrabex.app.shared.prefs.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.MUCUser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a started and bound service. It is registered in onCreate as a network-change handler
 * with ChatBroadcastReceiver and as an activity pause/resume handler with BaseActivity, and both
 * registrations are removed in onDestroy.
 */
public class ChatService extends BaseService implements ChatBroadcastReceiver.EventHandler,
		BaseActivity.BackPressHandler {

	/**
	 * Reason strings passed to connectionFailed and on to the status callback; LOGOUT is the one
	 * reason that cancels the reconnect alarm without notifying anyone.
	 */
	public static final String LOGOUT = "logout";
	public static final String LOGIN_FAILED = "login failed";
	public static final String DISCONNECTED_WITHOUT_WARNING = "disconnected without warning";
	private static final String TAG = "ChatService";
	private static final String RECONNECT_ALARM = "com.torrabex.app.sc.RECONNECT_ALARM";
	public static final String NETWORK_ERROR = "network error";
	/**
	 * Values held in mConnectedState and reported through
	 * IConnectionStatusCallback.connectionStatusChanged.
	 */
	public static final int DISCONNECTED = -1;
	public static final int CONNECTED = 0;
	public static final int CONNECTING = 1;

	/**
	 * Reconnect delays in seconds. The delay starts at 5 and doubles after each scheduled retry,
	 * capped at 600: 5, 10, 20, 40, 80, 160, 320, 600, 600 and so on. connectionScuessed resets it
	 * to 5.
	 */
	private static final int RECONNECT_AFTER = 5;
	private static final int RECONNECT_MAXIMUM = 10 * 60;
	/**
	 * Set in onCreate and returned by getInstence, so code outside the binder can reach the
	 * running service.
	 */
	private static ChatService chatService;
	private static MediaPlayer mp;
	/**
	 * Root directory for downloaded files; recvFile appends the remote name to it and
	 * isInsideRecvRoot checks that the result stays under it.
	 */
	public static String RECV_FILE_ROOT_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/chat/recv/file/";

	/**
	 * True when the current binding came with the LOGIN action. connectionFailed then stops after
	 * notifying the callback, so a failed explicit login reports its error instead of scheduling
	 * an automatic retry.
	 */
	private boolean mIsFirstLoginAction;

	private SmackImpl mSmackable;
	/**
	 * Non-null while a login thread is running. Login(account, password) refuses to start a second
	 * one, and the thread clears this field in its finally block.
	 */
	private Thread mConnectingThread;

	private IBinder mBinder = new ChatBinder();
	private IConnectionStatusCallback mConnectionStatusCallback;
	private int mConnectedState = DISCONNECTED;
	private Handler mMainHandler = new Handler();

	private int mReconnectTimeout = RECONNECT_AFTER;

	/**
	 * Broadcast intent for the reconnect alarm. onCreate limits it to this package before wrapping
	 * it in mPAlarmIntent, and the same PendingIntent is used both to set and to cancel the alarm.
	 */
	private Intent mAlarmIntent = new Intent(RECONNECT_ALARM);
	private PendingIntent mPAlarmIntent;
	private BroadcastReceiver mAlarmReceiver = new ReconnectAlarmReceiver();
	/**
	 * Data strings of the intents clients are currently bound with. notice checks whether the
	 * sender's id is among them to pick the last argument of notifyClient.
	 */
	private HashSet<String> mIsBoundTo = new HashSet<String>();
	private ChatProviderDB chatdb;

	private ActivityManager mActivityManager;
	private String mPackageName;

	public class ChatBinder extends Binder {
		public ChatService getService() {
			return ChatService.this;
		}
	}

	/**
	 * Handles the reconnect alarm. It logs in again only if the "reconnect" preference is on
	 * (default true) and the state is still DISCONNECTED, so an alarm that fires while connected
	 * or while a login is in progress does nothing.
	 */
	private class ReconnectAlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent i) {
			LogUtil.d(TAG, "Alarm received.");
			if (!PrefUtils.getPrefBoolean(ChatService.this,
					"reconnect", true)) {
				return;
			}

			if (mConnectedState != DISCONNECTED) {
				LogUtil.d(TAG,
						"Reconnect attempt aborted: we are connected again!");
				return;
			}
			Login();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.i(TAG, "[SERVICE] onBind");
		// Each binding may carry a chat URI as its data; it is tracked until onUnbind removes it.
		String chatURI = intent.getDataString();
		if (chatURI != null) {
			mIsBoundTo.add(chatURI);
		}
		if (!TextUtils.isEmpty(intent.getAction())
				&& TextUtils.equals(intent.getAction(),
						"com.torrabex.app.sc.action.LOGIN")) {
			mIsFirstLoginAction = true;
		} else {
			mIsFirstLoginAction = false;
		}
		// Return our plumbing to the Activity
		return mBinder;
	}

	/**
	 * A BOOT_COMPLETED action starts a login. Any pending monitorStatus run is removed before a
	 * new one is posted one second later, so repeated start commands leave only one run queued.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getAction() != null) {
			if (TextUtils.equals(intent.getAction(),
					"com.torrabex.app.sc.action.BOOT_COMPLETED")) {
				Login();
			}
		}
		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		mMainHandler.removeCallbacks(monitorStatus);
		mMainHandler.postDelayed(monitorStatus, 1000);
		return START_STICKY;
	}

	/**
	 * Returning true makes the system call onRebind rather than onBind when a client binds again,
	 * and onRebind repeats the bookkeeping of onBind.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		String chatURI = intent.getDataString();
		if (chatURI != null) {
			mIsBoundTo.remove(chatURI);
		}
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		String chatURI = intent.getDataString();
		if (chatURI != null) {
			mIsBoundTo.add(chatURI);
		}
		if (!TextUtils.isEmpty(intent.getAction())
				&& TextUtils.equals(intent.getAction(),
						"com.torrabex.app.sc.action.LOGIN")) {
			mIsFirstLoginAction = true;
		} else {
			mIsFirstLoginAction = false;
		}
	}

	public static ChatService getInstence() {
		return chatService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ChatBroadcastReceiver.mListeners.add(this);
		BaseActivity.mListeners.add(this);
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mPackageName = getPackageName();

		// The alarm receiver is registered here and unregistered in onDestroy, so alarms only act
		// while the service exists.
		// explicit to this app: API 34 refuses a mutable PendingIntent on an implicit intent and a
		// receiver registered without an export flag
		mAlarmIntent.setPackage(getPackageName());
		mPAlarmIntent = PendingIntent.getBroadcast(this, 0, mAlarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		// From Android 13 a dynamically registered receiver must state whether it is exported;
		// older versions take the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mAlarmReceiver, new IntentFilter(RECONNECT_ALARM), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mAlarmReceiver, new IntentFilter(RECONNECT_ALARM));
		}
		chatdb = new ChatProviderDB(ChatService.this);
		chatService = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ChatBroadcastReceiver.mListeners.remove(this);
		BaseActivity.mListeners.remove(this);

		((AlarmManager) getSystemService(ALARM_SERVICE))
				.cancel(mPAlarmIntent);
		// The receiver is unregistered after the alarm is cancelled. logout then ends the session
		// and calls connectionFailed(LOGOUT), which cancels the alarm once more.
		unregisterReceiver(mAlarmReceiver);
		logout();
	}

	@Override
	public void onNetChange() {
		// A network state of 0 is handled as a network error: connectionFailed records
		// DISCONNECTED and cancels the alarm rather than scheduling a retry.
		if (NetUtil.getNetworkState(this) == 0) {
			connectionFailed(NETWORK_ERROR);
			return;
		}
		// The stored account and password are only checked for presence here; Login itself reads
		// the id and token from ZttUtils.
		if (!isAuthenticated()) {
			String account = PrefUtils.getAccount(this);
			String password = PrefUtils.getPassword(this);
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				return;
			}
			if (!PrefUtils.getPrefBoolean(this, "reconnect", true)) {
				return;
			}
			Login();
		}
	}

	@Override
	public void activityOnPause() {
		LogUtil.i(TAG, "activity onPause ...");
		// Pausing an activity checks the foreground state one second later, giving a following
		// activity time to reach the top; resuming checks it right away.
		mMainHandler.postDelayed(monitorStatus, 1000);
	}

	@Override
	public void activityOnResume() {
		LogUtil.i(TAG, "activity onResume ...");
		mMainHandler.post(monitorStatus);
	}

	/**
	 * The checks run in a fixed order. LOGOUT cancels the alarm silently. Otherwise the callback
	 * hears the reason, and an explicit login stops there. With no network or no stored
	 * credentials there is no retry. If the "reconnect" preference is on, a retry is scheduled;
	 * otherwise the alarm is cancelled.
	 */
	private void connectionFailed(String reason) {
		LogUtil.i(TAG, "connectionFailed: " + reason);
		mConnectedState = DISCONNECTED;
		if (TextUtils.equals(reason, LOGOUT)) {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(mPAlarmIntent);
			return;
		}

		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(mConnectedState,
					reason);
			if (mIsFirstLoginAction) {
				return;
			}
		}
		if (NetUtil.getNetworkState(this) == 0) {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(mPAlarmIntent);
			return;
		}

		String account = PrefUtils.getAccount(this);
		String password = PrefUtils.getPassword(this);
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			LogUtil.d(TAG, "account = null || password = null");
			return;
		}
		if (PrefUtils.getPrefBoolean(this, "reconnect", true)) {
			LogUtil.d(TAG, "connectionFailed(): registering reconnect in "
					+ mReconnectTimeout + "s");
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			// With mReconnectTimeout at 20 the alarm fires 20000 ms from now, and the next failure
			// will wait 40 s.
			alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ mReconnectTimeout * 1000, mPAlarmIntent);
			mReconnectTimeout = mReconnectTimeout * 2;
			if (mReconnectTimeout > RECONNECT_MAXIMUM) {
				mReconnectTimeout = RECONNECT_MAXIMUM;
			}
		} else {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(mPAlarmIntent);
		}
	}

	/**
	 * 重连
	 */
	public void Login() {
		// The automatic reconnect path uses the id and token from ZttUtils. If either is empty it
		// returns without changing any state.
		String account = ZttUtils.getZttid(this);
		String password = ZttUtils.getToken(this);
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			LogUtil.d(TAG, "account = null || password = null");
			return;
		}
		Login(account, password);
	}

	/**
	 * 登陆
	 * 
	 * @param account
	 * @param password
	 */
	private void Login(final String account, final String password) {
		// With no network it reports NETWORK_ERROR at once, which cancels the alarm, so no retry
		// happens until onNetChange sees the network again.
		if (NetUtil.getNetworkState(this) == 0) {
			connectionFailed(NETWORK_ERROR);
			return;
		}

		if (mConnectingThread != null) {
			LogUtil.i(TAG, "a connection is still goign on!");
			return;
		}
		// All connection work happens on this thread. Results reach the main thread only through
		// the post* methods, so mConnectedState and the callback are always updated on the main
		// handler.
		mConnectingThread = new Thread() {
			@Override
			public void run() {
				try {
					postConnecting();
					// Creates or reuses mSmackable and attaches the listener before login, so
					// packets that arrive during login already have a handler.
					getSmackImpl();
					if (mSmackable.login(account, password)) {
						postConnectionScuessed();
					} else {
						postConnectionFailed(LOGIN_FAILED);
					}
				} catch (Exception e) {
					// all other exceptions!
					String message = e.getLocalizedMessage();

					// A failure with a cause produces a two-line reason, for example "connection
					// refused" followed by the cause's message on the next line.
					if (e.getCause() != null) {
						message += "\n" + e.getCause().getLocalizedMessage();
					}
					postConnectionFailed(message);
					LogUtil.i(TAG, "Login.Thread.XMPPException in doConnect():"
							+ e.getLocalizedMessage());
					e.printStackTrace();
				} finally {
					// Clearing the field here lets the next Login start a new thread whether this
					// attempt succeeded, failed or threw.
					if (mConnectingThread != null) {
						synchronized (mConnectingThread) {
							mConnectingThread = null;
						}
					}
				}
			}
		};
		mConnectingThread.start();
		return;
	}

	public boolean logout() {
		boolean isLogout = false;
		// Interrupts a running login and waits at most 50 ms for it, then drops the reference so a
		// later Login can start a new thread.
		if (mConnectingThread != null) {
			synchronized (mConnectingThread) {
				try {
					mConnectingThread.interrupt();
					mConnectingThread.join(50);
				} catch (InterruptedException e) {
					LogUtil.e(TAG, "doDisconnect: failed catching connecting thread");
				} finally {
					mConnectingThread = null;
				}
			}
		}
		if (mSmackable != null) {
			ZttUtils.println("logout 1");
			// The return value of logout is whatever SmackImpl.logout reports. It is false when no
			// session object existed.
			isLogout = mSmackable.logout();
			mSmackable = null;
		}
		// Marks the state DISCONNECTED and cancels the reconnect alarm; the status callback is not
		// told about a logout.
		connectionFailed(LOGOUT);
		return isLogout;
	}

	/**
	 * Public so that SmackImpl can report failures from its own threads; the work is moved to the
	 * main thread before it touches any state.
	 */
	public void postConnectionFailed(final String reason) {
		mMainHandler.post(new Runnable() {
			public void run() {
				ChatService.this.connectionFailed(reason);
			}
		});
	}

	private void connecting() {
		mConnectedState = CONNECTING;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(CONNECTING, "");
		}
	}

	/**
	 * A successful login resets the backoff, so the next failure retries after 5 s again.
	 */
	private void connectionScuessed() {
		mConnectedState = CONNECTED;
		mReconnectTimeout = RECONNECT_AFTER;
		if (mConnectionStatusCallback != null) {
			mConnectionStatusCallback.connectionStatusChanged(CONNECTED, "");
		}
	}

	private void postConnecting() {
		mMainHandler.post(new Runnable() {
			public void run() {
				ChatService.this.connecting();
			}
		});

	}

	private void postConnectionScuessed() {
		mMainHandler.post(new Runnable() {
			public void run() {
				ChatService.this.connectionScuessed();
			}
		});
	}

	/**
	 * Only one callback is held at a time; registering replaces the previous one.
	 */
	public void registerConnectionStatusCallback(
			IConnectionStatusCallback cb) {
		mConnectionStatusCallback = cb;
	}

	public void unRegisterConnectionStatusCallback() {
		mConnectionStatusCallback = null;
	}

	/**
	 *
	 * @param from
	 *            the JID the chat message is coming from
	 * @param message
	 *            the message contents
	 */
	public void newMessageNotice(final String from, final  String message) {
		// 通知间隔至少2s(防止大批消息通知)
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Each message posts a short-lived thread. The static isNoticing flag stays set
				// for 2 s after a notice, so a second message in that window gets no sound or
				// notification. For example, three messages within one second produce exactly one
				// notice.
				new Thread() {
					@Override
					public void run() {
						if (isNoticing)
							return;
						isNoticing = true;
						notice(from, message);
						try {
							sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						isNoticing = false;
					}
				}.start();
			}
		});
	}

	private static boolean isNoticing = false;

	/**
	 * 播放声音
	 * 
	 * @param accountRemote
	 * @param json
	 */
	public void notice(String accountRemote, String json) {
		// A preference keyed by the remote account, when true, silences the sound. The
		// notification is shown only when this app is not in the foreground. Any exception,
		// including one from a missing session, is swallowed by the outer catch.
		try {

			if (!PrefUtils.getPrefBoolean(this, accountRemote, false)) {
				playAndRelease(MediaPlayer.create(ChatService.this, R.raw.office));
			}
			// make sure we are not in the current conversation
			if (!isAppOnForeground()) {
				String tickerText = "你有新的消息";
				try {
					JSONObject jsonObject = new JSONObject(json);
					// The body is JSON with a "type" naming a MsgType. A text message's "content"
					// is Base64 text decoded for the ticker. A type name that is not a MsgType
					// throws IllegalArgumentException, which is not a JSONException, so the outer
					// catch ends the method without a notification.
					ChatProvider.MsgType type = ChatProvider.MsgType.valueOf(jsonObject
							.getString("type"));
					if (ChatProvider.MsgType.text.equals(type)) {
						tickerText = Base64.decode(jsonObject
								.getString("content"));
					} else if (ChatProvider.MsgType.voice.equals(type)) {
						tickerText = "[语音]";
					} else if (ChatProvider.MsgType.pic.equals(type)) {
						tickerText = "[图片]";
					} else if (ChatProvider.MsgType.push.equals(type)) {
						tickerText = "[系统消息]";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The last argument is true when no bound client's data string equals the sender's
				// id.
				notifyClient(accountRemote, mSmackable.getNameForJID(accountRemote),
						tickerText, !mIsBoundTo.contains(accountRemote));
			}
		} catch (Exception e) {
		}
	};

	public void acceptMulitInvite(String invitationJid, String from,
			String password) {
		joinMultiUserChat(invitationJid, password);
	}

	public void rejectionMulitInvite(String invitationJid, String from,
			String password) {
		MultiUserChat.decline(getConnection(), invitationJid, from, password);
	}

	/**
	 * 获取连接
	 * 
	 * @return
	 */
	public XMPPConnection getConnection() {
		// Returns null before the first login attempt and after logout, since both leave
		// mSmackable null.
		if (mSmackable != null) {
			return mSmackable.getXMPPConnection();
		} else {
			return null;
		}

	}

	public SmackImpl getSmackImpl() {

		// The listener is attached only when a new SmackImpl is created. An existing instance
		// keeps the listener it already has; one that logged itself out (pong timeout) is replaced.
		if (mSmackable != null && mSmackable.context != null) {
			return mSmackable;
		} else {
			mSmackable = new SmackImpl(this);
		}

		// Every method of this listener is called by SmackImpl and forwards the event to the chat
		// DB, friend DB or app broadcasts of this service.
		mSmackable.smackImplListener = new SmackImpl.ISmackImplListener() {
			private boolean isFristRoter;

			@Override
			public void presenceChanged(Presence presence) {
				LogUtil.i(TAG, "presenceChanged(" + presence.getFrom()
						+ "): " + presence);

				// The roster entry is looked up by bare JID and written to the DB. rosterChanged
				// then reports a silent disconnect if the session is no longer authenticated.
				String jabberID = XMPPHelper.getJabberID(presence.getFrom());
				RosterEntry rosterEntry = mSmackable.mRoster
						.getEntry(jabberID);

				chatdb.updateRosterEntryInDB(rosterEntry, mSmackable.mRoster);

				rosterChanged();
			}

			@Override
			public void isAuthenticated(boolean authenticationState) {
				// After authentication the offline messages queued by sendMessage are sent one by
				// one in the order getOfflineMessages returns them, and each is marked sent.
				if (authenticationState == true) {
					List<ChatProviderDB.OfflineMessage> offlineMessages = chatdb
							.getOfflineMessages();
					for (ChatProviderDB.OfflineMessage msg : offlineMessages) {
						mSmackable.sendMessage(msg);
						chatdb.OfflineMessageMarksentDB("" + msg.getId(),
								msg.getMark_sent());
					}
					rosterChanged();
				}
			}

			public void entriesDeleted(Collection<String> addresses) {
				LogUtil.i(TAG, "entriesDeleted(" + addresses + ")");
				for (String address : addresses) {
					chatdb.deleteRosterEntryFromDB(address);
				}
				rosterChanged();
			}

			public void entriesUpdated(Collection<String> addresses) {
				LogUtil.i(TAG, "entriesUpdated(" + addresses + ")");
				for (String address : addresses) {
					RosterEntry rosterEntry = mSmackable.mRoster
							.getEntry(address);
					chatdb.updateRosterEntryInDB(rosterEntry, mSmackable.mRoster);
				}
				// Roster updates also tell listeners that friend requests may have changed.
				sendBroadcast(new Intent("action_add_new_friend_request"));
				rosterChanged();
			}

			public void entriesAdded(Collection<String> addresses) {
				LogUtil.i(TAG, "entriesAdded(" + addresses + ")");
				chatdb.entriesAddedDB(addresses, mSmackable.mRoster);
				sendBroadcast(new Intent("action_add_new_friend_request"));
				if (isFristRoter) {
					isFristRoter = false;
					rosterChanged();
				}
			}

			@Override
			public void receiveMessage(Message message) {
				ZttUtils.println("--RECV:" + message.toXML());
				// Filters run in a fixed order before anything is stored: error type, messages
				// from the own id, friend-circle notices from the server, group subject changes,
				// delivery receipts, friend-request replies and carbons. Only what remains is
				// stored and announced as an incoming message.
				String account = JidUtil.getZttidStr(getConnection().getUser());
				String accountRemote = "";
				if (Message.Type.chat.equals(message.getType())) {
					accountRemote = JidUtil.getZttidStr(message.getFrom());
				} else if (Message.Type.groupchat.equals(message.getType())) {
					accountRemote = JidUtil.getZttidStrQunFrom(message
							.getFrom());
				} else if (Message.Type.error.equals(message.getType())) {
					LogUtil.e(TAG, "消息发送失败");
					return;
				}

				// The remote id comes from the sender for chat and from the room sender for
				// groupchat. For other message types it stays "", which does not equal a non-empty
				// own id, so such messages continue.
				if (account.equals(accountRemote)) {
					return;
				}

				// Messages whose sender equals the configured server address are checked for a
				// friend-circle type; one of that type only raises the friend-circle broadcast.
				if (message.getFrom().equals(
						ZttUtils.OpenfireConfig.getServer())) {
					String body = message.getBody();
					String msgType = ZttMsgUtils.getMsgType(body);
					if (!TextUtils.isEmpty(msgType)
							&& msgType.equals("friendCircle")) {
						sendFriendCircleNewMsgBroadcastReceiver();
						return;
					}
				}

				// 读取管理消息
				if (message
						.getType()
						.equals(org.jivesoftware.smack.packet.Message.Type.groupchat)
						&& message.getSubject() != null) {
					String jid = message.getFrom().split("/")[0];
					String subject = message.getSubject();
					ChatProviderDB chatdb = new ChatProviderDB(ChatService.this);
					chatdb.updateGroupNameByJid(jid, subject);
				}

				// Delivery receipts stop here; status changes for sent messages are handled in
				// onReceiptReceived.
				PacketExtension delivered = message.getExtension("received",
						"urn:xmpp:receipts");
				if (delivered != null) {
					ZttUtils.println("dr:" + delivered.toXML());
					return;
				}
				String friendName = "";
				// The display name is taken from the room for group messages and from the sender's
				// bare JID otherwise, before any carbon is unwrapped.
				if (Message.Type.groupchat.equals(message.getType()))
					friendName = new ChatProviderDB(getApplicationContext())
							.getFriendName(JidUtil.getJid(JidUtil
									.getZttidStrQunFrom(message.getFrom())));
				else {
					friendName = new ChatProviderDB(getApplicationContext())
							.getFriendName(XMPPHelper.getJabberID(message
									.getFrom()));
				}
				String body = message.getBody();
				if (body != null) {
					// sendAgreeFriend sends this same localized string, so a body matching it
					// exactly is read as acceptance of our request and the friend is stored as
					// added. The refusal string deletes the friend instead. Neither is stored as a
					// chat message.
					if (body.equals(getString(R.string.ztt_agree_your_requirement))) {
						Friend rosterItem = FriendDb.getFriendDb().updateFriend(JidUtil.getZttidStr(message.getFrom()), Friend.FRIEND_STATUS_ADDED);

						ChatProviderDB dbHelper = new ChatProviderDB(ChatService.this);

						dbHelper.addFriendToDB(rosterItem);
						return;
					} else if (body.equals(getString(R.string.ztt_refuse_your_requirement))) {
						FriendDb.getFriendDb().deleteFriend(JidUtil.getZttidStr(message.getFrom()));
						return;
					}

				}
				String sendPeerJid = "";
				// 实际处理的消息(接收到的carbon转发消息或原消息)
				Message packet = message;
				// A carbon of a received message is processed like a normal one using the
				// forwarded packet. A carbon of a message sent from another client is stored as
				// outgoing (direction 1, status 1, current time) under the recipient's bare JID,
				// and the method returns.
				Carbon cc = CarbonManager.getCarbon(message);
				if (cc != null
						&& cc.getDirection() == Carbon.Direction.received) {
					LogUtil.d(TAG, "carbon: " + cc.toXML());
					Message forwarded = (Message) cc.getForwarded()
							.getForwardedPacket();
					body = forwarded.getBody();
					packet = forwarded;
				} else if (cc != null
						&& cc.getDirection() == Carbon.Direction.sent) {
					LogUtil.d(TAG, "carbon: " + cc.toXML());
					Message forwarded = (Message) cc.getForwarded()
							.getForwardedPacket();
					body = forwarded.getBody();
					String to = forwarded.getTo();
					if (body != null) {
						String to_from = XMPPHelper.getJabberID(to);
						if (Message.Type.groupchat.equals(message.getType()))
							sendPeerJid = JidUtil
									.getJid(JidUtil
											.getZttidStrQunFrom(message.getFrom()));
						else {
							sendPeerJid = XMPPHelper.getJabberID(forwarded
									.getFrom());
						}
						ChatService.this.receiveMessage(1, to_from, body, 1, System.currentTimeMillis(),
								forwarded.getPacketID(), friendName,
								sendPeerJid);
					}
					return;
				}

				// Messages without a body, such as bare chat-state notifications, stop here.
				if (body == null) {
					return;
				}
				if (packet.getType() == Message.Type.error) {
					body = "<Error> " + body;
					return;
				}

				long time = -1;

				// getMsgTime reads the time from the packet itself, so a delayed or offline
				// message keeps its original time.
				time = XMPPHelper.getMsgTime(packet);

				String from = XMPPHelper.getJabberID(packet.getFrom());
				if (Message.Type.groupchat.equals(message.getType()))
					sendPeerJid = JidUtil.getJid(JidUtil.getZttidStrQunFrom(message
							.getFrom()));
				else {
					sendPeerJid = XMPPHelper.getJabberID(packet.getFrom());
				}
				// Direction 0 with status 0 marks a received message; receiveMessage then notifies
				// and updates the unread count.
				ChatService.this.receiveMessage(0, from, body, 0, time, packet.getPacketID(), friendName,
						sendPeerJid);
			}

			@Override
			public void rosterChanged() {
				ChatService.this.rosterChanged();
			}

			@Override
			public void postConnectionFailed(String reason) {
				ChatService.this.postConnectionFailed(reason);
			}

			@Override
			public void setStatusOffline() {
				chatdb.setStatusOffline();
			}

			@Override
			public void onSubscribeReceived(Presence presence) {
				ZttUtils.println("------ 添加好友： ---" + presence.getFrom());
				ZttUtils.println("-------------- type = " + presence.getType());
				// 添加联系人好友回应消息
				final String jid = presence.getFrom();
				// For a subscribe request the friend DB is checked first, falling back to the chat
				// DB. A friend we had asked (WAIT_VERIFY) is marked added and agreed to at once,
				// and one already added is ignored. Any other known contact is stored as
				// WAIT_AGREE; an unknown sender's profile is fetched first.
				Friend rosterItem = null;
				if (presence.getType() == Presence.Type.subscribe) {

					rosterItem= FriendDb.getFriendDb().getFriendByJid(jid);

				}
				if (rosterItem == null) {
					rosterItem = chatdb.getFriendByJid(jid);
				} else {
					if (rosterItem.getStatus() == Friend.FRIEND_STATUS_WAIT_VERIFY) {
						Friend newRosterItem = FriendDb.getFriendDb().updateFriend(JidUtil.getZttidStr(jid), Friend.FRIEND_STATUS_ADDED);

						ChatProviderDB dbHelper = new ChatProviderDB(ChatService.this);
						dbHelper.addFriendToDB(newRosterItem);
						sendAgreeFriend(presence.getFrom());
						return;
					} else if (rosterItem.getStatus() == Friend.FRIEND_STATUS_ADDED) {
						return;
					}
				}

				if (rosterItem != null) {
					sendAddFriendBroadcast();
					rosterItem.setStatus(Friend.FRIEND_STATUS_WAIT_AGREE);
					FriendDb.getFriendDb().addFriend(rosterItem);
					
				} else {
					// The sender's numeric id is sent to FriendApi, and xUtilsCallBackListener
					// stores the result as a WAIT_AGREE friend.
					ArrayList<String> ids = new ArrayList<String>();
					ids.add(String.valueOf(JidUtil.getZttid(jid)));
					xUtilsCallBackListener.setShowDialog(false);
					FriendApi.obtainFriendIconList(ChatService.this, ids, xUtilsCallBackListener);
				}

			}

			private void sendAddFriendBroadcast() {
				// Sets the pending-request flag and broadcasts only while a user is logged in.
				if (LocalStore.getInstance().isLogin(ChatService.this)) {
					SharedPrefs.setHasAddFriendRequest(true);
					Intent intent = new Intent("action_add_friend_request");
					sendBroadcast(intent);
				}
			}

			@Override
			public void onMucMemberJoined(Presence presence) {
				ZttUtils.println("onMucMemberJoined:" + presence.toXML());
				// A room presence from anyone other than this user triggers a room-list request,
				// which needs network and an authenticated session.
				if (NetUtil.hasNetwork(ChatService.this) && ChatService.this.isAuthenticated()) {

					String jid = presence.getFrom();
					String jid_s = JidUtil.getZttidStrQunFrom(jid);
					if (JidUtil.getZttidStr(getConnection().getUser()).equals(jid_s)) {
						return;
					}
					sendRoomsRequest();
				}

			}

			@Override
			public boolean handlePacketExtension(Message message) {
				// For a MUCUser extension the room is joined with the own full JID as the
				// nickname, and join errors are only printed. The method returns false in every
				// case.
				for (PacketExtension packetExtension : message.getExtensions()) {
					if (packetExtension instanceof MUCUser) {
						try {
							MultiUserChat multiUserChat = new MultiUserChat(
									getConnection(), message.getFrom());
							multiUserChat.join(getConnection().getUser());
						} catch (XMPPException e) {
							e.printStackTrace();

						}

					}
					if (packetExtension instanceof GroupChatInvitation) {
						GroupChatInvitation groupChatInvitation = (GroupChatInvitation) packetExtension;
					}

					if (packetExtension instanceof ChatStateExtension) {
						ChatStateExtension stateExtension = (ChatStateExtension) packetExtension;
					}
				}
				return false;
			}

			@Override
			public void onReceiptReceived(String from, String to,
					String packetId) {
				// Status 2 is the value this service stores for a message whose receipt has
				// arrived.
				chatdb.changeMessageDeliveryStatus(packetId, 2);
			}

		};
		return mSmackable;
	}

	/**
	 * Presence and roster events call this; when the session has lost authentication it is handled
	 * as a DISCONNECTED_WITHOUT_WARNING failure, which may schedule a reconnect.
	 */
	public void rosterChanged() {
		if (mSmackable == null)
			return;

		if (mSmackable != null && !mSmackable.isAuthenticated()) {
			LogUtil.i(TAG, "rosterChanged(): " + DISCONNECTED_WITHOUT_WARNING);
			connectionFailed(DISCONNECTED_WITHOUT_WARNING);
		}
	}

	/**
	 * Direction 0 is an incoming message: a notice and the new-message broadcast go out before the
	 * row is stored. Outgoing carbons (direction 1) are only stored.
	 */
	public void receiveMessage(int direction, String from, String message,
			int status, long time, String packetId, String friendName,
			String sendPeerJid) {
		if (direction == 0) {
			newMessageNotice(from, message);
			sendNewMsgBroadcastReceiver(from, null);
		}
		chatdb.addChatMessageToDB(direction, from, message, status, time,
				packetId, friendName, sendPeerJid);
	}

	private void sendFriendCircleNewMsgBroadcastReceiver() {
		Intent intent = new Intent("action_friend_circle_new_msg");
		// Increments a stored counter of unseen friend-circle messages by one before broadcasting.
		PrefUtils.addPrefInt(this, "action_friend_circle_new_msg", 1);
		sendBroadcast(intent);
	}

	private void sendNewMsgBroadcastReceiver(String jid,
			ArrayList<String> deptList) {
		if (LocalStore.getInstance().isLogin(this)) {
			Intent intent = new Intent("action_new_msg");
			intent.putExtra("jid", jid);
			intent.putStringArrayListExtra("deptList", deptList);
			ZttUtils.println("isActive(jid):" + isActive(jid) + " JID:" + jid);
			// The unread count grows only when the sender's conversation is not the active one set
			// through setActive.
			if (!isActive(jid)) {
				new RosterDb().addUnReadNum(jid, 1);
			}
			sendBroadcast(intent);
		}
	}

	/**
	 * 在列表中添加好友
	 * 
	 * @param user
	 *            账号
	 * @param alias
	 *            昵称
	 * @param group
	 *            组名
	 */
	public boolean addRosterItem(String user, String alias, String group) {

		try {
			// The bare user name gets the server's service name appended, for example "1001"
			// becomes "1001@host". Any exception, including one from a missing connection, returns
			// false.
			String user_ = user + "@"
					+ getConnection().getServiceName();
			mSmackable.addRosterItem(user_, alias, group);
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG, "exception in addRosterItem(): " + e.getMessage());
			return false;
		}
	}

	public boolean addUser(String jid, String alias) {
		if (getConnection() == null)
			return false;
		try {
			getConnection().getRoster().createEntry(jid, alias, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean addUser(String user, String alias, String group) {
		if (getConnection() == null)
			return false;
		try {
			// A subscribed presence goes to the given user name before the roster entry is created
			// under the full JID.
			Presence presence = new Presence(Presence.Type.subscribed);
			presence.setTo(user);
			String jid = user + "@" + getConnection().getServiceName();
			getConnection().sendPacket(presence);
			getConnection().getRoster().createEntry(jid, alias,
					new String[] { group });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean removeRosterItem(String user) {
		try {
			mSmackable.removeRosterItem(user);
			return true;
		} catch (Exception e) {
			LogUtil.e(TAG,
					"exception in removeRosterItem(): " + e.getMessage());
			return false;
		}
	}

	public void renameRosterItem(String jabberID, String newItemName) {
		try {
			mSmackable.renameRosterItem(jabberID, newItemName);
		} catch (Exception e) {
			LogUtil.e(TAG,
					"exception in renameRosterItem(): " + e.getMessage());
		}
	}

	private void leaveRoom(String room) {

		mSmackable.leaveRoom(room);
	}

	/**
	 * Login runs asynchronously, so this only starts a login. Callers such as joinMultiUserChat
	 * and sendMessage continue at once with the session as it is now.
	 */
	public void keeplogin() {
		if (!isAuthenticated()) {
			Login();
		}
	}

	public MultiUserChat joinMultiUserChat(String room, String nickName) {
		keeplogin();
		return mSmackable.joinMultiUserChat(room, nickName);
	}

	public MultiUserChat getMultiUserChat(String room) {
		keeplogin();
		return mSmackable.getMultiUserChat(room);
	}

	public MultiUserChat createRoom(String nickName, String roomName,
			String password) {
		return mSmackable.createRoom(nickName, roomName, password);
	}

	public List<RosterEntry> getAllEntries() {

		if (getConnection() == null) {
			return null;
		}
		List<RosterEntry> list = new ArrayList<RosterEntry>();

		Collection<RosterEntry> set = getConnection().getRoster()
				.getEntries();
		for (RosterEntry entry : set) {
			ZttUtils.println("--------- entry name = " + entry.getName()
					+ "   type = " + entry.getType() + "  user = "
					+ entry.getUser());
			list.add(entry);
		}

		return list;
	}

	public List<RosterEntry> getBothEntries() {

		if (getConnection() == null) {
			return null;
		}
		if (!NetUtil.hasNetwork(this) || !isAuthenticated()) {
			return null;
		}
		List<RosterEntry> list = new ArrayList<RosterEntry>();
		Collection<RosterEntry> set = getConnection().getRoster()
				.getEntries();
		for (RosterEntry entry : set) {
			// getEntries() keeps an ungrouped entry as it was first loaded (Smack 3.2.1); getEntry
			// has it as the server last pushed it, so a request accepted since login counts.
			entry = getConnection().getRoster().getEntry(entry.getUser());
			ZttUtils.println("getBothEntries---- entry name = " + entry.getName()
					+ "   type = " + entry.getType() + "  user = "
					+ entry.getUser() + ",status:" + entry.getStatus());
			// Only entries with a mutual (both) subscription are returned; null means no
			// connection, no network or no authentication, which callers must tell apart from an
			// empty list.
			if (entry.getType() == RosterPacket.ItemType.both) {
				list.add(entry);
			}
		}

		return list;
	}

	// 管理员修改组名
	public boolean changeMultiSubject(MultiUserChat muc, String subject) {
		try {
			muc.changeSubject(subject);
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void addMulitUser(MultiUserChat multiUserChat, String friendJid) {

		try {
			ZttUtils.println("invite:" + friendJid + "  " + multiUserChat.getRoom());
			// The invitation text is a fixed string.
			multiUserChat.invite(friendJid, "大家来谈谈人生");
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// 踢人
	public boolean removeMulitUser(MultiUserChat multiUserChat,
			String removeUserJid) {

		try {
			multiUserChat.kickParticipant(removeUserJid, "看你不爽就 踢了你");
			ZttUtils.println("哈哈，踹了你" + removeUserJid);
			return true;

		} catch (XMPPException e) {
			e.printStackTrace();
			ZttUtils.println("你没有权利踢人");
			return false;

		}

	}

	public boolean sendAddFriendRequest(String jid) {

		try {
			mSmackable.sendAddFriendRequest(jid);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public void sendAgreeFriend(String jid) {
		mSmackable.sendAgreeFriend(jid);
		// The agreement is sent both as a subscription reply and as a chat message with the
		// localized agreement text, which the other side's receiveMessage recognises.
		mSmackable.sendMessage(jid, getString(R.string.ztt_agree_your_requirement));
	}

	public void sendRefuseFriend(String jid) {
		mSmackable.sendRefuseFriend(jid);
	}

	public void sendReplyOfAddRoster(String to, String from, Presence.Type piType) {
		Presence presence = new Presence(piType);
		presence.setTo(to);// 要添加的*的JID
		presence.setFrom(from);
		getConnection().sendPacket(presence);
	}

	public String getMultiSubject(MultiUserChat muc) {
		return muc.getSubject();
	}

	public List<HostedRoom> initMultiRoom() {
		return mSmackable.initHostRoom();

	}

	public void sendRoomsRequest() {

		if (NetUtil.hasNetwork(this) && isAuthenticated()) {
			mSmackable.sendRoomsRequest();
		}

	}

	public List<String> getMultiAllMember(MultiUserChat muc) {
		List<String> list = new ArrayList<String>();
		Iterator<String> partic = muc.getOccupants();
		while (partic.hasNext()) {
			String name = partic.next();
			int index = name.indexOf("/");
			String user = name.substring(index + 1);
			list.add(user);
		}
		return list;
	}

	public void setStatusFromConfig() {
		mSmackable.setStatusFromConfig();
	}

	public void leaveMulit(MultiUserChat mucm) {
		// The room's local part is passed to SmackImpl.leaveRoom before the MultiUserChat leaves
		// the room itself.
		leaveRoom(StringUtils.parseName(mucm.getRoom()));
		mucm.leave();
	}

	public boolean leaveMuc(String mucJid) {
		MultiUserChat muc = getMultiUserChat(mucJid);
		if (muc != null) {
			leaveMulit(muc);
			return true;
		}
		return false;
	}

	/**
	 * When authenticated, the message is sent and stored with its packet id. Otherwise it is
	 * stored as an offline message, which the isAuthenticated listener sends after the next login.
	 * Either way the row id is broadcast so the chat screen can refresh.
	 */
	public void sendMessage(String toJID, String message, int msgType, String msgOwner, String msgOwnerJid) {

		keeplogin();

		int select_id = 0;
		if (mSmackable != null && isAuthenticated()) {
			Packet packet = mSmackable.sendMessage(toJID, message);

			String packetID = packet.getPacketID();

			select_id = chatdb.addSendMessageDB(toJID, message, packetID,
					msgType, msgOwner, msgOwnerJid);

		} else {
			select_id = chatdb.sendOfflineMessageDB(toJID, message, msgType, msgOwner,msgOwnerJid);
		}

		// 通知界面更新消息发送状态
		Intent intent = new Intent("action_msg_update_chat_record");
		intent.putExtra("id", select_id);
		sendBroadcast(intent);
	}

	public int sendMessageFalse(String toJID, String message, int msgType,
			String msgOwner, String msgOwnerJid) {
		// Stores the message with packet id "-1" and no send; sendMessageTrue later sends it and
		// updates the same row through the returned id.
		int selectId = chatdb.addSendMessageDB(toJID, message, "-1", msgType,
				msgOwner, msgOwnerJid);
		// 通知界面更新消息发送状态
		Intent intent = new Intent("action_msg_update_chat_record");
		intent.putExtra("id", selectId);
		sendBroadcast(intent);
		return selectId;
	}

	public void sendMessageTrue(String selectId, String toJID, String message) {
		// Sends now when authenticated and records the packet id, otherwise marks the existing row
		// as offline so it is flushed after login.
		if (mSmackable != null && isAuthenticated()) {
			Packet packet = mSmackable.sendMessage(toJID, message);
			String packetID = packet.getPacketID();
			chatdb.updateMessageDB(selectId, message, packetID);
		} else {
			chatdb.updateOfflineMessageDB(selectId, message);
		}
	}

	private String activeJid;

	/**
	 * If there is an active chat between the user and contact in focus.
	 * 
	 * @param contactJID
	 *            contact to check
	 * @return true yes, otherwise false (also if contactJid is null)
	 */
	public boolean isActive(String contactJID) {
		// Matches by equality or containment, so an active bare id "1001" matches
		// "1001@host/phone". It returns false when either value is null.
		return (activeJid != null && contactJID != null)
				&& (activeJid.equals(contactJID) || contactJID
						.contains(activeJid));
	}

	public void setActive(String jid) {
		activeJid = jid;
		// A null or empty id only clears the active conversation; a real id also zeroes its unread
		// count and broadcasts so the lists refresh.
		if (activeJid != null && activeJid.length() > 0) {
			RosterDb rosterDb = new RosterDb();
			rosterDb.clearUnReadNum(activeJid);
			sendBroadcast(new Intent("action_new_msg"));
		}
	}

	public void moveRosterItemToGroup(String user, String group) {
		try {
			mSmackable.moveRosterItemToGroup(user, group);
		} catch (Exception e) {
			LogUtil.e(TAG, "exception in moveRosterItemToGroup(): "
					+ e.getMessage());
		}
	}

	public void renameRosterGroup(String group, String newGroup) {
		mSmackable.renameRosterGroup(group, newGroup);
	}

	public void addRosterGroup(String group) {
		mSmackable.addRosterGroup(group);
	}

	public boolean isAuthenticated() {
		if (mSmackable != null) {
			return mSmackable.isAuthenticated();
		}
		return false;
	}

	public void sendFile(final String toUser,
			final long time, final String filePath, final int fileType,
			final String bycallName, final String byCallUserJid) {
		// Nothing happens for a missing file. On a successful upload only the first element of the
		// returned array is used: a voice file (type 1) is deleted locally and sent as url plus
		// length, and a picture (type 2) as url plus thumbnail.
		final File file = new File(filePath);
		if (file.exists()) {
			HttpFile.post(file, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtil.e(TAG, "post onFailure msg:" + arg1 + ", Error:" + arg0.getMessage());
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					LogUtil.e(TAG, "post onLoading file:" + file.getName()
							+ ",total:" + total + ",current:" + current
							+ ",isUploading:" + isUploading);
				}

				@Override
				public void onStart() {
					LogUtil.e(TAG, "post onStart file:" + file.getName());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONArray jArray = new JSONArray(responseInfo.result);
						JSONObject msgJsonObject = new JSONObject();
						if (fileType == 1) {
							file.delete();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("url", jArray.getJSONObject(0)
									.getString("url"));
							jsonObject.put("length", time);
							msgJsonObject.put("type", "voice");
							msgJsonObject.put("content", jsonObject);
						} else if (fileType == 2) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("url", jArray.getJSONObject(0)
									.getString("url"));
							jsonObject.put("thumbnail", jArray
									.getJSONObject(0).getString("thumbnail"));
							msgJsonObject.put("type", "pic");
							msgJsonObject.put("content", jsonObject);
						}
						sendMessage(toUser, msgJsonObject.toString(), fileType,
								bycallName, byCallUserJid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public void sendFile(String fileAddress, final RequestCallBack<String> requestCallBack) {
		final File file = new File(fileAddress);
		// Uploads with the caller's own callback and does nothing when the file does not exist.
		if (file.exists()) {
			HttpFile.post(file, requestCallBack);
		}
	}

	public boolean replyFriendRequest(String jid) {
		try {
			mSmackable.replyFriendRequest(jid);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void clearNotifications(String chatPartner) {
		clearNotification(chatPartner);
	}

	/**
	 * 播放接收到的
	 * 
	 * @param context
	 * @param fileUrl
	 */
	public static void recvFile(final Context context, String fileUrl) {
		HttpUtils httpUtils = new HttpUtils();
		// The same string is used both as the download URL and as the path under
		// RECV_FILE_ROOT_PATH. The canonical-path check rejects names whose "../" segments lead
		// out of that root before any directory is created.
		File file = new File(RECV_FILE_ROOT_PATH + fileUrl);
		if (!isInsideRecvRoot(file)) {
			ZttUtils.println("recvFile: invalid path " + fileUrl);
			return;
		}
		if (file.getParentFile().exists() == false) {
			file.getParentFile().mkdirs();
		}
		httpUtils.download(fileUrl, RECV_FILE_ROOT_PATH + fileUrl,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
						ZttUtils.println("HttpException:" + arg0.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						if (arg0.result.exists()) {
							try {
								ZttUtils.println("info.result:" + arg0.result.getName());
								// The downloaded file is played once and the player is released
								// when it finishes.
								playAndRelease(MediaPlayer.create(context,
										Uri.fromFile(arg0.result)));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private static void playAndRelease(MediaPlayer player) {
		// Releasing on completion frees the player without any field keeping a reference to it.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				p.release();
			}
		});
		player.start();
	}

	private static boolean isInsideRecvRoot(File file) {
		try {
			String root = new File(RECV_FILE_ROOT_PATH).getCanonicalPath();
			String path = file.getCanonicalPath();
			// Requiring the root plus a separator rejects the root itself and sibling directories:
			// with root "/sdcard/chat/recv/file", "/sdcard/chat/recv/file2/a" fails while
			// "/sdcard/chat/recv/file/a" passes. An IOException while resolving the path also
			// returns false.
			return path.startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private XUtilsCallBackListener<FriendBaseInfo> xUtilsCallBackListener = new XUtilsCallBackListener<FriendBaseInfo>(
			FriendBaseInfo.class) {
		@Override
		public void refreshUI(HttpResult<FriendBaseInfo> result) {
			// Only the first row is used, and a null row list is ignored.
			ArrayList<FriendBaseInfo> datas = result.rows;
			if (datas == null) {
				return;
			}
			FriendBaseInfo friendBaseInfo = datas.get(0);
			Friend rosterItem = new Friend();
			rosterItem.setNickname( friendBaseInfo.getNickname());
			// The id string must be numeric for Long.parseLong.
			rosterItem.setZttid(Long.parseLong(friendBaseInfo.getZttid()));
			rosterItem.setHeadimgurl( friendBaseInfo.getHeadimgurl());
			rosterItem.setFtype( friendBaseInfo.getFtype());
			rosterItem.setStatus(Friend.FRIEND_STATUS_WAIT_AGREE);
			FriendDb.getFriendDb().addFriend(rosterItem);
		}
	};

	/**
	 * Removes any queued copy of itself, then leaves the service as it is while the app is in the
	 * background, and takes it out of the foreground state once the app is in front.
	 */
	Runnable monitorStatus = new Runnable() {
		@Override
		public void run() {
			try {
				LogUtil.i(TAG, "monitorStatus is running... "
						+ mPackageName);

				mMainHandler.removeCallbacks(monitorStatus);
				if (!isAppOnForeground()) {
					LogUtil.i(TAG, "app run in background...");
					return;
				}
				stopForeground(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public boolean isAppOnForeground() {
		// Looks only at the top task and compares its top activity's package with this app's.
		// Newer Android versions limit getRunningTasks to the caller's own tasks.
		final List<ActivityManager.RunningTaskInfo> tasks = mActivityManager
				.getRunningTasks(1);
		return tasks.size() > 0 && TextUtils.equals(getPackageName(),
				tasks.get(0).topActivity.getPackageName());
	}
}
