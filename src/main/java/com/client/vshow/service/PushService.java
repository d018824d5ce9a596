/*
 * Polls the server every three minutes, while the user is logged in, for new system push messages
 * and private user messages. Each new batch is saved and triggers a "new_broadcast_receiver"
 * broadcast plus a notification. onStartCommand restores the last-seen ids from preferences and
 * starts the polling chain once. Each tick fetches on a new thread, which records the newest item
 * and posts to the handler, and the handler shows the notification. onDestroy ends the chain at
 * its next tick.
 */
package com.client.vshow.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.client.vshow.R;
import com.client.vshow.dao.HotNewsDao;
import com.client.vshow.dao.MyMessageDao;
import com.client.vshow.ui.BaseApplication;
import com.client.vshow.ui.me.HotNewsActivity;
import com.client.vshow.ui.me.UserMessageActivity;
import com.client.vshow.util.Logger;
import com.client.vshow.util.PreferenceUtil;
import com.client.vshow.vo.PushMessage;
import com.client.vshow.vo.PushMessageResult;
import com.client.vshow.vo.UserMessage;
import com.client.vshow.vo.UserMessageResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *消息推送service
 */
public class PushService extends Service {
	private Context context = this;
	PushMessage latestPushMessage;
	UserMessage latestUserMessage;
	/**
	 * Newest push id seen so far, passed to each fetch and saved under key_push_message; starts as
	 * "0" when nothing is saved.
	 */
	private String lastPushId;
	/**
	 * Same cursor for user messages, but saved per user under key_user_message followed by the
	 * user id.
	 */
	private String lastUserMessageId;
	boolean destroyed = false;
	boolean polling = false;
	private NotificationManager notificationManager = null;
	private Notification notification = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed= true;
	}

	/**
	 * 定时获取消息
	 */
	public void checkMessages() {
		// The next tick is scheduled before fetching, so an exception during a fetch does not end
		// the chain.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				if (destroyed)
					return;

				checkMessages();
			}
		}, 3 * 60 * 1000);

		try {
			if (BaseApplication.getInstance().isLoggedIn()) {
				fetchMessages();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * 显示通知栏消息
	 * @param toClass 点击消息后转向的界面
	 * @param messsage 要显示的消息内容
	 */
	public void showNotification(Class<? extends Activity> toClass, String messsage){
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;// 默认声音、振动和灯光
		Intent intent = new Intent(context, toClass);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.icon = R.drawable.ic_launcher;
		notification.setLatestEventInfo(context, getResources().getString(R.string.app_name), messsage, pendingIntent);
		// Every notification uses id 0, so a new push or user message replaces the one already
		// shown instead of stacking.
		notificationManager.notify(0, notification);
	}

	protected void runInThread(Runnable runnable) {
		new Thread(runnable).start();
	}

	/**
	 * 获取消息
	 */
	public void fetchMessages() {
		runInThread(new Runnable() {

			@Override
			public void run() {
				fetchPushMessages();
				fetchUserMessages();
			}
		});
	}

	/**
	 * 获取系统推送消息
	 */
	public void fetchPushMessages() {
		PushMessageResult result = HotNewsDao.fetchPushMessage(lastPushId);

		if (result == null) {
			return;
		}

		if ("0".equals(result.getResultCode())) {
			List<PushMessage> list = result.getList();
			if (list != null && list.size() > 0) {
				// The first list element is taken as the newest; its id becomes the cursor for the
				// next fetch.
				lastPushId = list.get(0).getId();
				PreferenceUtil.putString(context, "key_push_message", lastPushId);
				HotNewsDao.getInstance().saveMessages(context, list);
				// Written on the worker thread and read by the handler after sendEmptyMessage(1)
				// delivers what 1.
				latestPushMessage = list.get(0);
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 获取用户的消息
	 */
	public void fetchUserMessages() {
		UserMessageResult result = MyMessageDao.fetchMyMessages(BaseApplication.getInstance().getSessionToken(),
				"1", lastUserMessageId);

		if (result == null) {
			return;
		}

		if ("0".equals(result.getResultCode())) {
			List<UserMessage> list = result.getList();
			if (list != null && list.size() > 0) {
				lastUserMessageId = list.get(0).getId();
				String userID = BaseApplication.getInstance().getCurrentUser().getUserID();
				// The per-user key lets each user who signs in on the device keep a separate
				// cursor.
				PreferenceUtil.putString(context, "key_user_message"+userID, lastUserMessageId);
				MyMessageDao.getInstance().saveMessages(context, list);
				latestUserMessage = list.get(0);
				handler.sendEmptyMessage(2);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 通知消息广播出去
				sendBroadcast(new Intent("new_broadcast_receiver"));
				
				/** 显示系统推送消息 */
				if (latestPushMessage != null) {
					showNotification(HotNewsActivity.class,latestPushMessage.getMessage());
				}
				break;
				
			case 2:
				// 通知消息广播出去
				sendBroadcast(new Intent("new_broadcast_receiver"));
				
				/** 显示用户私信消息 */
				if (latestUserMessage != null)  {
					showNotification(UserMessageActivity.class, latestUserMessage.getMessage());
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cursors are reloaded from preferences on every start command, so a restarted service
		// resumes after the last saved ids.
		lastPushId = PreferenceUtil.getString(context, "key_push_message", "0");

		String userId = "";
		try {
			// With no current user the exception is swallowed, and the lookup falls back to
			// key_user_message with an empty id.
			userId = BaseApplication.getInstance().getCurrentUser().getUserID();
		} catch (Exception e) {

		}
		lastUserMessageId = PreferenceUtil.getString(context, "key_user_message" + userId, "0");
		// One polling chain per service: a repeated start doesn't begin another.
		if (!polling) {
			polling = true;
			checkMessages();
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
