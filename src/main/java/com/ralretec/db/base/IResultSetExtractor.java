/*
 * Reads a whole Cursor into one result. RowMapperResultSetExtractor collects each row into a List.
 */
package com.ralretec.db.base;

import android.database.Cursor;

/**
 * 将cursor中的数据抽取(读取到T中)
 */
public interface IResultSetExtractor<T> {
    T extractData(Cursor cursor);
}
