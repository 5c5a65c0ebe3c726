/*
 * Names the columns of the chats table and builds its schema, adding a query filter for unsent
 * outgoing messages and an upgrade path keyed on the old schema version. Callers use the constants
 * in queries and call onCreate and onUpgrade with an open database.
 */
package com.torrabex.app.sc.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

public class TableChat implements BaseColumns {

	public static final String TABLE_CHATS = "chats";

	public static final String JID = "jid";
	public static final String MESSAGE = "message";
	public static final String DIRECTION = "from_me";
	public static final String DATE = "date"; // long
	public static final String DELIVERY_STATUS = "read"; // int
	public static final String PACKET_ID = "pid"; // String
	public static final String MSG_OWNER = "msg_owner"; // String
	public static final String MSG_OWNER_JID = "msg_owner_jid"; // String
	public static final String MSG_TYPE = "msg_type"; // int

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.yaxim.chat";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.yaxim.chat";
	public static final String DEFAULT_SORT_ORDER = _ID + " ASC"; // order by
																	// id
																	// ascending

	public static final String SEND_OFFLINE_SELECTION = DIRECTION
			+ " = 1 AND " + DELIVERY_STATUS + " = 0";
	/**
	 * Columns to read alongside SEND_OFFLINE_SELECTION, which matches outgoing rows (from_me = 1)
	 * whose read flag is still 0.
	 */
	public static final String[] SEND_OFFLINE_PROJECTION = { _ID, JID, MESSAGE,
			DATE, PACKET_ID };

	public static ArrayList<String> getRequiredColumns() {
		ArrayList<String> tmpList = new ArrayList<String>();

		tmpList.add(DATE);
		tmpList.add(DIRECTION);
		tmpList.add(JID);
		tmpList.add(MESSAGE);
		tmpList.add(MSG_TYPE);

		return tmpList;
	}

	public static void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// IF NOT EXISTS makes a repeat call leave an existing chats table untouched, so the
		// default upgrade branch drops the table before calling this.
		sb.append("CREATE TABLE " + " IF NOT EXISTS " + "chats");
		sb.append(" (");
		sb.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(DATE + " INTEGER, ");
		sb.append(DIRECTION + " INTEGER, ");
		sb.append(JID + " TEXT, ");
		sb.append(MESSAGE + " TEXT, ");
		sb.append(DELIVERY_STATUS + " INTEGER, ");
		sb.append(PACKET_ID + " TEXT, ");
		sb.append(MSG_OWNER + " TEXT, ");
		sb.append(MSG_OWNER_JID + " TEXT, ");
		sb.append(MSG_TYPE + " INTEGER");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// From version 3, every row gets read = 1 and then falls into case 4, which adds the pid
		// column; any other old version, such as 2, drops the table with its messages and
		// recreates it.
		switch (oldVersion) {
		case 3:
			db.execSQL("UPDATE " + TABLE_CHATS + " SET " + DELIVERY_STATUS
					+ "=1");
			// *FALL THROUGH*
		case 4:
			db.execSQL("ALTER TABLE " + TABLE_CHATS + " ADD " + PACKET_ID
					+ " TEXT");
			break;

		default:
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHATS);
			onCreate(db);
			break;
		}
	}
}
