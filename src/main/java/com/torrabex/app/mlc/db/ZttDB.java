/*
 * Gives every DBBase subclass the writable database of the shared ZttDBHelper, fetched through the
 * application context on each call.
 */
package com.torrabex.app.mlc.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralretec.db.base.DBBase;
import com.iglobalview.app.mlc.MyApplication;

public class ZttDB extends DBBase{
	
	@Override
	public SQLiteDatabase getSqLiteDB(){
		return ZttDBHelper.getInstance(MyApplication.getContext()).getWritableDatabase();
	}

}
