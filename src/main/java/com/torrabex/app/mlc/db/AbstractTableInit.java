package com.torrabex.app.mlc.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Default migrations for a table: an upgrade creates the table if it is missing (the tables use
 * CREATE TABLE IF NOT EXISTS, so kept rows stay); a downgrade drops and recreates it.
 */
public abstract class AbstractTableInit implements ITableInit {

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		onCreate(db);
	}
}
