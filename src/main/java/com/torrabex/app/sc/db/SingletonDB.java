/*
 * Keeps one shared SQLiteDatabase handle, opened lazily on first request and closed on demand; the
 * synchronized methods stop two threads from opening it at once.
 */
package com.torrabex.app.sc.db;

import android.database.sqlite.SQLiteDatabase;

import com.iglobalview.app.mlc.MyApplication;

public class SingletonDB {
	private static SQLiteDatabase mDB = null;

	private SingletonDB() {
	} // 私有构造方法

	public synchronized static void closeSingleDB() {
		if (mDB != null) {
			mDB.close();
			mDB = null;
		}
	}

	public synchronized static SQLiteDatabase getSingleReadDB() {
		if (mDB == null) {
			mDB = new CreateDB(MyApplication
					.getInstance()).getReadableDatabase();
		}
		return mDB;
	}

	/**
	 * Shares mDB with the read getter, so whichever getter runs first decides the handle.
	 */
	public synchronized static SQLiteDatabase getSingleWritDB() {
		if (mDB == null) {
			mDB = new CreateDB(MyApplication
					.getInstance()).getWritableDatabase();
		}
		return mDB;
	}
}
