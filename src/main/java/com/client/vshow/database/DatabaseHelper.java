/*
 * Creates the local SQLite file holding the two tables the provider exposes; each table pairs a
 * local AUTOINCREMENT _id with the record's own numeric id and TEXT fields.
 */
package com.client.vshow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the hot news (HotNewsDao) and the user messages (MyMessageDao). The ids are
 * INTEGER so that "vhn_id < ?" and "order by vum_id" compare numbers, not text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String TABLE_HOT_NEWS = "vshow_hot_news";
	public static final String TABLE_USER_MESSAGE = "vshow_user_message";

	public DatabaseHelper(Context context) {
		// Schema version 1 in vshow.db; onCreate runs only when that file does not yet exist.
		super(context, "vshow.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table names come from the constants, so DataProvider's URI mapping and this schema stay
		// in step.
		db.execSQL("create table " + TABLE_HOT_NEWS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, vhn_id INTEGER,"
				+ " vhn_beginTime TEXT, vhn_endTime TEXT, vhn_desc TEXT, vhn_message TEXT, vhn_flag TEXT)");
		db.execSQL("create table " + TABLE_USER_MESSAGE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, vum_id INTEGER,"
				+ " vum_type TEXT, vum_title TEXT, vum_message TEXT, vum_sender TEXT, vum_recv_user TEXT,"
				+ " vum_notify_time TEXT, vum_isread TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
