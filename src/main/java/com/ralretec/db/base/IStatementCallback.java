/*
 * Work run by DBBase's private execute with the database it supplies.
 */
package com.ralretec.db.base;

import android.database.sqlite.SQLiteDatabase;

public interface IStatementCallback<T> {
    /**对db进行操作, 如db.update(..) */
    T doInStatement(SQLiteDatabase db);
}
