/*
 * Turns DownloadTask's result into UI for UpdateService on the main thread. What 0 opens the
 * system installer on the downloaded APK, marks the notification complete and stops the service.
 * What 1 shows a failure notice but leaves the service running. Any other code just stops the
 * service.
 */
package com.client.vshow.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.client.vshow.R;

class UpdateHandler extends Handler {

	private UpdateService service = null;

	public UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/**下载成功 */
		case 0: {
			Uri uri = Uri.fromFile(service.apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,"application/vnd.android.package-archive");
			// The installer is started from the application context rather than an activity, which
			// requires a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplicationContext().startActivity(intent);
			service.notification.setLatestEventInfo(service,service.getResources().getString(R.string.app_name), 
					service.getResources().getString(R.string.update_completed), service.pendingIntent);
			service.notification.defaults = Notification.DEFAULT_SOUND;
					/**把Notification传递给NotificationManager */
			service.notificationManager.notify(0, service.notification);
					/**停止服务 */
			service.stopSelf();
			break;
		}
		/**下载失败 */
		case 1: {
			service.notification.defaults = Notification.DEFAULT_SOUND;
			service.notification.setLatestEventInfo(service, service.getResources()
					.getString(R.string.app_name), service.getResources().getString(R.string.update_failure),
					service.pendingIntent);
			// Id 0 matches the progress notification, so the failure notice replaces it.
			service.notificationManager.notify(0, service.notification);
			break;
		}
		default:
			service.stopSelf();
		}
	}
}
