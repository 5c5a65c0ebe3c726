/*
 * Stores and reads chat messages and roster contacts through the Android ContentResolver, using
 * ChatProvider.CONTENT_URI for messages and RosterProvider.CONTENT_URI for contacts. For outgoing
 * rows (from_me = 1) the read column holds delivery state. addSendMessageDB writes 1, while
 * sendOfflineMessageDB and updateOfflineMessageDB write 0. getOfflineMessages turns every read = 0
 * row back into an OfflineMessage carrying the row id and the values to pass to
 * OfflineMessageMarksentDB once it has gone out. Roster rows come either from server-side
 * FriendMemberInfo objects or from Smack RosterEntry objects, and the latter are enriched by a
 * FriendApi lookup. The read methods map roster columns back onto Friend or FriendMemberInfo.
 */
package com.torrabex.app.sc.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.FriendBaseInfo;
import com.torrabex.app.mlc.remote.response.FriendBaseInfoPraise;
import com.torrabex.app.mlc.remote.response.FriendGroupInfo;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.LogUtil;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.db.helper.TableChat;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.StatusMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * The only instance state is the resolver. Every method builds ContentValues or a selection and
 * hands it to the resolver, so callers can create instances freely.
 */
public class ChatProviderDB {

	/** 数据库控制 **/
	public final ContentResolver mContentResolver;

	private static final String TAG = "ChatDB";

	/** 数据库消息类 **/
	public static class OfflineMessage extends Message {

		/**
		 * Row _id of the chat row this message was rebuilt from, set in getOfflineMessages.
		 */
		private int id;
		/**
		 * Values to write back once the message is sent: read = 1 and, when the row had no pid,
		 * the packet ID generated for this message.
		 */
		private ContentValues mark_sent;

		/**
		 * to is the recipient JID taken from the row's jid column.
		 */
		public OfflineMessage(String to) {
			super(to);
		}

		public int getId() {
			return id;
		}

		public ContentValues getMark_sent() {
			return mark_sent;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMark_sent(ContentValues mark_sent) {
			this.mark_sent = mark_sent;
		}
	}

	/**
	 * 更新指定消息记录
	 * 
	 * @param mContentResolver
	 * @param offlineMessage
	 * @param values
	 */
	public static void OfflineMessageMarksentDB(ContentResolver mContentResolver, String offlineMessage, ContentValues values) {
		// The id is appended as the last path segment and no selection is passed, so the URI alone
		// picks the row; for example, "42" gives .../chats/42.
		mContentResolver.update(Uri.parse("content://com.iglobalview.app.mlc.Chats/chats/" + offlineMessage), values, null, null);
	}

