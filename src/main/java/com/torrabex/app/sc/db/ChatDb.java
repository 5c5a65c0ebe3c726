/*
 * Reads chat history from the chats table, opened through ChatProvider.ChatDatabaseHelper, and
 * joins recent conversations with the roster database from RosterDatabaseHelper. Each public
 * method is synchronized on the instance, opens its own readable database and binds jid as a ?
 * argument wherever it filters by one. The try-guarded methods print a failed query and return
 * whatever was collected so far, possibly an empty collection.
 */
package com.torrabex.app.sc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.db.helper.RosterDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDb {
	/**
	 * Returns the url string inside the message's content object, so {"content":{"url":"u"}} gives
	 * "u". If the text is not JSON or either key is missing, the JSONException is printed and the
	 * empty string is returned, leaving "" in the caller's list for that row.
	 */
	private String getImageUrl(String str) {
		String url = "";
		try {
			JSONObject obj = (JSONObject) (new JSONObject(str).get("content"));
			url = obj.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Collects the content url of each chats row with this msg_type and jid, one entry per row.
	 * type is an int, so appending it into the SQL only adds a number.
	 */
	public synchronized ArrayList<String> getChatRecordByJid(int type,
			String jid) {
		final ChatProvider.ChatDatabaseHelper dbHelper = new ChatProvider.ChatDatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		final StringBuffer sbf = new StringBuffer();
		sbf.append("SELECT ");
		sbf.append("message");
		sbf.append(" FROM ");
		sbf.append("chats");
		sbf.append(" WHERE ");
		sbf.append("msg_type").append(" = ").append(type);
		sbf.append(" AND ");
		sbf.append("jid").append(" = ?");

		final ArrayList<String> mylist = new ArrayList<String>();

		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sbf.toString(), new String[] { jid });
			while (cursor.moveToNext()) {
				mylist.add(getImageUrl(cursor.getString(cursor
						.getColumnIndex("message"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return mylist;
	}

	/**
	 * Collects the _id of each chats row for jid whose msg_type is 1 and whose _id is at least id,
	 * so the starting row is included: with rows 3, 5 and 8 for that jid and id 5, the result
	 * holds 5 and 8.
	 */
	public synchronized ArrayList<Integer> getChatVoiceById(int id, String jid) {
		final ChatProvider.ChatDatabaseHelper dbHelper = new ChatProvider.ChatDatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		final StringBuffer sbf = new StringBuffer();
		sbf.append("SELECT ");
		sbf.append("_id");
		sbf.append(" FROM ");
		sbf.append("chats");
		sbf.append(" WHERE ");
		sbf.append("_id").append(" >= ").append(id);
		sbf.append(" AND ");
		sbf.append("msg_type").append(" = ")
				.append(1);
		sbf.append(" AND ");
		sbf.append("jid").append(" = ?");

		final ArrayList<Integer> mylist = new ArrayList<Integer>();

		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sbf.toString(), new String[] { jid });
			while (cursor.moveToNext()) {
				mylist.add(cursor.getInt(cursor.getColumnIndex("_id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return mylist;
	}

	// 从聊天表中获取讨论组的聊天记录
	public synchronized HashMap<String, String> getGroupRecentChatRecords() {
		// Only jids containing the text conference are read, and GROUP BY jid yields one row, and
		// so one map entry, per such jid, holding one of its stored messages.
		final ChatProvider.ChatDatabaseHelper dbHelper = new ChatProvider.ChatDatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		final StringBuffer sbf = new StringBuffer();
		sbf.append("SELECT ");
		sbf.append("jid").append(", ");
		sbf.append("message");
		sbf.append(" FROM ");
		sbf.append("chats");
		sbf.append(" WHERE ");
		sbf.append("jid").append(" LIKE '%conference%'");
		sbf.append(" GROUP BY ");
		sbf.append("jid");

		final HashMap<String, String> myMap = new HashMap<String, String>();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sbf.toString(), null);
			while (cursor.moveToNext()) {
				String jid = cursor.getString(cursor
						.getColumnIndex("jid"));

				String message = cursor.getString(cursor
						.getColumnIndex("message"));
				myMap.put(jid, message);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}

		}
		return myMap;
	}

	/* 从聊天表中获取最近联系人 */
	public synchronized ArrayList<FriendMemberInfo> getRecentFriendList() {
		// Works in two phases: one row per jid from chats, newest conversation first, then a
		// roster lookup for each of those jids that builds FriendMemberInfo objects in the same
		// order.
		final ChatProvider.ChatDatabaseHelper dbHelper = new ChatProvider.ChatDatabaseHelper(
				MyApplication.getContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		final StringBuffer sbf = new StringBuffer();
		// Aliasing max(date) as date lets ORDER BY date sort conversations by their newest
		// message, and SQLite takes the bare message column from the row that holds that maximum.
		sbf.append("SELECT max(date) date, ");
		sbf.append("jid").append(", ");
		sbf.append("message");
		sbf.append(" FROM ");
		sbf.append("chats");
		sbf.append(" GROUP BY ");
		sbf.append("jid");
		sbf.append(" ORDER BY ").append("date").append(" DESC");
		Cursor cursor = db.rawQuery(sbf.toString(), null);
		// LinkedHashMap keeps the cursor's date-descending order, which becomes the order of the
		// returned list; each value is {last message, latest date as text}.
		final LinkedHashMap<String, String[]> myMap = new LinkedHashMap<String, String[]>();
		while (cursor.moveToNext()) {
			String jid = cursor.getString(cursor
					.getColumnIndex("jid"));
			String message = cursor.getString(cursor
					.getColumnIndex("message"));
			String[] fination = new String[] {
					message,
					cursor.getString(cursor.getColumnIndex("date")) };
			myMap.put(jid, fination);
		}
		if (cursor != null) {
			cursor.close();
			db.close();
		}
		final ArrayList<FriendMemberInfo> amember = new ArrayList<FriendMemberInfo>();
		if (myMap.isEmpty()) {
			return amember;
		}
		final StringBuffer sbff = new StringBuffer();
		sbff.append("SELECT ");
		sbff.append("deptfirst").append(", ");
		sbff.append("deptother").append(", ");
		sbff.append("dotype").append(", ");
		sbff.append("ftype").append(", ");
		sbff.append("headimgurl").append(", ");
		sbff.append("alias").append(", ");
		sbff.append("vertime").append(", ");
		sbff.append("jid").append(", ");
		sbff.append("unread_num").append(", ");
		sbff.append("roster_group");
		sbff.append(" FROM ");
		sbff.append("roster");
		sbff.append(" WHERE ");
		sbff.append("jid").append(" = ? ");

		final RosterDatabaseHelper mdbHelper = RosterDatabaseHelper
				.getInstance(MyApplication.getContext());
		db = mdbHelper.getReadableDatabase();
		Cursor mcursor = null;
		for (String jid : myMap.keySet()) {
			mcursor = db.rawQuery(sbff.toString(), new String[] { jid });
			// A jid with no roster row is skipped, so the list can be shorter than the number of
			// conversations.
			if (mcursor.moveToNext()) {
				final FriendMemberInfo myinfo = new FriendMemberInfo();
				amember.add(myinfo);
				myinfo.setDeptfrist(mcursor.getString(mcursor
						.getColumnIndex("deptfirst")));
				myinfo.setDepartment(mcursor.getString(mcursor
						.getColumnIndex("roster_group")));
				myinfo.setDotype(mcursor.getInt(mcursor
						.getColumnIndex("dotype")));
				myinfo.setFtype(mcursor.getInt(mcursor
						.getColumnIndex("ftype")));
				myinfo.setHeadimgurl(mcursor.getString(mcursor
						.getColumnIndex("headimgurl")));
				myinfo.setNickname(mcursor.getString(mcursor
						.getColumnIndex("alias")));
				myinfo.setVertime(mcursor.getString(mcursor
						.getColumnIndex("vertime")));
				myinfo.setNewMsgNum(mcursor.getInt(mcursor
						.getColumnIndex("unread_num")));
				String zttjid = mcursor.getString(mcursor
						.getColumnIndex("jid"));
				String message = "";
				String mediadate = "";
				// lastmsg is assigned before the date is parsed, so if mediadate is empty or not a
				// number, Long.parseLong throws, the exception is swallowed and only lasttime is
				// left unset.
				try {
					if (myMap.containsKey(zttjid)) {
						message = myMap.get(zttjid)[0];
						mediadate = myMap.get(zttjid)[1];
					}
					myinfo.lastmsg = message;
					myinfo.lasttime = Long.parseLong(mediadate);
				} catch (Exception e) {
				}
				// deptother shows the last message, falling back to the roster's own deptother
				// column when that message is null or empty.
				if (TextUtils.isEmpty(message)) {
					message = mcursor.getString(mcursor
							.getColumnIndex("deptother"));
				}
				myinfo.setDeptother(message);
				myinfo.setJid(zttjid);
				// The text before the first @ is the id: jids containing conference keep it as a
				// string, others are parsed as an int, so 123@host gives 123.
				if (zttjid.contains("conference")) {
					myinfo.setZttidStr(zttjid.substring(0, zttjid.indexOf("@")));
				} else {
					myinfo.setZttid(Integer.parseInt(zttjid.substring(0,
							zttjid.indexOf("@"))));
				}
			}
			if (mcursor != null) {
				mcursor.close();
			}
		}
		if (db != null) {
			db.close();
		}
		return amember;
	}
}
