package com.torrabex.app.sc.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class RosterDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "sc.db";
	/**
	 * Raising this runs onUpgrade, which drops and rebuilds every roster table and loses their
	 * rows.
	 */
	private static final int DATABASE_VERSION = 4;
	private static RosterDatabaseHelper zttDBHelper = null;

	private RosterDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized RosterDatabaseHelper getInstance(Context dbName) {
		// One helper, so two threads opening the file for the first time don't both create the tables.
		if (zttDBHelper == null) {
			zttDBHelper = new RosterDatabaseHelper(dbName);
		}
		return zttDBHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableRoster.onCreate(db);
	}

	/**
	 * SQLiteOpenHelper's default downgrade throws, so this rebuilds the tables instead.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TableRoster.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TableRoster.onUpgrade(db, oldVersion, newVersion);
	}
}
