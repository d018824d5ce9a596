/*
 * Stores and updates monitor records for payment orders in the psb_monitor_recd table, keeping the
 * order column only in des3Encrypt form and restoring it with des3Decrypt on reads. Every public
 * method is static synchronized, so calls within one process run one at a time on the class lock,
 * and each opens its own DbHelper database and closes it in finally through the inherited DbCloser
 * helpers. A record enters with addRecd, can move from status 0 to 1 with an sn through updateRecd
 * or updateRecds, is found by order or by time, and leaves through toFinishRecd, delRecd or
 * delRecds.
 */
package com.payment.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.payment.model.MonitorRecord;
import com.payment.support.PayBill;
import com.payment.utils.CryptoUtils;
import com.payment.utils.Logger;
import com.payment.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MonitorRecordDao extends DbCloser {
	/**
	 * Collects every remaining row from the cursor's current position; a fresh cursor sits before
	 * the first row, so the first moveToNext lands on it. An empty result gives an empty list, not
	 * null.
	 */
	private static List readRecords(Cursor cursor) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		List recds = new ArrayList();
		while (cursor.moveToNext()) {
			MonitorRecord recd = readRecord(cursor);
			recds.add(recd);
		}
		return recds;
	}

	/**
	 * Inserts one row with the order encrypted and every other field written as the record holds
	 * it, so an untouched record stores status 0 and result -1.
	 */
	public static synchronized void addRecd(Context context, MonitorRecord monitorRecd) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Logger.debug("CapPay", "try to add monitor record: monitorRecd=" + monitorRecd);
		SQLiteDatabase db = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();
			db.execSQL("insert into psb_monitor_recd(pmr_sn, pmr_order, pmr_time, pmr_status, pmr_result, pmr_finish_time, pmr_random) values(?, ?, ?, ?, ?, ?, ?)", new Object[] { monitorRecd.getSn(), CryptoUtils.des3Encrypt(monitorRecd.getOrder()), monitorRecd.getTime(), monitorRecd.getStatus(), monitorRecd.getResult(), monitorRecd.getFinishTime(), monitorRecd.getRandom() });
			Logger.debug("CapPay", "finish to add monitor record");
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Maps the cursor's current row into a new MonitorRecord by column name, so the caller must
	 * already have moved the cursor onto a row. A decryption failure on pmr_order throws out of
	 * the whole read.
	 */
	private static MonitorRecord readRecord(Cursor cursor) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		MonitorRecord recd = new MonitorRecord();
		recd.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		recd.setRandom(cursor.getString(cursor.getColumnIndex("pmr_random")));
		recd.setTime(cursor.getString(cursor.getColumnIndex("pmr_time")));
		recd.setStatus(cursor.getInt(cursor.getColumnIndex("pmr_status")));
		recd.setResult(cursor.getInt(cursor.getColumnIndex("pmr_result")));
		recd.setFinishTime(cursor.getString(cursor.getColumnIndex("pmr_finish_time")));
		// the order column is stored encrypted
		recd.setOrder(CryptoUtils.des3Decrypt(cursor.getString(cursor.getColumnIndex("pmr_order"))));
		recd.setSn(cursor.getString(cursor.getColumnIndex("pmr_sn")));
		return recd;
	}

	/**
	 * Removes every row whose stored order equals the encrypted form of the given order; if none
	 * match, nothing changes and no error is raised.
	 */
	public static synchronized void delRecd(Context context, String order) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Logger.debug("CapPay", "try to delete monitor record: order=" + order);
		SQLiteDatabase db = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from psb_monitor_recd where pmr_order = ?", new String[] { CryptoUtils.des3Encrypt(order) });
			Logger.debug("CapPay", "finish to delete monitor record: order=" + order);
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Deletes the rows for each order in the list inside one transaction, so either all deletes
	 * are kept or, if any encryption or SQL call throws, none are. A null or empty list returns
	 * before a database is opened.
	 */
	public static synchronized void delRecds(Context context, List orderList) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (orderList == null || orderList.size() == 0) {
			Logger.debug("CapPay", "no need to delete monitor records: orderList=" + orderList);
			return;
		}

		Logger.debug("CapPay", "try to delete monitor records: orderListSize=" + orderList.size());
		SQLiteDatabase db = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();

			db.beginTransaction();
			Iterator iterator = orderList.iterator();
			while (iterator.hasNext()) {
				String order = (String) iterator.next();
				db.execSQL("delete from psb_monitor_recd where pmr_order = ?", new String[] { CryptoUtils.des3Encrypt(order) });
			}
			// Without this mark, endTransactionAndClose rolls back every delete made in the loop.
			db.setTransactionSuccessful();

			Logger.debug("CapPay", "finish to delete monitor records");
		} finally {
			endTransactionAndClose(db);
		}
	}

	/**
	 * Returns the first row whose stored order matches, or null when none does; any further rows
	 * with the same order are not read.
	 */
	public static synchronized MonitorRecord getRecd(Context context, String order) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		MonitorRecord recd = null;
		SQLiteDatabase db = null;
		Logger.debug("CapPay", "try to get monitor record: order=" + order);
		Cursor cursor = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from psb_monitor_recd where pmr_order = ?", new String[] { CryptoUtils.des3Encrypt(order) });
			if (cursor.moveToNext()) {
				recd = readRecord(cursor);
			}
			Logger.debug("CapPay", "finish to get monitor record: recd=" + recd);
		} finally {
			closeCursorAndDatabase(cursor, db);
		}
		return recd;
	}

	/**
	 * Lists records with status 0 or 1 whose pmr_time is at or before the given time, oldest
	 * first, returned as a list that is empty when none match.
	 */
	public static synchronized List getRecdByTime(Context context, String time) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		List recds = null;
		Logger.debug("CapPay", "try to get monitor records: time=" + time);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from psb_monitor_recd where pmr_time <= ? and pmr_status in (0, 1) order by pmr_time asc", new String[] { time });
			recds = readRecords(cursor);
			Logger.debug("CapPay", "finish to get monitor records: recdSize=" + (recds != null ? recds.size() : 0));
		} finally {
			closeCursorAndDatabase(cursor, db);
		}
		return recds;
	}

	/**
	 * Deletes the record for the bill's order and returns true only when the stored sn is blank or
	 * equals the bill's sn. For example, a stored sn of A and a bill sn of B leave the row in
	 * place and return false, as does a missing row.
	 */
	public static synchronized boolean toFinishRecd(Context context, PayBill payBill, String finishTime) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Logger.debug("CapPay", "try to finish monitor record in db: order=" + payBill.getOrder() + ", finishTime=" + finishTime);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean toFinishRecd = false;
		try {
			// Encrypted once and reused for both the lookup and the delete, so the two statements
			// target the same stored value.
			String encryptedOrder = CryptoUtils.des3Encrypt(payBill.getOrder());
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from psb_monitor_recd where pmr_order = ?", new String[] { encryptedOrder });
			if (cursor.moveToNext()) {
				MonitorRecord recd = readRecord(cursor);
				if (StringUtils.isBlank(recd.getSn()) || recd.getSn().equals(payBill.getSn())) {
					db.execSQL("delete from psb_monitor_recd where pmr_order = ?", new String[] { encryptedOrder });
					toFinishRecd = true;
				}
			}
			if (toFinishRecd) {
				Logger.debug("CapPay", "to finish monitor record success in db: order=" + payBill.getOrder());
			} else {
				Logger.debug("CapPay", "the monitor record has been finished maybe: order=" + payBill.getOrder());
			}
		} finally {
			closeCursorAndDatabase(cursor, db);
		}
		return toFinishRecd;
	}

	/**
	 * Moves a waiting record from status 0 to 1 and stores the given sn, but only when the row is
	 * found with a blank sn and status 0.
	 */
	public static synchronized boolean updateRecd(Context context, String order, String sn) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Logger.debug("CapPay", "try to update monitor record: order=" + order + ", sn=" + sn);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Starts true and turns false when the row is missing, already has an sn or has left
		// status 0.
		boolean updated = true;
		try {
			String encryptedOrder = CryptoUtils.des3Encrypt(order);
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from psb_monitor_recd where pmr_order = ?", new String[] { encryptedOrder });
			if (cursor.moveToNext()) {
				MonitorRecord recd = readRecord(cursor);
				if (StringUtils.isBlank(recd.getSn()) && recd.getStatus() == 0) {
					// The where clause checks pmr_status = 0 again, so the row is changed only if
					// it is still at status 0 when the statement runs.
					db.execSQL("update psb_monitor_recd set pmr_sn = ?, pmr_status = 1 where pmr_order = ? and pmr_status = 0", new String[] { sn, encryptedOrder });
				} else {
					updated = false;
				}
			} else {
				updated = false;
			}
			if (updated) {
				Logger.debug("CapPay", "update monitor record success: order=" + order);
			} else {
				Logger.debug("CapPay", "update monitor record failed, it have updated maybe: order=" + order);
			}
		} finally {
			closeCursorAndDatabase(cursor, db);
		}
		return updated;
	}

	/**
	 * Applies the same status 0 to 1 move with each bill's sn in one transaction. Unlike
	 * updateRecd it reads nothing first, so a row that already holds an sn is still overwritten if
	 * its status is 0. Rows that are missing or not at status 0 are passed over without notice.
	 */
	public static synchronized void updateRecds(Context context, List payBillList) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (payBillList == null || payBillList.size() == 0) {
			Logger.debug("CapPay", "no need to delete monitor records: payBillList=" + payBillList);
			return;
		}

		Logger.debug("CapPay", "try to update monitor records: payBillListSize=" + payBillList.size());
		SQLiteDatabase db = null;
		try {
			DbHelper dbHelper = new DbHelper(context);
			db = dbHelper.getWritableDatabase();

			db.beginTransaction();
			Iterator iterator = payBillList.iterator();
			while (iterator.hasNext()) {
				// Each element must be a PayBill; any other type throws ClassCastException and the
				// whole batch is rolled back.
				PayBill payBill = (PayBill) iterator.next();
				db.execSQL("update psb_monitor_recd set pmr_sn = ?, pmr_status = 1 where pmr_order = ? and pmr_status = 0", new String[] { payBill.getSn(), CryptoUtils.des3Encrypt(payBill.getOrder()) });
			}
			db.setTransactionSuccessful();

			Logger.debug("CapPay", "finish to update monitor records");
		} finally {
			endTransactionAndClose(db);
		}
	}
}
