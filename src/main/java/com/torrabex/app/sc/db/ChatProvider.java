package com.torrabex.app.sc.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.torrabex.app.sc.db.helper.TableChat;

/**
 * Chat messages, table chats (TableChat): content://com.iglobalview.app.mlc.Chats/chats and
 * .../chats/<_id>. A query selection is wrapped in parentheses (non-strict SQLiteQueryBuilder), which
 * ChatProviderDB relies on to append ") GROUP BY (jid".
 */
public class ChatProvider extends ContentProvider {

	public static final String AUTHORITY = "com.iglobalview.app.mlc.Chats";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TableChat.TABLE_CHATS);

	/** "type" of a message body ({"type":..., "content":...}). */
	public enum MsgType {
		text, voice, pic, push
	}

	private static final int MESSAGES = 1;
	private static final int MESSAGE_ID = 2;
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(AUTHORITY, TableChat.TABLE_CHATS, MESSAGES);
		URI_MATCHER.addURI(AUTHORITY, TableChat.TABLE_CHATS + "/#", MESSAGE_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		mOpenHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case MESSAGES:
			return TableChat.CONTENT_TYPE;
		case MESSAGE_ID:
			return TableChat.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TableChat.TABLE_CHATS);
		switch (URI_MATCHER.match(uri)) {
		case MESSAGES:
			break;
		case MESSAGE_ID:
			qb.appendWhere(TableChat._ID + "=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		String orderBy = TextUtils.isEmpty(sortOrder) ? TableChat.DEFAULT_SORT_ORDER : sortOrder;
		Cursor cursor = qb.query(mOpenHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (URI_MATCHER.match(uri) != MESSAGES) {
			throw new IllegalArgumentException("Cannot insert into URI: " + uri);
		}
		ContentValues values = initialValues != null ? new ContentValues(initialValues) : new ContentValues();
		for (String column : TableChat.getRequiredColumns()) {
			if (!values.containsKey(column)) {
				throw new IllegalArgumentException("Missing column: " + column);
			}
		}
		long rowId = mOpenHelper.getWritableDatabase().insert(TableChat.TABLE_CHATS, TableChat.DATE, values);
		if (rowId < 0) {
			return null;
		}
		Uri noteUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TableChat.TABLE_CHATS, values, whereFor(uri, where), whereArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TableChat.TABLE_CHATS, whereFor(uri, where), whereArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/** The selection of an update or delete, limited to the row of an item URI. */
	private static String whereFor(Uri uri, String where) {
		switch (URI_MATCHER.match(uri)) {
		case MESSAGES:
			return where;
		case MESSAGE_ID:
			String idWhere = TableChat._ID + "=" + ContentUris.parseId(uri);
			return TextUtils.isEmpty(where) ? idWhere : idWhere + " AND (" + where + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * The chat database (table chats). ChatDb opens it directly as well.
	 */
	public static class ChatDatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "chat.db";
		/** TableChat.onUpgrade knows the versions before this one. */
		private static final int DATABASE_VERSION = 5;

		public ChatDatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			TableChat.onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			TableChat.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
