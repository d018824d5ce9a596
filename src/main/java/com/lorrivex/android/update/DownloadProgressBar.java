/*
 * Shows download progress as an ongoing status-bar notification with a custom RemoteViews layout,
 * looking up layout, view and drawable IDs by name at runtime. The constructor builds the
 * notification. begin posts it under id 0, update adds bytes, recomputes the percentage and
 * redraws every tenth call, and end cancels id 0. setTotalLen must be called before update,
 * because the percentage divides by totalLen.
 */
package com.lorrivex.android.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.lorrivex.android.Resource;

import java.lang.reflect.Field;

/**
 * 下载进度条
 * 
 */
public class DownloadProgressBar {
	/** 标题 */
	String title;
	/** 描述 */
	String description = "description";

	/** 总长度 */
	long totalLen = 0;
	/** 下载长度 */
	long downloadedLen = 0;
	/** 更新次数 */
	int updateNumber = 0;

	/** 完成百分比 */
	int finishedPer = 0;
	/** NotificationManager */
	private NotificationManager notificationManager;
	/** 下载进度Notification */
	private Notification notification;
	/** 上下文，应用ActivityContext */
	Context context;

	/** 构造函数 */
	public DownloadProgressBar(Context context) {
		this.context = context;
		// 标题
		title = Resource.getResource(context, "progress_bar_title");
		// 描述
		description = Resource.getResource(context,
				"progress_bar_description");
		// 通知图标
		notification = new Notification(getDrawableResIDByName(context,
				"icon_install"), title, 1);
		// 设置为持续进行的通知
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		// 实例化自定义View
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				getLayoutResIDByName(context, "download_notification"));

		// A maximum of 100 matches finishedPer, which is a percentage.
		contentView.setProgressBar(getIdResIDByName(context, "progress_bar"),
				100, 0, false);
		contentView.setTextViewText(getIdResIDByName(context, "progress_text"), "0%");
		contentView.setTextViewText(getIdResIDByName(context, "title"), title);
		contentView.setTextViewText(getIdResIDByName(context, "description"),
				description);
		// 设置Notification显示方式
		notification.contentView = contentView;
		// 放置PendingIntent，当我们点击Notification条目的时候，该PendingIntent被激活
		Intent notificationIntent = new Intent();
		// Tapping the notification opens the class of the given context, inside the same package.
		String clsName = context.getClass().getName();
		notificationIntent.setClassName(context.getPackageName(), clsName);

		// FLAG_UPDATE_CURRENT with request code 0 reuses a matching PendingIntent and refreshes
		// its contents.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置PendingIntent
		notification.contentIntent = contentIntent;
		// 创建NotificationManager
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static int getDrawableResIDByName(Context context, String name) {
		// getIdentifier returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	// 通过反射从应用的R类中读取资源ID
	private int getIdByReflection(String clazz, String name) {
		// Stays 0 if the R inner class or field is missing or the value does not parse, with the
		// error logged; for a static field, Field.get ignores its object argument.
		int resId = 0;
		try {
			// 通过反射得到R里的类
			Class resClazz = Class.forName(context.getPackageName() + ".R$"
					+ clazz);
			// 通过R里的具体类，得到里面的Field
			Field resField = resClazz.getField(name);
			// 通过Field类得到字段name后，就可以Get字段的值
			String resStr = resField.get(resField.getName()).toString();
			// 并且转切换为int
			resId = Integer.parseInt(resStr);
		} catch (Exception e) {
			Log.e("getIdByReflection error", e.getMessage());
		}
		return resId;
	}

	public static int getIdResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	/**
	 * 更新下载进度
	 */
	private void updateProgress() {
		// Only calls 10, 20, 30 and so on redraw; with 1024-byte chunks that is about once per 10
		// KB, which keeps notify calls down.
		if (updateNumber % 10 == 0) {
			// 更新进度条
			notification.contentView.setProgressBar(
					getIdResIDByName(context, "progress_bar"), 100,
					finishedPer, false);
			// 更新进度Text
			notification.contentView.setTextViewText(getIdResIDByName(context,
					"progress_text"), String.valueOf(finishedPer) + "%");
			// 更新NotificationManager
			notificationManager.notify(0, notification);
		}
	}

	/**
	 * 开始下载
	 */
	public void begin() {
		// begin, updateProgress and end all use id 0, so the same notification is replaced in
		// place and then removed.
		notificationManager.notify(0, notification);
	}

	/**
	 * 下载完成
	 */
	public void end() {
		notificationManager.cancel(0);
	}

	/**
	 * 设置总长度
	 * 
	 * @param totalLen
	 *            总长度
	 */
	public void setTotalLen(long totalLen) {
		this.totalLen = totalLen;
	}

	/**
	 * 更新下载长度
	 * 
	 * @param more
	 *            更多的长度
	 */
	public void update(int more) {
		downloadedLen += more;
		updateNumber++;
		// The value is computed in float and then truncated: 51200 bytes of 204800 gives 5120000 /
		// 204800 = 25, shown as "25%".
		finishedPer = (int) ((float) downloadedLen * 100 / totalLen);
		updateProgress();
	}
}
