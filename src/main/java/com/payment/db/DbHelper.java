/*
 * Opens cappay.db at schema version 1 and creates the single table psb_monitor_recd the first time
 * the database is opened.
 */
package com.payment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The payment monitor records (MonitorRecordDao). pmr_order holds the 3DES ciphertext of the order.
 */
public class DbHelper extends SQLiteOpenHelper {
	public DbHelper(Context context) {
		super(context, "cappay.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is assigned automatically; pmr_status and pmr_result are integers and every other
		// column is text.
		db.execSQL("create table psb_monitor_recd(_id INTEGER PRIMARY KEY AUTOINCREMENT, pmr_sn TEXT, pmr_order TEXT,"
				+ " pmr_time TEXT, pmr_status INTEGER, pmr_result INTEGER, pmr_finish_time TEXT, pmr_random TEXT)");
	}

	/**
	 * With version 1 fixed in the constructor this is not reached; a higher version would call it
	 * and leave the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
