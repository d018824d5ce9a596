/*
 * Downloads the update APK on a worker thread for UpdateService, creating its folder and file
 * first, then posts one message to the service's handler: what 0 after a non-empty download, what
 * 1 on any exception.
 */
package com.client.vshow.service;

import android.os.Message;

import com.client.vshow.util.StringUtils;

class DownloadTask implements Runnable {

	final UpdateService service;
	Message message;

	DownloadTask(UpdateService service) {
		this.service = service;
		message = service.handler.obtainMessage();
	}

	@Override
	public void run() {
		message.what = 0;
		try {
			// 创建一个新的文件夹
			if (!service.downloadDir.exists()) {
				service.downloadDir.mkdirs();
			}
			// 创建一个新的文件
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			// 下载
			String url = null;
			if (service.updateInfo != null) {
				url = service.updateInfo.getUrl();
			}
			// 判断是否下载成功
			if (!StringUtils.isBlank(url) && service.downloadFile(url, service.apkFile) > 0) {
				// A blank URL or an empty download sends no message at all.
				service.handler.sendMessage(message);
			}
		} catch (Exception ex) {
			message.what = 1;
			service.handler.sendMessage(message);
		}
	}
}
