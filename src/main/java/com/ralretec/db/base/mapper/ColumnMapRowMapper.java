package com.ralretec.db.base.mapper;

import android.database.Cursor;

import com.ralretec.db.base.AbsRowMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a row to column name -> value, in column order.
 */
public class ColumnMapRowMapper extends AbsRowMapper<Map<String, Object>> {

	@Override
	public Map<String, Object> mapRow(Cursor cursor, int rowNum) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			row.put(cursor.getColumnName(i), getValue(cursor, i));
		}
		return row;
	}

	static Object getValue(Cursor cursor, int i) {
		switch (cursor.getType(i)) {
		case Cursor.FIELD_TYPE_INTEGER:
			return cursor.getLong(i);
		case Cursor.FIELD_TYPE_FLOAT:
			return cursor.getDouble(i);
		case Cursor.FIELD_TYPE_BLOB:
			return cursor.getBlob(i);
		case Cursor.FIELD_TYPE_NULL:
			return null;
		default:
			return cursor.getString(i);
		}
	}
}
