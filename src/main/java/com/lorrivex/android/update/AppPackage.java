/*
 * Saves a downloaded installer package and hands it to the system installer. downloadPkg reads the
 * HTTP entity fully into memory while reporting each chunk to a DownloadProgressBar. writePkg
 * picks a timestamp name and writes to a download folder on external storage when it is mounted,
 * otherwise to the app's private files directory. installPkg then builds a file URI from the
 * directory and name that writePkg stored, so writePkg must run first.
 */
package com.lorrivex.android.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * 下载的更新包，提供安装方法
 * 
 */
public class AppPackage {
	/**
	 * Set anew on each writePkg call: a clock reading of 1234567890123 ms gives
	 * "1234567890123.apk".
	 */
	String pkgName;
	/**
	 * Directory chosen by the last writePkg call; installPkg joins it with pkgName.
	 */
	String pkgSavedPath;
	Context context;

	public AppPackage(Context c) {
		this.context = c;
	}

	private boolean isSdCardValid() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private void producePkgName() {
		// A millisecond timestamp gives each package a new name, so an earlier file with the same
		// name is not overwritten.
		pkgName = System.currentTimeMillis() + ".apk";
	}

	private void writeToCard(byte[] pkgBytes) throws IOException {
		FileOutputStream fos = null;
		File dataDir = Environment.getExternalStorageDirectory();
		// Joining the parent and the name rebuilds the external storage path itself, then
		// "/download" is appended.
		pkgSavedPath = dataDir.getParent() + "/" + dataDir.getName()
				+ "/download";
		File path = new File(pkgSavedPath);
		// The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
		// constructor throws FileNotFoundException, an IOException.
		if (!path.exists()) {
			// 建立download文件夹
			path.mkdirs();
		}
		File pkgFile = new File(pkgSavedPath, pkgName);

		try {
			fos = new FileOutputStream(pkgFile);
			fos.write(pkgBytes, 0, pkgBytes.length);
			fos.close();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	private void writeToMemory(byte[] pkgBytes) throws IOException {
		FileOutputStream fos = null;
		try {
			// 将更新包保存到私有空间
			pkgSavedPath = context.getFilesDir().getAbsolutePath();
			// 清除曾经下载的apk
			String fileList[] = context.fileList();
			// Only names ending in ".apk" are deleted, so the app's other private files stay.
			for (int i = 0; i < fileList.length; i++) {
				String fName = fileList[i];
				if (fName.endsWith(".apk")) {
					Log.d("AppPackage", "del file:" + fName);
					context.deleteFile(fName);
				}
			}

			// World-readable mode lets the installer, which runs in another process, open this
			// private file through the file URI.
			fos = context.openFileOutput(pkgName, Context.MODE_WORLD_READABLE);
			fos.write(pkgBytes);
			fos.close();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * 从网络下载更新包
	 * 
	 * @param response
	 *            服务器的响应
	 * @param progress
	 *            下载进度条
	 * @return 更新包的内容
	 * @throws IOException when the download breaks off, so the caller reports the failure
	 */
	public byte[] downloadPkg(HttpResponse response, DownloadProgressBar progress) throws IOException {

		// The entity's declared length becomes the progress bar's denominator.
		long totalLen = response.getEntity().getContentLength();
		long downloadedLen = 0;
		progress.setTotalLen(totalLen);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] readBytes = new byte[1024];
		int readSize;
		byte[] pkgBytes = null;

		try {
			InputStream is = response.getEntity().getContent();
			// 开始下载
			progress.begin();
			// 读取下载的内容
			while ((readSize = is.read(readBytes)) > 0) {
				downloadedLen += readSize;
				bos.write(readBytes, 0, readSize);
				progress.update(readSize);
			}
			pkgBytes = bos.toByteArray();
		} catch (Exception e) {
			// The notification is cancelled on failure as well as on success, so it never stays on
			// screen after the download stops.
			progress.end();
			throw e;
		}
		// 结束下载
		progress.end();
		return pkgBytes;
	}

	/**
	 * 开始安装
	 */
	public void installPkg() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Both path pieces come from writePkg, so this must follow a successful write.
		intent.setDataAndType(Uri.parse("file://" + pkgSavedPath + "/" + pkgName),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * 将数据保存到本地
	 * 
	 * @param pkgBytes
	 *            更新包数据
	 * @throws IOException
	 */
	public void writePkg(byte[] pkgBytes) throws IOException {
		// 建立更新包名
		producePkgName();
		// External storage is used whenever its state is MEDIA_MOUNTED; otherwise internal storage
		// is used.
		if (isSdCardValid()) {
			// 保存到SD卡
			writeToCard(pkgBytes);
		} else {
			// 保存到内存
			writeToMemory(pkgBytes);
		}
	}
}
