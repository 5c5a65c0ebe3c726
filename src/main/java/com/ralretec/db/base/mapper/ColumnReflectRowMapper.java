package com.ralretec.db.base.mapper;

import android.database.Cursor;

import com.ralretec.db.base.AbsRowMapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps a row to a new instance of the given class: each column goes into the field of the same
 * name; a single-column row of a String or number type is returned as that value.
 */
public class ColumnReflectRowMapper<T> extends AbsRowMapper<T> {
	private final Class<T> mappedClass;

	public ColumnReflectRowMapper(Class<T> mappedClass) {
		this.mappedClass = mappedClass;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T mapRow(Cursor cursor, int rowNum) {
		if (cursor.getColumnCount() == 1 && (mappedClass == String.class || Number.class.isAssignableFrom(mappedClass))) {
			return (T) convert(cursor, 0, mappedClass);
		}
		try {
			T obj = mappedClass.newInstance();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				Field field = findField(cursor.getColumnName(i));
				if (field == null || Modifier.isStatic(field.getModifiers()))
					continue;
				field.setAccessible(true);
				Object value = convert(cursor, i, field.getType());
				if (value != null || !field.getType().isPrimitive())
					field.set(obj, value);
			}
			return obj;
		} catch (Exception e) {
			throw new IllegalStateException("cannot map row to " + mappedClass.getName(), e);
		}
	}

	private Field findField(String name) {
		for (Class<?> c = mappedClass; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static Object convert(Cursor cursor, int i, Class<?> type) {
		if (cursor.isNull(i))
			return null;
		if (type == String.class)
			return cursor.getString(i);
		if (type == int.class || type == Integer.class)
			return cursor.getInt(i);
		if (type == long.class || type == Long.class)
			return cursor.getLong(i);
		if (type == double.class || type == Double.class)
			return cursor.getDouble(i);
		if (type == float.class || type == Float.class)
			return cursor.getFloat(i);
		if (type == short.class || type == Short.class)
			return cursor.getShort(i);
		if (type == boolean.class || type == Boolean.class)
			return cursor.getInt(i) != 0;
		if (type == byte[].class)
			return cursor.getBlob(i);
		return ColumnMapRowMapper.getValue(cursor, i);
	}
}
