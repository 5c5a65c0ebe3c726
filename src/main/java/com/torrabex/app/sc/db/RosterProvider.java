package com.torrabex.app.sc.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.torrabex.app.sc.db.helper.RosterDatabaseHelper;
import com.torrabex.app.sc.db.helper.TableRoster;

/**
 * Contacts and groups, table roster of sc.db (the same table RosterDb and ChatDb read directly):
 * content://com.iglobalview.app.mlc.Roster/roster and .../roster/<_id>. A query selection is wrapped
 * in parentheses (non-strict SQLiteQueryBuilder), which ChatProviderDB relies on to append
 * ") GROUP BY (jid".
 */
public class RosterProvider extends ContentProvider {

	public static final String AUTHORITY = "com.iglobalview.app.mlc.Roster";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TableRoster.TABLE_ROSTER);

	private static final int CONTACTS = 1;
	private static final int CONTACT_ID = 2;
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(AUTHORITY, TableRoster.TABLE_ROSTER, CONTACTS);
		URI_MATCHER.addURI(AUTHORITY, TableRoster.TABLE_ROSTER + "/#", CONTACT_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		mOpenHelper = RosterDatabaseHelper.getInstance(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case CONTACTS:
			return TableRoster.CONTENT_TYPE;
		case CONTACT_ID:
			return TableRoster.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TableRoster.TABLE_ROSTER);
		switch (URI_MATCHER.match(uri)) {
		case CONTACTS:
			break;
		case CONTACT_ID:
			qb.appendWhere(TableRoster.ID + "=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy = TextUtils.isEmpty(sortOrder) ? TableRoster.DEFAULT_SORT_ORDER : sortOrder;
		Cursor cursor = qb.query(mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (URI_MATCHER.match(uri) != CONTACTS) {
			throw new IllegalArgumentException("Cannot insert into URI: " + uri);
		}
		// a second row for a jid is refused by the unique index and gives null
		long rowId = mOpenHelper.getWritableDatabase().insert(TableRoster.TABLE_ROSTER, TableRoster.JID, values);
		if (rowId < 0) {
			return null;
		}
		Uri contactUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(uri, null);
		return contactUri;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		if (URI_MATCHER.match(uri) != CONTACTS) {
			throw new IllegalArgumentException("Cannot insert into URI: " + uri);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				if (db.insert(TableRoster.TABLE_ROSTER, TableRoster.JID, value) >= 0) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TableRoster.TABLE_ROSTER, values, whereFor(uri, where), whereArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TableRoster.TABLE_ROSTER, whereFor(uri, where), whereArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	private static String whereFor(Uri uri, String where) {
		switch (URI_MATCHER.match(uri)) {
		case CONTACTS:
			return where;
		case CONTACT_ID:
			String idWhere = TableRoster.ID + "=" + ContentUris.parseId(uri);
			return TextUtils.isEmpty(where) ? idWhere : idWhere + " AND (" + where + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
