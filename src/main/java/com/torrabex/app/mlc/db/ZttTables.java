/*
 * Declares the schema of the three local tables as ITableInit objects, collected once into a
 * static list that ZttDBHelper loops over. Each nested class gives a table name and a CREATE TABLE
 * IF NOT EXISTS statement. Upgrade and downgrade handling comes from AbstractTableInit.
 */
package com.torrabex.app.mlc.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ZttTables {
		
	private static List<ITableInit> tablelist;
	
	public static List<ITableInit> getTableList(){
		// The list is built on first use and reused afterwards. Adding a table here also adds it
		// to every create and migration pass.
		if(tablelist==null){
			 tablelist=new ArrayList<ITableInit>();
			 tablelist.add(new ZttTables.TableTest()); //test表
			 tablelist.add(new ZttTables.TableNotification()); //notification表
			 tablelist.add(new ZttTables.TableSearchHistroy()); //收索历史表
		}		
		return tablelist;
	}
	
	/**
	 * test表
	 * @ClassName: TableTest
	 * 
	 */
	public static class TableTest extends AbstractTableInit {		

		@Override
		public String getTableName() {
			return "test";
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS makes running this again on an existing database harmless.
			db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS " + this.getTableName())
					.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append("testid TEXT, ")
					.append("title TEXT, ")
					.append("type INTEGER, ")
					.append("time INTEGER, ")
					.append("status INTEGER, ")
					.append("score INTEGER, ")
					.append("testdate DateTime ").append(")")
					.toString());
		}
	}
	
	/**
	 * notification表
	 * @ClassName: TableNotification
	 * 
	 */
	public static class TableNotification extends AbstractTableInit {		

		@Override
		public String getTableName() {
			return "notification";
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// status holds 1 for unread and 0 for read, as NotificationDB writes it. indate stores
			// datetime text, which the queries cut to a day with date(indate). notifactionId
			// defaults to 0 when an insert omits it.
			db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS " + this.getTableName())
					.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append("notifactionId Integer default 0, ")
					.append("msgkeyid TEXT, ")
					.append("title TEXT, ")
					.append("type INTEGER, ")
					.append("num INTEGER, ")
					.append("content TEXT, ")
					.append("imgurl TEXT, ")
					.append("status INTEGER, ")
					.append("indate DateTime")
					.append(")")
					.toString());
		}
	}
	
	/**
	 * 收索历史表
	 *
	 */
	public static class TableSearchHistroy extends AbstractTableInit {		

		@Override
		public String getTableName() {
			return "search_histroy";
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// search_key holds URL-encoded text and indate holds local datetime text, as
			// SearchHistoryDB writes them. No uniqueness is enforced, so repeated searches add
			// rows that reads group together.
			db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS " + this.getTableName())
					.append("(id INTEGER PRIMARY KEY AUTOINCREMENT, ")
					.append("search_key TEXT, ")
					.append("indate DateTime")
					.append(")")
					.toString());
		}
	}
}
