/*
 * SQLiteOpenHelper for the circle database that hands table creation and each upgrade to
 * CircleTable, using the name circle.db at version 2 by default.
 */
package com.torrabex.app.sc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CreateDB extends SQLiteOpenHelper {

	public CreateDB(Context context) {  
		super(context, "circle.db", null, 2);
	}

	/**
	 * Opens dbName at version 2 with the default cursor factory.
	 */
	public CreateDB(Context context, String dbName) {
		this(context, dbName, 2);
	}

	public CreateDB(Context context, String dbName, int version) {
		this(context, dbName, null, version);
	}

	public CreateDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CircleTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		CircleTable.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * 数据库名称
	 */
	static final String DATABASE_NAME = "circle.db";
	/**
	 * 数据库版本
	 */
	private static final int DATABASE_VERSION = 2;
}
