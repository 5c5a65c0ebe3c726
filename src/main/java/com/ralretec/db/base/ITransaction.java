/*
 * Body run by DBBase.Transaction inside an open transaction. Throwing rolls the transaction back,
 * and any return commits it.
 */
package com.ralretec.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 事务接口
 * 
 */
public interface ITransaction {

    boolean doTransaction(SQLiteDatabase db, Object... args);
}
