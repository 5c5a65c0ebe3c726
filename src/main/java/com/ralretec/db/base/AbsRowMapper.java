/*
 * Base class for mapping one Cursor row to a T. A subclass implements mapRow, and the helper
 * getters read from the Cursor stored by setCursor, which RowMapperResultSetExtractor sets before
 * mapping any row. Getters that take a column name resolve the index through getColumnIndex on
 * every call.
 */
package com.ralretec.db.base;

import android.database.Cursor;

public abstract class  AbsRowMapper<T> {


	/**
	 * rowNum counts from 0 in the order rows are visited, and extractSingleData passes 0.
	 */
	public abstract T mapRow(Cursor cursor, int rowNum);


	/**
	 * Null until setCursor is called, so any getter used earlier throws NullPointerException.
	 */
	private Cursor cursor;
	
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public int getColumnIndex(String columnName) {
		return cursor.getColumnIndex(columnName);
	}

	public byte[] getBlob(int columnIndex) {
		return cursor.getBlob(columnIndex);
	}


	public double getDouble(int columnIndex) {
		return cursor.getDouble(columnIndex);
	}

	public float getFloat(int columnIndex) {
		return cursor.getFloat(columnIndex);
	}

	public int getInt(int columnIndex) {
		return cursor.getInt(columnIndex);
	}

	public long getLong(int columnIndex) {
		return cursor.getLong(columnIndex);
	}

	public short getShort(int columnIndex) {
		return cursor.getShort(columnIndex);
	}

	public String getString(int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public byte[] getBlob(String columnName) {
		return cursor.getBlob(getColumnIndex(columnName));
	}


	public double getDouble(String columnName) {
		return cursor.getDouble(getColumnIndex(columnName));
	}

	public float getFloat(String columnName) {
		return cursor.getFloat(getColumnIndex(columnName));
	}

	public int getInt(String columnName) {
		return cursor.getInt(getColumnIndex(columnName));
	}

	public long getLong(String columnName) {
		return cursor.getLong(getColumnIndex(columnName));
	}

	public short getShort(String columnName) {
		return cursor.getShort(getColumnIndex(columnName));
	}

	public String getString(String columnName) {
		return cursor.getString(getColumnIndex(columnName));
	}
}
