/*
 * Stores friend records in the tb_frend table of the roster database, with the jid column as the
 * lookup key. Writes and most lookups take a zttid and convert it with JidUtil.getJid. initFriend
 * maps each row back into a Friend and derives the zttid from the stored jid. Both getFriendByJid
 * overloads bind their argument as the jid directly, without conversion.
 */
package com.torrabex.app.sc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralretec.db.base.DBBase;
import com.iglobalview.app.mlc.MyApplication;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.sc.db.helper.RosterDatabaseHelper;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.util.JidUtil;

import java.util.ArrayList;

public class FriendDb extends DBBase {

	/**
	 * Each getFriendDb call returns a new instance, so the synchronized methods only serialize
	 * calls made on the same instance.
	 */
	private FriendDb(){}

	public static FriendDb getFriendDb(){
		return new FriendDb();
	}

	@Override
	public SQLiteDatabase getSqLiteDB() {
		return RosterDatabaseHelper.getInstance(MyApplication.getContext()).getWritableDatabase();
	}

	/**
	 * 添加好友
	 */
	public synchronized void addFriend(Friend friend) {
		ContentValues values = new ContentValues();
		values.put("jid", JidUtil.getJid(friend.getZttid()));
		values.put("nickname", friend.getNickname());
		values.put("headimgurl", friend.getHeadimgurl());
		values.put("vertime", friend.getVertime());
		// The model getter is spelled getDeptfrist, but it fills the deptfirst column.
		values.put("deptfirst", friend.getDeptfrist());
		values.put("deptother", friend.getDeptother());
		values.put("dotype", friend.getDotype());
		values.put("ftype", friend.getFtype());
		values.put("deptname", friend.getDepartment());
		values.put("status", friend.getStatus());
		SQLiteDatabase db = getSqLiteDB();
		db.insert("tb_frend", null, values);
	}
	/**
	 * 删除全部好友
	 */
	public synchronized void deleteAllFriends() {
		SQLiteDatabase db = getSqLiteDB();
		// A null where clause removes every row.
		db.delete("tb_frend", null, null);
	}
	/**
	 * 删除好友
	 */
	public synchronized void deleteFriend(String zttid) {
		SQLiteDatabase db = getSqLiteDB();
		db.delete("tb_frend", new StringBuffer("jid").append(" = ? ").toString(), new String[]{JidUtil.getJid(zttid)});
	}
	/**
	 * 根据jid获取好友
	 */
	public synchronized Friend getFriendByJid(String zttid) {
		Friend friend = null;
		SQLiteDatabase db = getSqLiteDB();
		Cursor cursor = db.query("tb_frend", null, new StringBuffer("jid").append(" = ? ").toString(), new String[]{zttid}, null, null, null);
		if (cursor.moveToNext()) {
			friend = new Friend();
			initFriend(cursor, friend);
		}
		cursor.close();
		return friend;
	}
	/**
	 * 获取全部好友
	 */
	public synchronized ArrayList<Friend> queryFriendList() {
		ArrayList<Friend> list = new ArrayList<Friend>();
		SQLiteDatabase db = getSqLiteDB();
		Cursor cursor = db.query("tb_frend", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Friend friend = new Friend();
			list.add(friend);
			initFriend(cursor, friend);
		}
		cursor.close();
		return list;
	}
	/**
	 * 查询待确认的好友数量
	 */
	public synchronized int queryWaitAgreeFriendCount() {
		int count = 0;
		SQLiteDatabase db = getSqLiteDB();
		Cursor cursor = db.query("tb_frend", null, "status = ? ", new String[]{String.valueOf(Friend.FRIEND_STATUS_WAIT_AGREE)}, null, null, null);
		int r2 = cursor.getCount();
		while (cursor.moveToNext()) {
			++count;
		}
		ZttUtils.println("count:" + count + ",r:" + r2 + ",r2:" + cursor.getCount());
		cursor.close();
		return count;
	}
	/**
	 * 获取待确认的好友
	 */
	public synchronized ArrayList<Friend> queryWaitAgreeFriendList() {
		ArrayList<Friend> list = new ArrayList<Friend>();
		SQLiteDatabase db = getSqLiteDB();
		Cursor cursor = db.query("tb_frend", null, "status = ? ", new String[]{String.valueOf(Friend.FRIEND_STATUS_WAIT_AGREE)}, null, null, null);
		while (cursor.moveToNext()) {
			Friend friend = new Friend();
			list.add(friend);
			initFriend(cursor, friend);
		}
		cursor.close();
		return list;
	}
	/**
	 * 初始化朋友数据
	 */
	private void initFriend(Cursor cursor, Friend friend) {
		friend.setDepartment(cursor.getString(cursor.getColumnIndex("deptname")));
		friend.setDeptfrist(cursor.getString(cursor.getColumnIndex("deptfirst")));
		friend.setDeptother(cursor.getString(cursor.getColumnIndex("deptother")));
		friend.setDotype(cursor.getInt(cursor.getColumnIndex("dotype")));
		friend.setFtype(cursor.getInt(cursor.getColumnIndex("ftype")));
		friend.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
		friend.setJid(cursor.getString(cursor.getColumnIndex("jid")));
		friend.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
		friend.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		friend.setVertime(cursor.getString(cursor.getColumnIndex("vertime")));
		// Has to run after setJid, because the zttid is derived from the jid read just above.
		friend.setZttid(JidUtil.getZttid(friend.getJid()));
	}
	/**
	 * 修改好友状态
	 */
	public synchronized Friend updateFriend(String zttid, int status) {
		Friend friend = null;
		SQLiteDatabase db = getSqLiteDB();
		ContentValues values = new ContentValues();
		values.put("status", status);
		// 修改状态
		db.update("tb_frend", values, new StringBuffer("jid").append(" = ? ").toString(), new String[]{JidUtil.getJid(zttid)});
		// 查询好友信息
		Cursor cursor = db.query("tb_frend", null, new StringBuffer("jid").append(" = ? ").toString(), new String[]{JidUtil.getJid(zttid)}, null, null, null);
		if (cursor.moveToNext()) {
			friend = new Friend();
			initFriend(cursor, friend);
		}
		cursor.close();
		return friend;
	}
	/**
	 * Requires both jid and status to match. The status is bound as text, and null is returned
	 * when no row matches.
	 */
	public synchronized Friend getFriendByJid(String jid, int status) {
		Friend friend = null;
		SQLiteDatabase db = getSqLiteDB();
		Cursor cursor = db.query("tb_frend", null, new StringBuffer().append("jid").append(" = ? AND ").append("status").append(" = ? ").toString(), new String[]{jid,String.valueOf(status)}, null, null, null);
		if (cursor.moveToNext()) {
			friend = new Friend();
			initFriend(cursor, friend);
		}
		cursor.close();
		return friend;
	}

}
