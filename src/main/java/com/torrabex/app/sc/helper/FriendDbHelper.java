/*
 * Creates a local SQLite database with one friend table holding a jid, nickname, avatar URL,
 * version time, department fields and three integer code columns. The public column-name constants
 * let other code query the same schema that onCreate builds.
 */
package com.torrabex.app.sc.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "db_friend_temp";
	private static final int DB_VERSION = 1;
	public static final String TB_NAME = "tb_frend";
	public static final String ID = "_id";
	public static final String JID = "jid";
	public static final String NICKNAME = "nickname";
	public static final String HEADIMGURL = "headimgurl";
	public static final String VERTIME = "vertime";
	public static final String DEPTFIRST = "deptfirst";
	public static final String DEPTOTHER = "deptother";
	public static final String DOTYPE = "dotype";
	public static final String FTYPE = "ftype";
	public static final String STATUS = "status";
	public static final String DEPTNAME = "deptname";

	private FriendDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	/**
	 * Builds a new helper on every call; no instance is cached, so each caller gets its own
	 * SQLiteOpenHelper.
	 */
	public static FriendDbHelper getInstance(Context context) {
		return new FriendDbHelper(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because jid is UNIQUE ON CONFLICT REPLACE, inserting a row whose jid already exists
		// deletes the old row and inserts the new one with a fresh _id.
		String sql = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ")
				.append(TB_NAME).append(" (")
				.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append(JID).append(" TEXT UNIQUE ON CONFLICT REPLACE, ")
				.append(NICKNAME).append(" TEXT, ")
				.append(HEADIMGURL).append(" TEXT, ")
				.append(VERTIME).append(" TEXT, ")
				.append(DEPTFIRST).append(" TEXT, ")
				.append(DEPTOTHER).append(" TEXT, ")
				.append(DOTYPE).append(" INTEGER, ")
				.append(FTYPE).append(" INTEGER, ")
				.append(STATUS).append(" INTEGER, ")
				.append(DEPTNAME).append(" TEXT)").toString();
		db.execSQL(sql);
	}

	/**
	 * Does nothing, so raising DB_VERSION would leave an existing table exactly as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
