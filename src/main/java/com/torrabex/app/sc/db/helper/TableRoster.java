/*
 * Holds table and column names for the contact roster, group members, departments and the personal
 * friend list, and builds all four tables with their indexes in onCreate. The database helper
 * forwards its create, upgrade and downgrade callbacks here. Upgrade and downgrade both ignore the
 * version numbers: they drop every table, including two names that onCreate never creates, and
 * rebuild from scratch, so all stored rows are lost.
 */
package com.torrabex.app.sc.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class TableRoster implements BaseColumns {
	/**
	 * 表结构：联系人表(群组类型为0)
	 */

	public static final String TABLE_ROSTER = "roster";
	public static final String TABLE_DEPART = "depart";
	public static final String TABLE_FRIEND_TEMP = "db_friend_temp";// 个人通讯录
	public static final String TABLE_FRIEND = "tb_frend";// 个人通讯录

	// 通用字段名
	public static final String ID = "_id";
	public static final String JID = "jid"; // String
	// 通用字段名
	public static final String HEADIMGURL = "headimgurl";// 个人头像
	public static final String VERTIME = "vertime";// 版本号

	public static final String DEPTFIRST = "deptfirst";
	public static final String DEPTOTHER = "deptother"; // 联系人部门
	public static final String DOTYPE = "dotype"; // 是否有下级节点0没有,>0 有
	public static final String FTYPE = "ftype"; // 是否我的好友 1是0否

	public static final String UnReadNum = "unread_num"; // 消息未读数

	public static final String ALIAS = "alias"; // String 别名-名称
	public static final String STATUS_MODE = "status_mode"; // int
	public static final String STATUS_MESSAGE = "status_message"; // String
	// 个人通讯录做停靠使用
	public static final String NICKNAME = "nickname";// 昵称
	public static final String DEPTNAME = "deptname";// 部门名称或从属
	public static final String STATUS = "status";// 右上标
	public static final String GROUP = "roster_group";

	public static final String TABLE_GROUPS = "groups";
	public static final String TABLE_GROUP_MEMBER = "group_member";
	// 表字段名
	public static final String GROUP_MEMBER_JID = "jid";// 用户jid
	public static final String GROUP_MEMBER_GID = "gid";// 群组gid
	public static final String GROUP_MEMBER_NICKNAME = "nickname";// 群组昵称
	public static final String GROUP_MEMBER_HEADIMGURL = "headimgurl";// 群组头像
	public static final String GROUP_MEMBER_FTYPE = "ftype";// 好友状态

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.yaxim.roster";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.yaxim.roster";
	/**
	 * Sorts rows with higher status_mode first, then by alias ignoring letter case.
	 */
	public static final String DEFAULT_SORT_ORDER = STATUS_MODE + " DESC, "
			+ ALIAS + " COLLATE NOCASE";

	/**
	 * Builds a new list on each call, so callers may change it without affecting other callers.
	 */
	public static ArrayList<String> getRequiredColumns() {
		ArrayList<String> tmpList = new ArrayList<String>();

		tmpList.add(JID);
		tmpList.add(STATUS_MODE);
		tmpList.add(STATUS_MESSAGE);

		return tmpList;
	}

	public static void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// The tables use IF NOT EXISTS but the indexes below do not, so running this again on a
		// database that still holds roster throws when the first index already exists; both drop
		// paths remove the tables first.
		sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_ROSTER);
		sb.append(" (");
		sb.append(ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(JID + " TEXT, ");
		sb.append(ALIAS + " TEXT, ");
		sb.append(HEADIMGURL + " TEXT, ");
		sb.append(VERTIME + " TEXT, ");
		sb.append(DEPTFIRST + " TEXT, ");
		sb.append(DEPTOTHER + " TEXT, ");
		sb.append(DOTYPE + " INTEGER, ");
		sb.append(FTYPE + " INTEGER, ");
		sb.append(UnReadNum + " INTEGER, ");
		sb.append(STATUS_MODE + " INTEGER, ");
		sb.append(STATUS_MESSAGE + " TEXT, ");
		sb.append(GROUP + " TEXT)");
		db.execSQL(sb.toString());

		// Clears the buffer so each statement runs through its own execSQL call, which takes one
		// statement at a time.
		sb.setLength(0);
		// Unique on jid, so inserting a second roster row with a jid already present fails under
		// SQLite's default abort rule.
		sb.append("CREATE unique INDEX " + "idx_roster_jid" + " ON "
				+ TABLE_ROSTER);
		sb.append(" (" + JID + ")");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("CREATE INDEX " + "idx_roster_group" + " ON "
				+ TABLE_ROSTER);
		sb.append(" (" + GROUP + ")");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("CREATE INDEX " + "idx_roster_alias" + " ON "
				+ TABLE_ROSTER);
		sb.append(" (" + ALIAS + ")");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("CREATE INDEX " + "idx_roster_status" + " ON "
				+ TABLE_ROSTER);
		sb.append(" (" + STATUS_MODE + ")");
		db.execSQL(sb.toString());
		/***********  roster end  ************/

		sb.setLength(0);
		// gid 群组id jid 群组中的用户jid
		sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_GROUP_MEMBER);
		sb.append(" (");
		sb.append(ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(GROUP_MEMBER_JID + " TEXT, ");
		sb.append(GROUP_MEMBER_GID + " TEXT, ");
		sb.append(GROUP_MEMBER_NICKNAME + " TEXT, ");
		sb.append(GROUP_MEMBER_HEADIMGURL + " TEXT, ");
		sb.append(GROUP_MEMBER_FTYPE + " INTEGER) ");
		db.execSQL(sb.toString());
		/***********  group_member end  ************/

		sb.setLength(0);
		sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_DEPART);
		// This table's key column is id, not _id as in the other tables.
		sb.append(" ( id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// 部门名字
		sb.append(" \tdeptname TEXT,");
		// 部门人数
		sb.append(" \tmembernum INTEGER,");
		// 生成数据的日期时间
		sb.append(" \tindate datetime )");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("CREATE INDEX idx_depart_name ON depart ( deptname)");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("CREATE TABLE IF NOT EXISTS " + TABLE_FRIEND);
		sb.append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
		// Because of ON CONFLICT REPLACE, inserting a jid already stored deletes the old row and
		// inserts the new one, which takes a new _id unless one is given.
		sb.append(JID + " TEXT UNIQUE ON CONFLICT REPLACE, ");
		sb.append(NICKNAME + " TEXT, ");
		sb.append(HEADIMGURL + " TEXT, ");
		sb.append(VERTIME + " TEXT, ");
		sb.append(DEPTFIRST + " TEXT, ");
		sb.append(DEPTOTHER + " TEXT, ");
		sb.append(DOTYPE + " INTEGER, ");
		sb.append(FTYPE + " INTEGER, ");
		sb.append(STATUS + " INTEGER, ");
		sb.append(DEPTNAME + " TEXT)");
		db.execSQL(sb.toString());
	}

	/**
	 * Runs when the stored version is newer than 4; it discards all data, so a move from 5 to 4
	 * leaves every table empty.
	 */
	public static void onDowngrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROSTER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_MEMBER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEPART);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND_TEMP);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND);

		onCreate(db);
	}

	/**
	 * Called when the stored version is older than 4, such as 3; the version arguments are unused,
	 * and IF EXISTS lets the drops pass for groups and db_friend_temp, which onCreate never makes.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROSTER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_MEMBER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEPART);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND_TEMP);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND);

		onCreate(db);
	}
}
