/*
 * Null-tolerant cleanup helpers that MonitorRecordDao inherits and calls from its finally blocks;
 * each close or endTransaction swallows any Throwable, so a cleanup failure never replaces the
 * exception already leaving the caller.
 */
package com.payment.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbCloser {
	protected static void closeCursorAndDatabase(Cursor cursor, SQLiteDatabase db) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Throwable t) {
				// do nothing
			}
		}

		if (db != null) {
			try {
				db.close();
			} catch (Throwable t) {
				// do nothing
			}
		}
	}

	protected static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.close();
			} catch (Throwable t) {
				// do nothing
			}
		}
	}

	protected static void endTransactionAndClose(SQLiteDatabase db) {
		if (db != null) {
			try {
				// Ending without setTransactionSuccessful rolls the transaction's work back.
				db.endTransaction();
			} catch (Throwable t) {
				// do nothing
			}

			try {
				db.close();
			} catch (Throwable t) {
				// do nothing
			}
		}
	}
}
