/*
 * Opens the SQLite file ztt.db at schema version 3. Create, upgrade and downgrade callbacks are
 * handed on to each table initializer from ZttTables in list order, so table order there sets
 * migration order.
 */
package com.torrabex.app.mlc.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class ZttDBHelper extends SQLiteOpenHelper {

	// If you change the database schema, you must increment the database
	// version.
	private static final int DATABASE_VERSION = 3;

	private static final String DATABASE_NAME = "ztt.db";
	private static ZttDBHelper zttDBHelper;	
	

	public ZttDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Lazily builds one shared helper. The first call's context creates it, and later calls return
	 * that instance and ignore their argument.
	 */
	public static ZttDBHelper getInstance(Context context){
		if(zttDBHelper==null)zttDBHelper=new ZttDBHelper(context);
		return zttDBHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		List<ITableInit> list=ZttTables.getTableList();
		for(ITableInit ti:list){
			ti.onCreate(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		List<ITableInit> list=ZttTables.getTableList();
		for(ITableInit ti:list){
			ti.onDowngrade(db, oldVersion, newVersion);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		List<ITableInit> list=ZttTables.getTableList();
		for(ITableInit ti:list){
			ti.onUpgrade(db, oldVersion, newVersion);
		}
	}

	/**
	 * Lets a caller choose another file name, version or cursor factory, but getInstance always
	 * uses the default constructor.
	 */
	public ZttDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public ZttDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

}
