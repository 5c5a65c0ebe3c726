package com.torrabex.app.mlc.db;

import android.database.sqlite.SQLiteDatabase;

/** One table of ztt.db: its name and how it is created and migrated (see ZttTables). */
public interface ITableInit {
	String getTableName();

	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
