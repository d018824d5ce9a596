/*
 * Keeps a user's inbox in two places. Remote operations are static helpers that post form
 * parameters through HttpClient and parse the JSON reply with fromJson. The instance methods read
 * and write a local message table through the ContentResolver at DataProvider.MESSAGE_URI. Local
 * lookups filter by vum_recv_user and sort by vum_id descending, and readMessages turns any
 * returned Cursor into UserMessage objects and closes it. Each local method refreshes the
 * contentResolver field from the Context it is given, so the calls need no particular order.
 */
package com.client.vshow.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.client.vshow.util.Logger;
import com.client.vshow.util.StringUtils;
import com.client.vshow.util.http.HttpClient;
import com.client.vshow.database.DataProvider;
import com.client.vshow.database.DatabaseHelper;
import com.client.vshow.vo.SimpleResult;
import com.client.vshow.vo.UserMessage;
import com.client.vshow.vo.UserMessageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageDao extends BaseDao {

	private static final long serialVersionUID = 2285858907440442407L;
	/**
	 * The single shared instance is created eagerly when the class loads, and getInstance always
	 * returns this same object.
	 */
	private static MyMessageDao instance = new MyMessageDao();
	/** 数据库操作辅助类 */
	private DatabaseHelper databaseHelper;
	/** 内容解释者 */
	private ContentResolver contentResolver;

	/**
	 * 消息=>ContentValues
	 * 
	 * @param message
	 *            消息
	 * @return ContentValues
	 */
	private ContentValues toContentValues(UserMessage message) {
		// Maps each UserMessage getter to a vum_ column. readMessages reads back these same column
		// names, so renaming a column on one side breaks the round trip through saveMessages.
		ContentValues values = new ContentValues();
		values.put("vum_recv_user", message.getRecvUser());
		values.put("vum_type", message.getType());
		values.put("vum_id", message.getId());
		values.put("vum_message", message.getMessage());
		values.put("vum_notify_time", message.getNotifyTime());
		values.put("vum_sender", message.getSender());
		values.put("vum_isread", message.getIsread());
		values.put("vum_title", message.getTitle());
		return values;
	}

	/**
	 * 返回实例对象
	 * 
	 * @return MyMessageDao
	 */
	public static MyMessageDao getInstance() {
		return instance;
	}

	/**
	 * 查询消息
	 * 
	 * @param clientSNum
	 *            用户身份标识
	 * @param flag
	 *            查询类型
	 * @param msgId
	 *            消息ID，有值时才传
	 * @return UserMessageResult
	 */
	public static UserMessageResult fetchMyMessages(String clientSNum,
			String flag, String msgId) {

		// Stays null when the reply is null or when the request or fromJson throws, so callers
		// must check for null. The exception is logged rather than rethrown.
		UserMessageResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("token", clientSNum);
			params.put("opType", flag);
			// msgId is sent only when it is not empty, so passing null or "" leaves the key out
			// instead of sending an empty value.
			if (!StringUtils.isEmpty(msgId))
				params.put("msgId", msgId);
			// These values are fixed: isread 0, page 1 and 100 per page, so only the first page of
			// up to 100 entries is requested.
			params.put("isread", "0");
			params.put("curPage", "1");
			params.put("pageSize", "100");
			String xml = HttpClient.httpPost("interface/myMsg.php", params);
			if (null != xml) {
				result = fromJson(xml, UserMessageResult.class);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	/**
	 * 用户消息操作
	 * 
	 * @param token
	 *            用户身份标识
	 * @param opType
	 *            操作类型（add:添加; del:删除;mod:修改;）
	 * @param recvUser
	 *            接收人
	 * @param title
	 *            消息标题
	 * @param message
	 *            消息内容
	 * @param id
	 *            消息id，仅修改时需要传
	 * @param isread
	 *            消息查看状态（仅修改时需要传） 1 已读 0未读
	 * @return SimpleResult 返回信息
	 */
	private static SimpleResult postUserMsgOp(String token, String opType,
			String recvUser, String title, String message, String id,
			String isread) {

		// Follows the same rule as fetchMyMessages: null comes back on a null reply or on any
		// exception, which is logged.
		SimpleResult result = null;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("token", token);
			params.put("opType", opType);
			// The fields sent depend on opType. add sends recipient, title and message; del sends
			// only the message argument; mod sends id and isread; any other opType sends just
			// token and opType. For example, updateMessageStatus passes mod, so its null recvUser,
			// title and message never enter the map.
			if ("add".equals(opType)) {
				params.put("recvUser", recvUser);
				params.put("title", title);
				params.put("message", message);
			} else if ("del".equals(opType)) {
				params.put("message", message);
			} else if ("mod".equals(opType)) {
				params.put("id", id);
				params.put("isread", isread);
			}
			String xml = HttpClient.httpPost("interface/userMsgManager.php",
					params);
			if (null != xml) {
				result = fromJson(xml, SimpleResult.class);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return result;
	}

	/** 返回空字符串，type 未被使用 */
	private String emptyText(int type) {
		StringBuffer buf = new StringBuffer();
		return buf.toString();
	}

	/**
	 * 查询消息
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            类型
	 * @param recvUser
	 *            用户ID
	 * @return Cursor 结果集
	 */
	private Cursor queryMessagesForUser(Context context, int type,
			String recvUser) {
		emptyText(type);
		// The selection uses only recvUser, so every message addressed to that user is returned,
		// newest id first.
		contentResolver = context.getContentResolver();
		return contentResolver.query(DataProvider.MESSAGE_URI, null,
				"vum_recv_user=?",
				new String[] { recvUser }, "vum_id DESC");
	}

	/**
	 * 查询消息
	 * 
	 * @param context
	 *            上下文
	 * @param minId
	 *            消息ID下限
	 * @param recvUser
	 *            用户ID
	 * @return Cursor 结果集
	 */
	private Cursor queryMessagesAfter(Context context, String minId,
			String recvUser) {
		contentResolver = context.getContentResolver();
		// Returns the recipient's rows whose vum_id is greater than minId, newest first; both
		// values are passed as bound arguments.
		return contentResolver.query(DataProvider.MESSAGE_URI, null,
				"vum_id > ? and vum_recv_user=?",
				new String[] { minId, recvUser },
				"vum_id DESC");
	}

	/**
	 * 解释查询结果集
	 * 
	 * @param cursor
	 * @return List<UserMessage> 消息列表
	 */
	private List<UserMessage> readMessages(Cursor cursor) {
		// Always returns a non-null list. If a column read throws, the rows already read are kept
		// and returned; a missing column gives index -1, which makes getString throw. The finally
		// block closes the cursor whether or not reading succeeded.
		List<UserMessage> messages = new ArrayList<UserMessage>();
		try {
			while (cursor.moveToNext()) {
				UserMessage message = new UserMessage();
				message.setId(cursor.getString(cursor
						.getColumnIndex("vum_id")));
				message.setIsread(cursor.getString(cursor
						.getColumnIndex("vum_isread")));
				message.setMessage(cursor.getString(cursor
						.getColumnIndex("vum_message")));
				message.setNotifyTime(cursor.getString(cursor
						.getColumnIndex("vum_notify_time")));
				message.setRecvUser(cursor.getString(cursor
						.getColumnIndex("vum_recv_user")));
				message.setSender(cursor.getString(cursor
						.getColumnIndex("vum_sender")));
				message.setTitle(cursor.getString(cursor
						.getColumnIndex("vum_title")));
				message.setType(cursor.getString(cursor
						.getColumnIndex("vum_type")));

				messages.add(message);
			}
		} catch (Exception e) {
			Log.e("Mirel|analysisHotCursor", "get hot to cursor failed", e);
		} finally {
			super.closeCursor(cursor);
		}

		return messages;
	}

	/**
	 * 查询未读消息
	 * 
	 * @param context
	 *            上下文
	 * @param recvUser
	 *            用户ID
	 * @return Cursor 结果集
	 */
	private Cursor queryUnreadMessages(Context context, String recvUser) {
		contentResolver = context.getContentResolver();
		// Unread means vum_isread is stored as "0", and markAsRead writes "1". These are the only
		// two states this class relies on.
		return contentResolver.query(DataProvider.MESSAGE_URI, null,
				"vum_isread=? and vum_recv_user=?",
				new String[] { "0", recvUser },
				"vum_id DESC");
	}

	/**
	 * 未读消息数量
	 * 
	 * @param context
	 *            上下文
	 * @param recvUser
	 *            用户Id
	 * @return int 未读消息数量
	 */
	public int countUnreadMessages(Context context, String recvUser) {
		// Counts unread rows from the cursor size. Any failure, including a failed query, is
		// logged and reported as 0, and the cursor is closed only when one was obtained.
		Cursor cursor = null;
		try {
			cursor = queryUnreadMessages(context, recvUser);
			return cursor.getCount();
		} catch (Exception e) {
			Logger.error("Mirel", e.getMessage());
			return 0;
		} finally {
			if (cursor != null) {
				super.closeCursor(cursor);
			}
		}
	}

	/**
	 * 更新消息状态
	 * 
	 * @param clientSNum
	 *            用户身份标识
	 * @param id
	 *            消息ID
	 * @param isread
	 *            状态 1已读 0未读
	 * @return SimpleResult 返回消息
	 */
	public SimpleResult updateMessageStatus(String clientSNum, String id,
			String isread) {
		// Delegates to postUserMsgOp with opType mod, so only the token, id and isread reach the
		// server. The local table is not updated here.
		return postUserMsgOp(clientSNum, "mod", null, null, null, id, isread);
	}

	/**
	 * 加载消息
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            类型
	 * @param recvUser
	 *            用户Id
	 * @return List<UserMessage> 消息列表
	 */
	public List<UserMessage> loadMessagesForUser(Context context, int type,
			String recvUser) {
		return readMessages(queryMessagesForUser(context, type, recvUser));
	}

	/**
	 * 加载消息
	 * 
	 * @param context
	 *            上下文
	 * @param minId
	 *            消息ID下限
	 * @param recvUser
	 *            用户ID
	 * @return List<UserMessage> 消息列表
	 */
	public List<UserMessage> loadMessagesAfter(Context context,
			String minId, String recvUser) {
		return readMessages(queryMessagesAfter(context, minId, recvUser));
	}

	/**
	 * 状态标记为已读
	 * 
	 * @param context
	 * @param message
	 *            消息
	 */
	public void markAsRead(Context context, UserMessage message) {
		contentResolver = context.getContentResolver();
		final ContentValues values = new ContentValues();
		values.put("vum_isread", "1");
		// Only a row that is still "0" and has this message's id is updated, so calling this on a
		// message already read changes nothing.
		contentResolver.update(DataProvider.MESSAGE_URI, values,
				"vum_isread=? and vum_id = ?", new String[] {
						"0", message.getId() });
	}

	/**
	 * 保存消息
	 * 
	 * @param context
	 * @param messages
	 *            消息集合
	 */
	public void saveMessages(Context context, List<UserMessage> messages) {
		contentResolver = context.getContentResolver();
		// The array is sized from the list and filled in iteration order; an empty list gives a
		// zero-length bulkInsert.
		final ContentValues[] cvs = new ContentValues[messages.size()];
		int i = 0;
		for (UserMessage message : messages) {
			cvs[i++] = toContentValues(message);
		}
		contentResolver.bulkInsert(DataProvider.MESSAGE_URI, cvs);
	}

	/**
	 * 加载未读消息
	 * 
	 * @param context
	 *            上下文
	 * @param recvUser
	 *            为消息接收者
	 * @return List<UserMessage> 消息集合
	 */
	public List<UserMessage> loadUnreadMessages(Context context, String recvUser) {
		return readMessages(queryUnreadMessages(context, recvUser));
	}

	/**
	 * 删除消息
	 * 
	 * @param context
	 * @param message
	 *            UserMessage
	 */
	public void deleteMessage(Context context, UserMessage message) {
		contentResolver = context.getContentResolver();
		// Deletes by vum_id alone, so a row with that id is removed whichever recipient it belongs
		// to.
		contentResolver.delete(DataProvider.MESSAGE_URI, "vum_id = ?",
				new String[] { message.getId() });
	}

	/**
	 * 是否有未读消息
	 * 
	 * @param context
	 * @param recvUser
	 *            消息接收者
	 * @return boolean true 有未读消息 false没有未读消息
	 */
	public boolean hasUnreadMessages(Context context, String recvUser) {
		// True when the unread list for recvUser has at least one entry, which matches
		// countUnreadMessages returning more than zero.
		final List<UserMessage> messages = loadUnreadMessages(context, recvUser);
		if (messages != null && messages.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 删除消息
	 * 
	 * @param context
	 * @param recvUser
	 *            消息接收者
	 */
	public void deleteMessagesForUser(Context context, String recvUser) {
		contentResolver = context.getContentResolver();
		// Removes every locally stored message addressed to recvUser; the server is not contacted.
		contentResolver.delete(DataProvider.MESSAGE_URI, "vum_recv_user=?",
				new String[] { recvUser });
	}

}
