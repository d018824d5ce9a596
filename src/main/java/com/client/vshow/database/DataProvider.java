/*
 * Content provider over DatabaseHelper's two tables. The URI is matched to a table name, and
 * query, insert, update and delete pass straight through to SQLite on that table with the caller's
 * selection and arguments.
 */
package com.client.vshow.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the hot news (CONTENT_URI) and the user messages (MESSAGE_URI). The sort order is handed
 * to SQLite as given, so the DAOs' "vhn_id DESC limit offset,10" pages the rows.
 */
public class DataProvider extends ContentProvider {
	public static final String AUTHORITY = "com.client.vshow.provider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/hotnews");
	public static final Uri MESSAGE_URI = Uri.parse("content://" + AUTHORITY + "/usermessage");

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Codes 0 and 1 are what table() switches on; any other path stays NO_MATCH.
		MATCHER.addURI(AUTHORITY, "hotnews", 0);
		MATCHER.addURI(AUTHORITY, "usermessage", 1);
	}

	private DatabaseHelper databaseHelper;

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
		case 0:
			return DatabaseHelper.TABLE_HOT_NEWS;
		case 1:
			return DatabaseHelper.TABLE_USER_MESSAGE;
		default:
			// Every operation goes through here, so a URI outside the two paths fails with this
			// exception before the database is touched.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file is opened on the first getReadableDatabase or
		// getWritableDatabase call.
		databaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return databaseHelper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// E.g. CONTENT_URI gives vnd.android.cursor.dir/vnd.vshow.vshow_hot_news.
		return "vnd.android.cursor.dir/vnd.vshow." + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = databaseHelper.getWritableDatabase().insert(table(uri), null, values);
		// SQLite's insert returns -1 on failure, which becomes null; success appends the row id,
		// e.g. .../usermessage/7.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return databaseHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return databaseHelper.getWritableDatabase().update(table(uri), values, selection,
				selectionArgs);
	}
}
