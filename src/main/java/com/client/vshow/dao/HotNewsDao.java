/*
 * Keeps pushed hot-news messages in a local content-provider table and fetches new ones from the
 * server through fetchPushMessage. The instance methods read, page, flag and delete rows through
 * the ContentResolver of the Context passed to each call, with vhn_flag "0" meaning unread and "1"
 * read. Queries sort by vhn_id descending and are turned into PushMessage lists by parseCursor,
 * which also closes the cursor. getInstance returns one shared instance, and each call overwrites
 * its contentResolver field.
 */
package com.client.vshow.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.client.vshow.util.Logger;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.database.DataProvider;
import com.client.vshow.database.DatabaseHelper;
import com.client.vshow.vo.PushMessage;
import com.client.vshow.vo.PushMessageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotNewsDao extends BaseDao {
	private static final long serialVersionUID = -8866449622513797034L;
	private ContentResolver contentResolver;
	private DatabaseHelper databaseHelper;
	private static HotNewsDao instance = new HotNewsDao();
	
	/**
	 * New rows always start with vhn_flag "0", so saved messages count as unread until markAsRead
	 * changes them.
	 */
	private ContentValues toContentValues(PushMessage message) {
		ContentValues values = new ContentValues();
		values.put("vhn_beginTime", message.getBeginTime());
		values.put("vhn_endTime", message.getEndTime());
		values.put("vhn_id", message.getId());
		values.put("vhn_desc", message.getDesc());
		values.put("vhn_message", message.getMessage());
		values.put("vhn_flag", "0");
		return values;
	}
	
	public static HotNewsDao getInstance() {
		return instance;
	}
	
	public static PushMessageResult fetchPushMessage(String id) {
		PushMessageResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("id", id);
			Logger.info("id:" + id);
			String retStr = HttpClient.httpPost("interface/appMsg.php", params);
			result = fromJson(retStr, PushMessageResult.class);
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}
	
	/**
	 * Builds a SQL limit of the offset followed by a fixed row count of 10, so 20 gives " limit
	 * 20,10". The leading space lets it be appended straight after the sort order.
	 */
	private String buildLimitClause(int offset) {
		int rowCount = 10;
		StringBuffer limit = new StringBuffer();
		limit.append(" limit ");
		limit.append(offset);
		limit.append(",");
		limit.append(rowCount);
		return limit.toString();
	}
	
	private Cursor queryPageCursor(Context context, int page) {
		// The page argument is used directly as the row offset, so 0 starts at the highest id and
		// 10 skips the first ten rows.
		String limit = buildLimitClause(page);
		this.contentResolver = context.getContentResolver();
		return contentResolver.query(DataProvider.CONTENT_URI, null, null, null,
				"vhn_id DESC" + limit);
	}
	
	private Cursor queryBeforeIdCursor(Context context, int page, String maxId) {
		String limit = buildLimitClause(page);
		this.contentResolver = context.getContentResolver();
		// maxId is bound as a selection argument, so only rows with a smaller vhn_id are returned,
		// highest first and limited as above.
		return contentResolver.query(DataProvider.CONTENT_URI, null, "vhn_id < ?",
				new String[] { maxId }, "vhn_id DESC" + limit);
	}
	
	/**
	 * No limit is applied here, so every row with an id above minId is returned.
	 */
	private Cursor queryAfterIdCursor(Context context, String minId) {
		this.contentResolver = context.getContentResolver();
		return contentResolver.query(DataProvider.CONTENT_URI, null, "vhn_id > ?",
				new String[] { minId }, "vhn_id DESC");
	}
	
	/**
	 * A null cursor or a failed column read raises an exception that is logged. The rows read so
	 * far are still returned, and the cursor is closed in finally, so callers always get a list,
	 * possibly empty.
	 */
	private List<PushMessage> parseCursor(Cursor cursor) {
		List<PushMessage> messages = new ArrayList<PushMessage>();
		try {
			while (cursor.moveToNext()) {
				PushMessage message = new PushMessage();
				message.setBeginTime(cursor.getString(cursor
						.getColumnIndex("vhn_beginTime")));
				message.setEndTime(cursor.getString(cursor
						.getColumnIndex("vhn_endTime")));
				message.setDesc(cursor.getString(cursor
						.getColumnIndex("vhn_desc")));
				message.setId(cursor.getString(cursor.getColumnIndex("vhn_id")));
				message.setMessage(cursor.getString(cursor
						.getColumnIndex("vhn_message")));
				message.setFlag(cursor.getString(cursor.getColumnIndex("vhn_flag")));
				messages.add(message);
			}
		} catch (Exception e) {
			Log.e("HotNewsDao|analysisHotCursor", "get hot to cursor failed", e);
		} finally {
			super.closeCursor(cursor);
		}
		return messages;
	}
	
	private Cursor queryUnreadCursor(Context context) {
		this.contentResolver = context.getContentResolver();
		return contentResolver.query(DataProvider.CONTENT_URI, null, "vhn_flag=?",
				new String[] { "0" }, "vhn_id DESC");
	}
	
	/**
	 * Counts rows whose flag is "0"; a failed or null query is logged and reported as 0.
	 */
	public int getUnreadCount(Context context) {
		Cursor cursor = null;
		try {
			cursor = queryUnreadCursor(context);
			return cursor.getCount();
		} catch (Exception e) {
			Logger.error("HotNewsDao", e.getMessage());
		} finally {
			if (cursor != null) {
				super.closeCursor(cursor);
			}
		}
		return 0;
	}
	
	public List<PushMessage> getMessagesPage(Context context, int page) {
		return parseCursor(queryPageCursor(context, page));
	}
	
	public List<PushMessage> getMessagesBeforeId(Context context, int page,
			String maxId) {
		return parseCursor(queryBeforeIdCursor(context, page, maxId));
	}
	
	public List<PushMessage> getMessagesAfterId(Context context, String minId) {
		return parseCursor(queryAfterIdCursor(context, minId));
	}
	
	/**
	 * The update matches only rows still flagged "0" with this message's id, so marking an already
	 * read message changes nothing.
	 */
	public void markAsRead(Context context, PushMessage message) {
		this.contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("vhn_flag", "1");
		contentResolver.update(DataProvider.CONTENT_URI, values,
				"vhn_flag=? and vhn_id = ?",
				new String[] { "0", message.getId() });
	}
	
	public void saveMessages(Context context, List<PushMessage> messages) {
		this.contentResolver = context.getContentResolver();
		// One ContentValues row per message, filled in list order; an empty list sends an empty
		// array.
		ContentValues[] rows = new ContentValues[messages.size()];
		int i = 0;
		for (PushMessage message : messages) {
			rows[(i++)] = toContentValues(message);
		}
		contentResolver.bulkInsert(DataProvider.CONTENT_URI, rows);
	}
	
	public List<PushMessage> getUnreadMessages(Context context) {
		return parseCursor(queryUnreadCursor(context));
	}
	
	public void deleteMessage(Context context, PushMessage message) {
		this.contentResolver = context.getContentResolver();
		contentResolver.delete(DataProvider.CONTENT_URI, "vhn_id = ?",
				new String[] { message.getId() });
	}
	
	/**
	 * Loads every unread row just to test emptiness; returns true when at least one row has flag
	 * "0".
	 */
	public boolean hasUnreadMessages(Context context) {
		List<PushMessage> unreadMsgs = getUnreadMessages(context);
		return (unreadMsgs != null) && (unreadMsgs.size() > 0);
	}
	
	public void clearMessages(Context context) {
		this.contentResolver = context.getContentResolver();
		// The always-true selection "1=1" removes every row in the table.
		contentResolver.delete(DataProvider.CONTENT_URI, "1=1", null);
	}
}