	/**
	 * 更新指定消息记录
	 * 
	 * @param offlineMessage
	 * @param values
	 */
	public void OfflineMessageMarksentDB(String offlineMessage, ContentValues values) {
		// Instance form of the static overload, using this object's resolver.
		OfflineMessageMarksentDB(mContentResolver, offlineMessage, values);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ChatProviderDB(Context context) {
		mContentResolver = context.getContentResolver();
	}

	/**
	 * 添加聊天消息到数据库中
	 * 
	 * @param from_me
	 * @param jid
	 * @param message
	 * @param read
	 * @param date
	 * @param pid
	 * @param msg_owner
	 * @param msg_owner_jid
	 */
	public void addChatMessageToDB(int from_me, String jid, String message, int read, long date, String pid, String msg_owner, String msg_owner_jid) {

		// The caller supplies from_me, read, date and pid, unlike addSendMessageDB, which fixes
		// them. Only msg_type is derived here.
		ContentValues values = new ContentValues();

		values.put("from_me", from_me);
		values.put("jid", jid);
		values.put("message", message);
		values.put("read", read);
		values.put("date", date);
		values.put("pid", pid);
		values.put("msg_owner", msg_owner);
		// message must be non-null because the type check below calls contains on it. Voice is
		// tested before pic, so a body containing both markers is stored with type 1.
		values.put("msg_owner_jid", msg_owner_jid);

		// 根据消息内容判断类型：1 语音，2 图片，0 普通
		if (message.contains("\"type\":\"voice\""))
			values.put("msg_type", 1);
		else if (message.contains("\"type\":\"pic\""))
			values.put("msg_type", 2);
		else
			values.put("msg_type", 0);

		mContentResolver.insert(ChatProvider.CONTENT_URI, values);
	}

	/**
	 * 添加联系人到数据库中
	 * 
	 * @param friend
	 * 
	 */
	public void addFriendToDB(Friend friend) {
		// Converts the Friend to FriendMemberInfo and inserts it with offline status. It does not
		// check for an existing row with the same jid; updateFriendMemberInfoInDB does.
		addFriendMemberInfoToDB(new FriendMemberInfo(friend));
	}

	/**
	 * 添加已发送的消息到数据库中
	 * 
	 * @param jid
	 * @param message
	 * @param pid
	 * @param msg_type
	 * @param msg_owner
	 * @param msg_owner_jid
	 * @return
	 */
	public int addSendMessageDB(String jid, String message, String pid, int msg_type, String msg_owner, String msg_owner_jid) {

		// Rows written here start with read = 1, which getOfflineMessages excludes. A message
		// recorded this way is not resent unless its read value is later reset, as
		// updateOfflineMessageDB does.
		ContentValues values = new ContentValues();

		int read = 1;
		int from_me = 1;
		long date = System.currentTimeMillis();
		int type = msg_type;

		values.put("from_me", from_me);
		values.put("jid", jid);
		values.put("message", message);
		values.put("read", read);
		values.put("date", date);
		values.put("pid", pid);
		values.put("msg_type", type);
		values.put("msg_owner", msg_owner);
		values.put("msg_owner_jid", msg_owner_jid);

		Uri uri = mContentResolver.insert(ChatProvider.CONTENT_URI, values);

		// Returns the new row _id parsed from the inserted URI; for example, .../chats/17 gives
		// 17. The last segment must be numeric or parseInt throws.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * 修改消息的发送状态
	 * 
	 * @param packet_id
	 * @param new_status
	 */
	public void changeMessageDeliveryStatus(String packet_id, int new_status) {
		// For sent rows the read column carries delivery state, so new_status is written there.
		// Only rows with this packet ID and from_me = 1 change, so a received row sharing the pid
		// is left alone.
		ContentValues values = new ContentValues();

		values.put("read", new_status);

		// No row id in the path, so the selection alone decides which rows change.
		Uri rowuri = Uri.parse("content://com.iglobalview.app.mlc.Chats/" + "chats");

		mContentResolver.update(rowuri, values, "pid = ? AND from_me = 1", new String[] { packet_id });
	}

	/**
	 * 删除所有聊天数据
	 */
	public void deleteAllChatsFromDB() {
		// A null selection removes every chat row; the returned count is only logged.
		int delCount = mContentResolver.delete(ChatProvider.CONTENT_URI, null, null);

		LogUtil.i(TAG, "deleteAllChatsFromDB: Deleted " + delCount + " entries");
	}

	/**
	 * 删除联系人数据
	 */
	public void deleteAllFriendsFromDB() {
		// A null selection removes every roster row.
		int delCount = mContentResolver.delete(RosterProvider.CONTENT_URI, null, null);

		LogUtil.i(TAG, "deleteAllFriendsFromDB: Deleted " + delCount + " entries");
	}

	/**
	 * 删除联系人聊天数据
	 * 
	 * @param jid
	 */
	public void deleteChatsEntryFromDB(String jid) {
		// Removes the whole conversation with jid, whichever side sent each message.
		int delCount = mContentResolver.delete(ChatProvider.CONTENT_URI, "jid = ?", new String[] { jid });

		LogUtil.i(TAG, "deleteChatsEntryFromDB: Deleted " + delCount + " entries");
	}

	/**
	 * 删除联系人数据
	 * 
	 * @param jid
	 */
	public void deleteRosterEntryFromDB(String jid) {
		// Removes only the contact row; its chat rows stay until deleteChatsEntryFromDB is called.
		int delCount = mContentResolver.delete(RosterProvider.CONTENT_URI, "jid = ?", new String[] { jid });

		LogUtil.i(TAG, "deleteRosterEntryFromDB: Deleted " + delCount + " entries");
	}

	/**
	 * 批量添加联系人数据
	 * 
	 * @param addresses
	 * @param roster
	 */
	public void entriesAddedDB(Collection<String> addresses, Roster roster) {
		// Inserts only addresses without an existing roster row, then writes the rest in one
		// bulkInsert call.
		LogUtil.i(TAG, "entriesAdded(" + addresses + ")");

		List<ContentValues> cvs = new ArrayList<ContentValues>();

		for (String address : addresses) {
			// Values are built before the existence check, so each address costs one FriendApi
			// lookup even when it is then skipped.
			RosterEntry rosterEntry = roster.getEntry(address);

			ContentValues values = getContentValuesForRosterEntry(rosterEntry, roster);

			// 已存在的联系人不再重复添加
			if (existsRoster(values.getAsString("jid"))) {
				continue;
			}

			cvs.add(values);
		}

		// Copies the kept values into an array for bulkInsert. The array is empty when every
		// address already exists.
		ContentValues[] cvArray = new ContentValues[cvs.size()];
		int i = 0;
		for (ContentValues value : cvs) {
			cvArray[i] = value;
			i++;
		}

		mContentResolver.bulkInsert(RosterProvider.CONTENT_URI, cvArray);
	}

	/**
	 * 判断当前记录是否存在
	 * 
	 * @param jid
	 * @return
	 */
	public boolean existsRoster(String jid) {
		// A row counts as present when the cursor yields at least one row. A null cursor reads as
		// absent.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "jid = ? ", new String[] { jid }, null);

		if (cursor != null) {
			boolean exists = cursor.moveToNext();
			cursor.close();
			return exists;
		}
		return false;
	}

	/**
	 * 获取每个联系人的聊天记录
	 * 
	 * @param tos
	 * @return
	 */
	public HashMap<String, String> getChatRecords(ArrayList<String> tos) {

		// Maps each jid to one message. An empty list returns at once, because with no
		// placeholders deleteCharAt would strip the "(" itself and leave "jid IN)) ...".
		HashMap<String, String> threads = new HashMap<String, String>();
		if (tos.isEmpty())
			return threads;

		// Only jid and message are read back; the map holds one message string per jid.
		String[] PROJECTION = new String[] { "jid", "message" };

		StringBuffer mWhere = new StringBuffer();
		List<String> whereArgs = new ArrayList<String>();

		mWhere.append("jid");
		mWhere.append(" IN (");

		for (String to : tos) {
			mWhere.append("?");
			mWhere.append(",");
			whereArgs.add(String.valueOf(to));
		}
		// Drops the trailing comma left by the loop; for example, "jid IN (?,?," becomes "jid IN
		// (?,?".
		mWhere.deleteCharAt(mWhere.length() - 1);
		// For tos = [a, b] the selection becomes "jid IN (?,?)) GROUP BY (jid", with whereArgs [a,
		// b]. The first ")" closes the IN list, and the second closes the parenthesis the provider
		// opened.
		mWhere.append(")) ");

		// 选择条件会被括号包裹，借此追加分组
		mWhere.append("GROUP BY (").append("jid");

		// Which message a jid maps to depends on the row SQLite picks for the non-aggregated
		// message column in each GROUP BY group, since no sort order is given.
		Cursor cursor = mContentResolver.query(ChatProvider.CONTENT_URI, PROJECTION, mWhere.toString(), whereArgs.toArray(new String[whereArgs.size()]), null);

		while (cursor.moveToNext()) {
			threads.put(cursor.getString(cursor.getColumnIndex("jid")), cursor.getString(cursor.getColumnIndex("message")));
		}

		if (cursor != null) {
			cursor.close();
		}

		return threads;
	}

	/**
	 * 获取好友列表的值
	 * 
	 * @param friendMember
	 * @return
	 */
	public ContentValues getContentValuesForFriendMember(FriendMemberInfo friendMember) {
		// Maps FriendMemberInfo onto roster columns. getDeptfrist is stored under deptfirst.
		// Status columns are not set here; addFriendMemberInfoToDB adds them.
		ContentValues values = new ContentValues();

		values.put("roster_group", friendMember.getDepartment());

		values.put("alias", friendMember.getNickname());
		values.put("headimgurl", friendMember.getHeadimgurl());
		values.put("vertime", friendMember.getVertime());
		values.put("deptfirst", friendMember.getDeptfrist());
		values.put("deptother", friendMember.getDeptother());
		values.put("dotype", friendMember.getDotype());

		// Builds the jid from the numeric zttid and the configured server; for example, zttid 1001
		// on server s gives "1001@s". updateFriendMemberInfoInDB builds the same string so its
		// update matches rows inserted from these values.
		String jid = friendMember.getZttid() + "@" + ZttUtils.OpenfireConfig.getServer();
		values.put("jid", jid);
		values.put("ftype", friendMember.getFtype());

		return values;
	}

	/**
	 * 获取好友列表的值
	 * 
	 * @param entry
	 * @param roster
	 * @return
	 */
	public ContentValues getContentValuesForRosterEntry(RosterEntry entry, Roster roster) {
		// Combines Smack roster state with a remote profile lookup. jid and presence come from the
		// roster, and alias and headimgurl come from FriendApi.
		ContentValues values = new ContentValues();

		values.put("jid", entry.getUser());

		// StatusMode.getStatusInt converts the presence into the int stored in status_mode, and
		// the presence text goes to status_message.
		Presence presence = roster.getPresence(entry.getUser());

		values.put("status_mode", StatusMode.getStatusInt(presence));
		values.put("status_message", presence.getStatus());

		List<String> zttids = new ArrayList<String>();
		// The lookup is keyed by the zttid string taken from the JID, one id per call.
		zttids.add(JidUtil.getZttidStr(entry.getUser()));

		FriendBaseInfoPraise friendBaseInfoPraise = FriendApi.Remote_getFriendIconList(MyApplication.getContext(), zttids);

		// alias and headimgurl are set only when the response has at least one row. Otherwise
		// those keys are absent, so an update keeps the stored alias and icon while an insert
		// leaves them unset.
		if (friendBaseInfoPraise != null && friendBaseInfoPraise.rows != null && !friendBaseInfoPraise.rows.isEmpty()) {

			// Only the first row is used, since a single zttid was requested.
			FriendBaseInfo praise = friendBaseInfoPraise.rows.iterator().next();

			if (praise != null) {
				values.put("alias", praise.getNickname());
				values.put("headimgurl", praise.getHeadimgurl());
			}
		}

		return values;
	}

	/**
	 * 获取客服信息
	 * 
	 * @return
	 */
	public FriendMemberInfo getCustomerService() {
		// The customer-service contact is the first roster row with ftype 1. null is returned when
		// no such row exists.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "ftype = ? ", new String[] { "1" }, null);
		FriendMemberInfo groupMember = null;
		if (cursor.moveToNext()) {
			groupMember = new FriendMemberInfo();

			groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

			groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
			groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
			groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
			groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
			groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
			groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
			groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

			String jid = cursor.getString(cursor.getColumnIndex("jid"));

			groupMember.setJid(jid);

			// A jid containing "conference" keeps its local part as a string. Any other jid must
			// contain "@" and have a numeric local part; for example, "1001@host" gives zttid
			// 1001.
			if (jid.contains("conference")) {
				groupMember.setZttidStr(jid.substring(0, jid.indexOf("@")));
			} else {
				groupMember.setZttid(Integer.parseInt(jid.substring(0, jid.indexOf("@"))));
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		return groupMember;
	}

	/**
	 * 根据用户的jid获得用户
	 * 
	 * @return
	 */
	public Friend getFriendByJid(String jid) {
		// Returns null when no row matches. The jid argument, not the stored column, is set on the
		// result.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "jid = ? ", new String[] { jid }, null);
		Friend friend = null;

		if (cursor != null && cursor.moveToNext()) {
			friend = new Friend();

			friend.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

			friend.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
			friend.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
			friend.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
			friend.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
			friend.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
			friend.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
			friend.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

			friend.setJid(jid);

			// Group-room jids are split with JidUtil into a string id, and others into a numeric
			// zttid.
			if (jid.contains("conference")) {
				friend.setZttidStr(JidUtil.getZttidStr(jid));
			} else {
				friend.setZttid(JidUtil.getZttid(jid));
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return friend;
	}

	/**
	 * Returns the stored headimgurl for jid, or "" when no row matches. A matching row whose
	 * column is null yields null.
	 */
	public String getFriendIconUrl(String jid) {
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, new String[] { "headimgurl" }, "jid = ? ", new String[] { jid }, null);

		String icon_url = "";
		if (cursor != null && cursor.moveToFirst()) {
			icon_url = cursor.getString(cursor.getColumnIndex("headimgurl"));
		}

		if (cursor != null) {
			cursor.close();
		}

		return icon_url;
	}

	/**
	 * 获取用户名称
	 * 
	 * @param jid
	 * @return
	 */
	public String getFriendName(String jid) {
		// Returns the stored alias, or "" when no row matches. The same null-column caveat as
		// getFriendIconUrl applies.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, new String[] { "alias" }, "jid = ? ", new String[] { jid }, null);

		String userName = "";
		if (cursor != null && cursor.moveToFirst()) {
			userName = cursor.getString(cursor.getColumnIndex("alias"));
		}

		if (cursor != null) {
			cursor.close();
		}

		return userName;
	}

	/**
	 * 获取离线消息
	 * 
	 * @return
	 */
	public List<OfflineMessage> getOfflineMessages() {
		// Rebuilds pending outgoing messages (from_me = 1, read = 0) as Smack messages ready to
		// resend. Any exception, including a null cursor or a missing column, is printed, and the
		// messages collected so far are returned.
		List<OfflineMessage> messages = new ArrayList<OfflineMessage>();
		try {
			String where = "from_me = 1 AND read = 0";
			Cursor cursor = mContentResolver.query(ChatProvider.CONTENT_URI, TableChat.SEND_OFFLINE_PROJECTION, where, null, null);
			// getColumnIndexOrThrow fails at once if SEND_OFFLINE_PROJECTION lacks one of these
			// columns, which ends in the catch with an empty list.
			int id_column = cursor.getColumnIndexOrThrow("_id");
			int jid_column = cursor.getColumnIndexOrThrow("jid");
			int message_column = cursor.getColumnIndexOrThrow("message");
			int time_column = cursor.getColumnIndexOrThrow("date");
			int pid_column = cursor.getColumnIndexOrThrow("pid");

			// Template holding read = 1. Each message gets its own copy, so a pid added for one
			// row does not appear in another.
			ContentValues values = new ContentValues();
			values.put("read", 1);

			while (cursor.moveToNext()) {
				int id = cursor.getInt(id_column);
				String jid = cursor.getString(jid_column);
				String message = cursor.getString(message_column);
				String pid = cursor.getString(pid_column);
				long delayed_time = cursor.getLong(time_column);

				OfflineMessage offlineMessage = new OfflineMessage(jid);
				offlineMessage.setBody(message);

				// The stored date is attached in both the DelayInformation and DelayInfo forms, so
				// the resent packet carries the original send time. A delivery receipt is
				// requested as well.
				DelayInformation delayInformation = new DelayInformation(new Date(delayed_time));

				offlineMessage.addExtension(delayInformation);
				offlineMessage.addExtension(new DelayInfo(delayInformation));
				offlineMessage.addExtension(new DeliveryReceiptRequest());

				ContentValues markSentValues = new ContentValues(values);
				// A row without a pid keeps the packet ID Smack generated for the new Message and
				// records it in the mark-sent values. A row with a pid reuses it, so the table and
				// the packet agree on the pid that changeMessageDeliveryStatus matches.
				if (pid == null || pid.length() <= 0) {
					markSentValues.put("pid", offlineMessage.getPacketID());
				} else {
					offlineMessage.setPacketID(pid);
				}

				// getId and getMark_sent fit the arguments of OfflineMessageMarksentDB, which
				// writes read = 1 (and any new pid) to this row.
				offlineMessage.setId(id);
				offlineMessage.setMark_sent(markSentValues);

				messages.add(offlineMessage);

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 获取最近聊天的好友列表
	 * 
	 * @return
	 */
	public ArrayList<FriendMemberInfo> getRecentFriendList() {
		// Runs two queries: the distinct jids in the chat table, then the roster rows for those
		// jids. Jids with chats but no roster row are dropped.
		StringBuffer chat_where = new StringBuffer();

		// Once wrapped, the selection reads "( 0 = 0) GROUP BY (jid)": a filter that matches every
		// row, grouping chats to one row per jid.
		chat_where.append(" 0 = 0) ");

		// 选择条件会被括号包裹，借此追加分组
		chat_where.append("GROUP BY (").append("jid");

		Cursor cursor = mContentResolver.query(ChatProvider.CONTENT_URI, new String[] { "jid" }, chat_where.toString(), null, null);

		ArrayList<String> recent_jids = new ArrayList<String>();

		while (cursor.moveToNext()) {
			recent_jids.add(cursor.getString(cursor.getColumnIndex("jid")));
		}

		cursor.close();

		ArrayList<FriendMemberInfo> frindMembers = new ArrayList<FriendMemberInfo>();

		// Skipping the second query when there are no chats avoids an empty IN list.
		if (recent_jids != null && !recent_jids.isEmpty()) {

			StringBuffer rr_where = new StringBuffer();
			List<String> whereArgs = new ArrayList<String>();

			rr_where.append("jid");
			rr_where.append(" IN (");

			for (String recent_jid : recent_jids) {
				rr_where.append("?");
				rr_where.append(",");
				whereArgs.add(String.valueOf(recent_jid));
			}
			rr_where.deleteCharAt(rr_where.length() - 1);
			// Same IN-list and grouping construction as getChatRecords, so duplicate roster rows
			// for a jid collapse to one.
			rr_where.append(")) ");

			// 指定分组的条件
			rr_where.append("GROUP BY (").append("jid");

			Cursor friend_cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, rr_where.toString(), whereArgs.toArray(new String[whereArgs.size()]), null);

			while (friend_cursor.moveToNext()) {

				FriendMemberInfo groupMember = new FriendMemberInfo();

				frindMembers.add(groupMember);

				groupMember.setDepartment(friend_cursor.getString(friend_cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(friend_cursor.getString(friend_cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(friend_cursor.getString(friend_cursor.getColumnIndex("deptother")));
				groupMember.setDotype(friend_cursor.getInt(friend_cursor.getColumnIndex("dotype")));
				groupMember.setFtype(friend_cursor.getInt(friend_cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(friend_cursor.getString(friend_cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(friend_cursor.getString(friend_cursor.getColumnIndex("alias")));
				groupMember.setVertime(friend_cursor.getString(friend_cursor.getColumnIndex("vertime")));

				String jid = friend_cursor.getString(friend_cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				// Same split as getCustomerService: conference jids keep a string id, and others
				// must have a numeric local part before "@".
				if (jid.contains("conference")) {
					groupMember.setZttidStr(jid.substring(0, jid.indexOf("@")));
				} else {
					groupMember.setZttid(Integer.parseInt(jid.substring(0, jid.indexOf("@"))));
				}

			}

			if (friend_cursor != null) {
				friend_cursor.close();
			}

		}

		return frindMembers;
	}

	/**
	 * 获取所有的组名称
	 * 
	 * @return
	 */
	public ArrayList<FriendGroupInfo> queryAllDeptGroup() {

		// Collects distinct group names in first-seen order. A null roster_group is kept once as a
		// group named null. Every group's member count is set to 0 here, not counted.
		String[] projection = { "roster_group" };

		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, projection, null, null, null);
		ArrayList<String> chckGroup = new ArrayList<String>();
		ArrayList<FriendGroupInfo> groups = new ArrayList<FriendGroupInfo>();

		if (cursor != null) {
			while (cursor.moveToNext()) {

				String groupName = cursor.getString(cursor.getColumnIndex("roster_group"));
				// The dedupe check is a list scan, so the cost grows with the number of rows times
				// the number of distinct groups.
				if (chckGroup.contains(groupName)) {
					continue;
				}

				chckGroup.add(groupName);

				FriendGroupInfo friendGroupInfo = new FriendGroupInfo();
				friendGroupInfo.setDeptname(groupName);
				friendGroupInfo.setMembernum(0);

				groups.add(friendGroupInfo);

			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return groups;
	}

	/**
	 * 添加联系人到数据库中
	 * 
	 * @param friendMemberInfo
	 */
	private void addFriendMemberInfoToDB(FriendMemberInfo friendMemberInfo) {
		// New contacts start offline with an empty status message. There is no existence check;
		// updateFriendMemberInfoInDB calls this only after its update matched no row.
		ContentValues values = getContentValuesForFriendMember(friendMemberInfo);
		values.put("status_mode", StatusMode.offline.ordinal());
		values.put("status_message", "");
		mContentResolver.insert(RosterProvider.CONTENT_URI, values);
	}

	/**
	 * 添加联系人到数据库中
	 * 
	 * @param entry
	 * @param roster
	 */
	private void addRosterEntryToDB(RosterEntry entry, Roster roster) {
		// Inserts without checking for an existing row; updateRosterEntryInDB calls this only when
		// its update changed nothing.
		ContentValues values = getContentValuesForRosterEntry(entry, roster);
		Uri uri = mContentResolver.insert(RosterProvider.CONTENT_URI, values);

		LogUtil.i(TAG, "addRosterEntryToDB: Inserted " + uri);
	}

	/**
	 * 查询所有的好友列表
	 * 
	 * @return
	 */
	public ArrayList<Friend> queryAllFriendList() {

		// Returns every roster row as a Friend, group rooms included, with the jid split through
		// JidUtil.
		ArrayList<Friend> friendList = new ArrayList<Friend>();

		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				Friend friend = new Friend();
				friendList.add(friend);

				friend.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				friend.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				friend.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				friend.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				friend.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				friend.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				friend.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				friend.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				friend.setJid(jid);

				if (jid.contains("conference")) {
					friend.setZttidStr(JidUtil.getZttidStr(jid));
				} else {
					friend.setZttid(JidUtil.getZttid(jid));
				}

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return friendList;
	}

	/**
	 * 查询所有联系人列表
	 * 
	 * @return
	 */
	public ArrayList<FriendMemberInfo> queryDeptFriendList() {
		// Returns the same rows as queryAllFriendList but as FriendMemberInfo, parsing the local
		// part directly. A non-conference jid without a numeric local part throws.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, null, null, null);

		ArrayList<FriendMemberInfo> groupMembers = new ArrayList<FriendMemberInfo>();

		if (cursor != null) {
			while (cursor.moveToNext()) {

				FriendMemberInfo groupMember = new FriendMemberInfo();
				groupMembers.add(groupMember);

				groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				if (jid.contains("conference")) {
					groupMember.setZttidStr(jid.substring(0, jid.indexOf("@")));
				} else {
					groupMember.setZttid(Integer.parseInt(jid.substring(0, jid.indexOf("@"))));
				}

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return groupMembers;
	}

	/**
	 * Substring match on alias: the keyword "an" is bound as "%an%". A % or _ inside the keyword
	 * also acts as a wildcard because nothing escapes it.
	 */
	public ArrayList<Friend> queryFriendByKeyword(String keyword) {
		StringBuffer rr_where = new StringBuffer();

		rr_where.append("alias");
		rr_where.append(" LIKE ? ");

		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, rr_where.toString(), new String[] { "%" + keyword + "%" }, null);

		ArrayList<Friend> users = new ArrayList<Friend>();

		// A null cursor is not checked here, unlike most readers in this class.
		while (cursor.moveToNext()) {

			Friend friend = new Friend();
			users.add(friend);

			friend.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

			friend.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
			friend.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
			friend.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
			friend.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
			friend.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
			friend.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
			friend.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

			String jid = cursor.getString(cursor.getColumnIndex("jid"));

			friend.setJid(jid);

			// Same split as queryDeptFriendList: conference jids keep a string id, and others are
			// parsed with Integer.parseInt.
			if (jid.contains("conference")) {

				friend.setZttidStr(jid.substring(0, jid.indexOf("@")));
			} else {
				friend.setZttid(Integer.parseInt(jid.substring(0, jid.indexOf("@"))));
			}

		}

		if (cursor != null) {
			cursor.close();
		}

		return users;
	}

	/**
	 * 查询好友列表
	 * 
	 * @return
	 */
	public ArrayList<Friend> queryFriendList() {

		// Returns only contacts: rows whose jid contains "conference." are filtered out in SQL.
		ArrayList<Friend> groupMembers = new ArrayList<Friend>();

		StringBuffer rr_where = new StringBuffer();

		rr_where.append("jid");
		rr_where.append(" NOT LIKE '%conference.%'");

		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, rr_where.toString(), null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				Friend groupMember = new Friend();
				groupMembers.add(groupMember);

				groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				// Uses JidUtil for the split, like queryAllFriendList.
				if (jid.contains("conference")) {
					groupMember.setZttidStr(JidUtil.getZttidStr(jid));
				} else {
					groupMember.setZttid(JidUtil.getZttid(jid));
				}

			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return groupMembers;

	}

	/**
	 * 查询好友的分组名称
	 * 
	 * @param jid
	 * @return
	 */
	public String queryFriendNickname(String jid) {
		// Returns the contact's roster_group, not its alias, or "" when no row matches.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, new String[] { "roster_group" }, "jid = ? ", new String[] { jid }, null);

		String nickName = "";

		if (cursor.moveToNext()) {
			nickName = cursor.getString(cursor.getColumnIndex("roster_group"));
		}

		if (cursor != null) {
			cursor.close();
		}
		return nickName;
	}

	/**
	 * 查询指定分组的好友列表
	 * 
	 * @param groupName
	 * @return
	 */
	public ArrayList<Friend> queryGroupFriendList(String groupName) {
		// Returns the members of one roster group as Friend objects.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "roster_group = ? ", new String[] { groupName }, null);

		ArrayList<Friend> groupMembers = new ArrayList<Friend>();

		if (cursor != null) {
			while (cursor.moveToNext()) {

				Friend groupMember = new Friend();
				groupMembers.add(groupMember);

				groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				// Every member here gets only zttidStr, the local part as a string, whether or not
				// the jid is a group room; the jid must contain "@".
				groupMember.setZttidStr(jid.substring(0, jid.indexOf("@")));

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return groupMembers;
	}

	/**
	 * 查询指定分组的成员列表
	 * 
	 * @param departmentName
	 * @return
	 */
	public ArrayList<FriendMemberInfo> queryGroupList(String departmentName) {
		// Returns the same group filter as queryGroupFriendList, but as FriendMemberInfo with
		// numeric ids for non-room jids.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "roster_group = ? ", new String[] { departmentName }, null);

		ArrayList<FriendMemberInfo> groupMembers = new ArrayList<FriendMemberInfo>();

		if (cursor != null) {
			while (cursor.moveToNext()) {

				FriendMemberInfo groupMember = new FriendMemberInfo();
				groupMembers.add(groupMember);

				groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				if (jid.contains("conference")) {
					groupMember.setZttidStr(jid.substring(0, jid.indexOf("@")));
				} else {
					// Long.parseLong here accepts local parts beyond int range, whereas the other
					// readers use Integer.parseInt.
					groupMember.setZttid(Long.parseLong(jid.substring(0, jid.indexOf("@"))));
				}

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return groupMembers;
	}

	/**
	 * 添加离线消息，变成失败消息
	 * 
	 * @param jid
	 * @param message
	 * @param msg_type
	 * @param msg_owner
	 * @param msg_owner_jid
	 * @return
	 */
	public int sendOfflineMessageDB(String jid, String message, int msg_type, String msg_owner, String msg_owner_jid) {

		// Records a message that could not be sent. read = 0 marks it pending for
		// getOfflineMessages, and no pid is stored, so a packet ID is assigned when it is rebuilt.
		ContentValues values = new ContentValues();

		int read = 0;
		int from_me = 1;
		long date = System.currentTimeMillis();

		values.put("from_me", from_me);
		values.put("jid", jid);
		values.put("message", message);
		values.put("read", read);
		values.put("date", date);
		values.put("msg_type", msg_type);
		values.put("msg_owner", msg_owner);
		values.put("msg_owner_jid", msg_owner_jid);

		Uri uri = mContentResolver.insert(ChatProvider.CONTENT_URI, values);

		// Returns the new row _id, parsed from the inserted URI as in addSendMessageDB.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * 设置好友离线
	 */
	public void setStatusOffline() {
		// A null selection marks every roster row offline; status_message is left as it was.
		ContentValues values = new ContentValues(1);

		values.put("status_mode", StatusMode.offline.ordinal());

		mContentResolver.update(RosterProvider.CONTENT_URI, values, null, null);
	}

	/**
	 * 更新数据库信息
	 * 
	 * @param friendMemberInfo
	 */
	public void updateFriendMemberInfoInDB(FriendMemberInfo friendMemberInfo) {
		// Upsert by jid. update returns the number of rows changed, and 0 means no row had this
		// jid, so the contact is inserted instead.
		ContentValues values = getContentValuesForFriendMember(friendMemberInfo);

		// Same jid construction as getContentValuesForFriendMember, so the selection matches rows
		// written from those values.
		String jid = friendMemberInfo.getZttid() + "@" + ZttUtils.OpenfireConfig.getServer();

		long rowId = mContentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ?", new String[] { jid });

		if (rowId == 0) {
			addFriendMemberInfoToDB(friendMemberInfo);
		}
	}

	/**
	 * 更新数据库信息
	 * 
	 * @param jid
	 * @param alias
	 * @param ftype
	 * @param headimgurl
	 */
	public void updateGroupInDB(String jid, String alias, int ftype, String headimgurl) {
		// Upsert for a group room. It writes a fixed group name from the ztt_my_groups resource,
		// status 0 and blank department fields, and overwrites them on an existing row too.
		ContentValues values = new ContentValues();

		values.put("jid", jid);
		values.put("status_mode", 0);
		values.put("status_message", "");

		values.put("roster_group", MyApplication.getInstance().getString(R.string.ztt_my_groups));
		values.put("alias", alias);

		values.put("headimgurl", headimgurl);
		values.put("vertime", "");
		values.put("deptfirst", "");
		values.put("deptother", "");
		values.put("dotype", "");
		values.put("ftype", ftype);

		// Zero rows changed means the jid is new, so the same values are inserted.
		long rowId = mContentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ?", new String[] { jid });

		if (rowId == 0) {
			mContentResolver.insert(RosterProvider.CONTENT_URI, values);
		}

	}

	/**
	 * 更新数据库的群名称
	 * 
	 * @param jid
	 * @param setting_name
	 */
	public void updateGroupNameByJid(String jid, String setting_name) {
		// Renames one roster row by jid. It does nothing when no row matches.
		ContentValues values = new ContentValues();

		values.put("alias", setting_name);

		mContentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ? ", new String[] { jid });
	}

	/**
	 * 更新数据中的消息
	 * 
	 * @param id
	 * @param message
	 * @param pid
	 */
	public void updateMessageDB(String id, String message, String pid) {
		// Targets one chat row by _id, rewriting both its body and pid.
		ContentValues values = new ContentValues();

		values.put("message", message);
		values.put("pid", pid);

		mContentResolver.update(ChatProvider.CONTENT_URI, values, "_id = ? ", new String[] { id });
	}

	/**
	 * 更新离线消息状态
	 * 
	 * @param new_id
	 * @param direction
	 */
	public void updateOfflineMessageDB(String new_id, String direction) {
		// Resets a row to pending: read = 0 and an empty pid. getOfflineMessages then picks it up
		// and, finding the pid empty, assigns a fresh packet ID. The direction argument becomes
		// the message body.
		ContentValues values = new ContentValues();

		values.put("message", direction);
		values.put("read", 0);
		values.put("pid", "");

		mContentResolver.update(ChatProvider.CONTENT_URI, values, "_id = ? ", new String[] { new_id });
	}

	/**
	 * 更新pid
	 * 
	 * @param new_id
	 * @param packetID
	 */
	public void updatePacketIdDB(String new_id, String packetID) {
		// Stores the packet ID for one chat row by _id, so later delivery updates by pid can find
		// it.
		ContentValues values = new ContentValues();

		values.put("pid", packetID);

		mContentResolver.update(ChatProvider.CONTENT_URI, values, "_id = ? ", new String[] { new_id });
	}

	/**
	 * 更新联系人，不存在时添加
	 * 
	 * @param entry
	 * @param roster
	 */
	public void updateRosterEntryInDB(RosterEntry entry, Roster roster) {
		// Values are built once for the update. On a miss, addRosterEntryToDB builds them again,
		// which repeats the FriendApi lookup.
		ContentValues values = getContentValuesForRosterEntry(entry, roster);

		long rowId = mContentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ?", new String[] { entry.getUser() });

		if (rowId == 0) {
			addRosterEntryToDB(entry, roster);
		}

	}

	/**
	 * 查询指定分组的成员列表
	 * 
	 * @param groupName
	 * @return
	 */
	public ArrayList<FriendMemberInfo> queryFriendList(String groupName) {
		// Overload of queryFriendList that returns FriendMemberInfo for one group rather than all
		// contacts.
		Cursor cursor = mContentResolver.query(RosterProvider.CONTENT_URI, null, "roster_group = ? ", new String[] { groupName }, null);

		ArrayList<FriendMemberInfo> groupMembers = new ArrayList<FriendMemberInfo>();

		if (cursor != null) {
			while (cursor.moveToNext()) {

				FriendMemberInfo groupMember = new FriendMemberInfo();
				groupMembers.add(groupMember);

				groupMember.setDepartment(cursor.getString(cursor.getColumnIndex("roster_group")));

				groupMember.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
				groupMember.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
				groupMember.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
				groupMember.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
				groupMember.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				groupMember.setNickname(cursor.getString(cursor.getColumnIndex("alias")));
				groupMember.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));

				String jid = cursor.getString(cursor.getColumnIndex("jid"));

				groupMember.setJid(jid);

				// There is no conference branch here, so every jid in the group must have a
				// numeric local part before "@" or parseInt throws.
				groupMember.setZttid(Integer.parseInt(jid.substring(0, jid.indexOf("@"))));

			}
		}

		if (cursor != null) {
			cursor.close();
		}
		return groupMembers;
	}

}
