/*
 * Defines four SQLite tables, CircleTable, Reply, Praises and Attach, as name constants, creates
 * and rebuilds them, and offers static query, update, delete and insert helpers that run on the
 * shared handles from SingletonDB. Column constants repeat across tables, so several resolve to
 * the same string, such as cid or userid. Read helpers hand back a live Cursor for the caller to
 * close. On a failure the query, raw query, delete and insert helpers print the exception and
 * close the shared database through SingletonDB.closeSingleDB.
 */
package com.torrabex.app.sc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class CircleTable {
	public static final String TABLEDB = "CircleTable";

	public static final String TABLEDB_REPLY = "Reply";
	public static final String TABLEDB_PRAISE = "Praises";
	public static final String TABLEDB_ATTACH = "Attach";

	public static final String CIRCLE_CID = "cid";
	public static final String CIRCLE_TYPE = "type";
	public static final String CIRCLE_CONTENT = "content";
	public static final String CIRCLE_ATTACH_COURSEID = "courseid";
	public static final String CIRCLE_ATTACH_CID = "cid";
	public static final String CIRCLE_ATTACH_TITLE = "title";
	public static final String CIRCLE_ATTACH_URL = "url";
	public static final String CIRCLE_ATTACH_THUMBNAIL = "thumbnail";
	public static final String CIRCLE_HEADIMGURL = "headimgurl";
	public static final String CIRCLE_NICKNAME = "nickname";
	public static final String CIRCLE_INDATE = "indate";
	public static final String CIRCLE_ISSELF = "isself";
	public static final String CIRCLE_SHOWDATE = "showdate";
	public static final String CIRCLE_USERID = "userid";
	public static final String CIRCLE_RECODE = "rescode";
	public static final String CIRCLE_REPLY_CID = "cid";
	public static final String CIRCLE_REPLY_USERID = "userid";
	public static final String CIRCLE_REPLY_TOUSERID = "touserid";
	public static final String CIRCLE_REPLY_NICKNAME = "nickname";
	public static final String CIRCLE_REPLY_TONICKNAME = "tonickname";
	public static final String CIRCLE_REPLY_CONTENT = "content";
	public static final String CIRCLE_PRAISE_CID = "cid";
	public static final String CIRCLE_PRAISE_USERID = "userid";
	public static final String CIRCLE_PRAISE_NICKNAME = "nickname";

	/**
	 * Projection for the main table, listing each created column except rescode.
	 */
	public static final String[] DBCol = { BaseColumns._ID, CIRCLE_CID,
			CIRCLE_TYPE, CIRCLE_CONTENT, CIRCLE_HEADIMGURL, CIRCLE_NICKNAME,
			CIRCLE_INDATE, CIRCLE_ISSELF, CIRCLE_SHOWDATE, CIRCLE_USERID };

	public static final String[] DBColReply = { BaseColumns._ID,
			CIRCLE_REPLY_CID, CIRCLE_REPLY_USERID, CIRCLE_REPLY_TOUSERID,
			CIRCLE_REPLY_NICKNAME, CIRCLE_REPLY_TONICKNAME,
			CIRCLE_REPLY_CONTENT };

	public static final String[] DBColPraise = { BaseColumns._ID,
			CIRCLE_PRAISE_CID, CIRCLE_PRAISE_USERID, CIRCLE_PRAISE_NICKNAME };

	public static final String[] DBColAttath = { BaseColumns._ID,
			CIRCLE_ATTACH_CID, CIRCLE_ATTACH_COURSEID, CIRCLE_ATTACH_TITLE,
			CIRCLE_ATTACH_URL, CIRCLE_ATTACH_THUMBNAIL };

	/**
	 * Creates all four tables. IF NOT EXISTS makes a repeated call leave existing tables and rows
	 * in place. Each table has an autoincrementing _id, and every other column is TEXT except
	 * rescode, which is INTEGER.
	 */
	public static void onCreate(SQLiteDatabase database) {
		StringBuffer createBuffer = new StringBuffer();
		createBuffer.append("CREATE TABLE IF NOT EXISTS ");
		createBuffer.append(TABLEDB + " (");
		createBuffer.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		createBuffer.append(CIRCLE_CID + " TEXT,");
		createBuffer.append(CIRCLE_TYPE + " TEXT,");
		createBuffer.append(CIRCLE_CONTENT + " TEXT,");
		createBuffer.append(CIRCLE_HEADIMGURL + " TEXT,");
		createBuffer.append(CIRCLE_NICKNAME + " TEXT,");
		createBuffer.append(CIRCLE_INDATE + " TEXT,");
		createBuffer.append(CIRCLE_ISSELF + " TEXT,");
		createBuffer.append(CIRCLE_SHOWDATE + " TEXT,");
		createBuffer.append(CIRCLE_USERID + " TEXT,");
		createBuffer.append(CIRCLE_RECODE + " INTEGER");
		createBuffer.append(");");
		database.execSQL(createBuffer.toString());

		// Reply, Praises and Attach are written here as literals that match TABLEDB_REPLY,
		// TABLEDB_PRAISE and TABLEDB_ATTACH, so changing one of those constants alone would not
		// rename its table.
		StringBuffer reply = new StringBuffer();
		reply.append("CREATE TABLE IF NOT EXISTS ");
		reply.append("Reply (");
		reply.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		reply.append(CIRCLE_REPLY_CID + " TEXT,");
		reply.append(CIRCLE_REPLY_USERID + " TEXT,");
		reply.append(CIRCLE_REPLY_TOUSERID + " TEXT,");
		reply.append(CIRCLE_REPLY_NICKNAME + " TEXT,");
		reply.append(CIRCLE_REPLY_TONICKNAME + " TEXT,");
		reply.append(CIRCLE_REPLY_CONTENT + " TEXT");

		reply.append(");");

		database.execSQL(reply.toString());

		StringBuffer praise = new StringBuffer();
		praise.append("CREATE TABLE IF NOT EXISTS ");
		praise.append("Praises (");
		praise.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		praise.append(CIRCLE_PRAISE_CID + " TEXT,");
		praise.append(CIRCLE_PRAISE_USERID + " TEXT,");
		praise.append(CIRCLE_PRAISE_NICKNAME + " TEXT");
		praise.append(");");
		database.execSQL(praise.toString());

		StringBuffer attach = new StringBuffer();
		attach.append("CREATE TABLE IF NOT EXISTS ");
		attach.append("Attach (");
		attach.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		attach.append(CIRCLE_ATTACH_CID + " TEXT,");
		attach.append(CIRCLE_ATTACH_COURSEID + " TEXT,");
		attach.append(CIRCLE_ATTACH_TITLE + " TEXT,");
		attach.append(CIRCLE_ATTACH_URL + " TEXT,");
		attach.append(CIRCLE_ATTACH_THUMBNAIL + " TEXT");

		attach.append(");");

		database.execSQL(attach.toString());
	}

	/**
	 * Any version change drops all four tables and recreates them empty, discarding every stored
	 * row; oldVersion and newVersion are not consulted.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		String dropTableString = "DROP TABLE IF EXISTS ";
		db.execSQL(dropTableString + TABLEDB);
		db.execSQL(dropTableString + "Reply");
		db.execSQL(dropTableString + "Praises");
		db.execSQL(dropTableString + "Attach");
		onCreate(db);
	}

	/**
	 * Same drop-and-recreate as onUpgrade, applied when the version goes down.
	 */
	public static void onDowngrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		String dropTableString = "DROP TABLE IF EXISTS ";
		db.execSQL(dropTableString + TABLEDB);
		db.execSQL(dropTableString + "Reply");
		db.execSQL(dropTableString + "Praises");
		db.execSQL(dropTableString + "Attach");
		onCreate(db);
	}

	/**
	 * Runs a structured query on the shared read database. The last parameter fills the orderBy
	 * position of SQLiteDatabase.query, while groupBy and having are passed as null. Returns null
	 * if the query throws.
	 */
	public static Cursor QueryReport(String tablename, String[] colname,
			String strselection, String[] strselectionargs, String groupby) {
		SQLiteDatabase db = SingletonDB.getSingleReadDB();
		Cursor cursor = null;
		try {
			cursor = db.query(tablename, colname, strselection,
					strselectionargs, null, null, groupby);
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				SingletonDB.closeSingleDB();
			}
		}
		return cursor;
	}

	/**
	 * Runs raw SQL with bound arguments on the shared read database and returns null, after
	 * closing that database, if the query throws.
	 */
	public static Cursor rawQuery(String sql, String[] strselectionargs) {
		SQLiteDatabase db = SingletonDB.getSingleReadDB();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, strselectionargs);
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				SingletonDB.closeSingleDB();
			}
		}
		return cursor;
	}

	/**
	 * Has no try block, so an exception from update reaches the caller; the count of changed rows
	 * is not returned.
	 */
	public static void update(String tablename,ContentValues values, String selection,String[] selectionArgs) {
		SQLiteDatabase db = SingletonDB.getSingleWritDB();
		db.update(tablename, values, selection, selectionArgs);
	}

	/**
	 * A null strwhere deletes every row of the table, as SQLiteDatabase.delete does; the
	 * deleted-row count is not returned.
	 */
	public static void DeleteReport(String tablename, String strwhere,
			String[] strwhereargs) {
		SQLiteDatabase db = SingletonDB.getSingleWritDB();
		try {
			db.delete(tablename, strwhere, strwhereargs);
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				SingletonDB.closeSingleDB();
			}
		}
	}

	/**
	 * Returns the new row id, or -1 either when SQLiteDatabase.insert reports failure or when it
	 * throws and result keeps its initial value.
	 */
	public static long insert(ContentValues reportContentValue, String tablename) {
		SQLiteDatabase db = SingletonDB.getSingleWritDB();
		long result = -1;
		try {
			result = db.insert(tablename, null, reportContentValue);
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				SingletonDB.closeSingleDB();
			}
		}
		return result;
	}
}
