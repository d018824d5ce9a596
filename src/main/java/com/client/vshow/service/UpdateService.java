/*
 * Downloads an app update APK to external storage and hands it to the installer. onStartCommand
 * reads the UpdateInfo extra, picks the target file when storage is mounted, posts a 0% progress
 * notification and starts a DownloadTask thread. That task calls downloadFile, which streams the
 * URL into the file and refreshes the same notification (id 0) as bytes arrive. UpdateHandler then
 * turns the result into an install or a failure notice.
 */
package com.client.vshow.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.client.vshow.R;
import com.client.vshow.vo.UpdateInfo;

import org.apache.http.protocol.HTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	/**
	 * Null until a start finds external storage mounted; while null, DownloadTask's exists() call
	 * throws and the handler receives failure code 1.
	 */
	File downloadDir = null;
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent intent = null;
	PendingIntent pendingIntent = null;
	Handler handler = new UpdateHandler(this);
	UpdateInfo updateInfo;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed brings no intent, so nothing to download.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		updateInfo = (UpdateInfo) intent.getSerializableExtra("updateInfo");
		if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())){//判断SD卡是否已经mount
			downloadDir = new File(Environment.getExternalStorageDirectory(), UpdateInfo.downloadDir);
			apkFile = new File(downloadDir.getPath(), getResources().getString(R.string.app_name) + ".apk");
		}else{
			Toast.makeText(getApplicationContext(), R.string.update_sdcard_message, Toast.LENGTH_LONG).show();
		}
	    /**创建状态通知提示客户端正在下载APK并且显示进度   */
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent();
		// The notification's PendingIntent wraps an empty Intent and is reused by UpdateHandler
		// for the final notices.
		pendingIntent = PendingIntent.getActivity(this ,0 , this.intent , 0);
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = getResources().getString(R.string.update_progress);
		notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), "0%", pendingIntent);
		notificationManager.notify(0, notification);
		new Thread(new DownloadTask(this)).start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 下载程序更新文件，写入到文件中
	 * @param path 下载路径的地址
	 * @param file 保存下载内容的文件
	 * @return 已下载的字节数
	 * @throws Exception
	 */
	public long downloadFile(String path, File file) throws Exception {
		HttpURLConnection connection = null;
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		long loaded = 0;
		int tempLoaded = 0;
		try {
			URL url = new URL(path);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty(HTTP.USER_AGENT, "PacificHttpClient");
			connection.setConnectTimeout(10 * 1000);// 设置连接的最大等待时间 单位毫秒
			connection.setReadTimeout(20 * 1000); // 设置读取的最长等待时间 单位毫秒
			int total = connection.getContentLength(); // 获取下载内容的长度
			// Only 404 is rejected explicitly; for other error codes getInputStream throws, and
			// that exception also propagates to DownloadTask.
			if (connection.getResponseCode() == 404) {
				throw new Exception("fail!"); // 如果连接失败
			}
			inputStream = connection.getInputStream();
			fileOutputStream = new FileOutputStream(file, false);// 覆盖写入已有的文件
			byte buffer[] = new byte[1024 * 4];
			int readsize = 0;
			while ((readsize = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, readsize);
				loaded += readsize; // 更新已加载的长度
				// 更新状态条
				if (tempLoaded == 0 || (int) (loaded * 100 / total) - 10 > tempLoaded) {
					tempLoaded += 5;
					int progress = (int) (loaded * 100 / total);
					notification.setLatestEventInfo(UpdateService.this,
							getResources().getString(R.string.update_progress), progress + "%", pendingIntent);
					notificationManager.notify(0, notification);
				}
			}
		} finally {
			// Cleanup runs whether or not the loop throws, and any exception still reaches
			// DownloadTask.
			if (connection != null)
				connection.disconnect();
			if (inputStream != null)
				inputStream.close();
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
		// Returns the number of bytes written; DownloadTask reports success only when this is
		// above 0.
		return loaded;
	}
}
