/*
 * Creates and versions a SQLite database with one table of PDF downloads: an id, name, bytes
 * downloaded so far, total length, icon and file paths, and a download state.
 */
package com.torrabex.app.sc.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PdfDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "db_pdf_info";

    private static final int DB_VERSION = 1;


    public static final String TB_PDF_INFO = "tb_pdf_info";
    public PdfDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets the caller choose the database file name, cursor factory and version instead of the
     * defaults above.
     */
    public PdfDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
	  String cTable = "";
	  
      cTable += "create table " + TB_PDF_INFO + "(";
      cTable += "_ID integer primary key autoincrement, ";
      cTable += "pdf_id text, ";
      cTable += " pdf_name text, ";
      cTable += "curr_download_length integer, ";
      cTable += "total_length integer, ";
      cTable += "icon_path text, ";
      cTable += "pdf_path text, ";
      cTable += "download_state integer";
      cTable += ");";
	  
	  sqLiteDatabase.execSQL(cTable);
  }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldver, int newver) {
        // An upgrade drops the table and rebuilds it through onCreate, so every stored download
        // row is lost.
        StringBuffer temp=new StringBuffer();
        temp.append("DROP TABLE IF EXISTS ");
        temp.append(TB_PDF_INFO);
        temp.append(";");
        sqLiteDatabase.execSQL(temp.toString());
        onCreate(sqLiteDatabase);
    }
}
