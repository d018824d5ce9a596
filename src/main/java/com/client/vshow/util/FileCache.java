/*
 * Downloads remote files into a directory on external storage and finds them again by URL.
 * encodeUrl turns a whole URL into one file name, and downloadToCache, isCached and getCachedFile
 * all use that name as the key inside cacheDir. downloadToCache returns early if the URL is blank,
 * already cached or no SD card is mounted; otherwise it streams the response body to disk.
 */
package com.client.vshow.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class FileCache
{

	public static String externalDir = Environment.getExternalStorageDirectory()
			+ "/.vshow/";
	public static String defaultDir = Environment.getExternalStorageDirectory()
			+ "/.vshow_def/";
	public static String cacheDir = Environment.getExternalStorageDirectory()
			+ "/.vshowCache/";

	/**
	 * 对特殊字符串进行编码
	 */
	public static String encodeUrl(String v)
	{
		String value = null;

		if (v != null)
		{
			try
			{
				// Removes every "*" and URL-encodes the rest as UTF-8, which turns slashes and
				// colons into %-escapes so the URL fits in one file name. Null input gives null.
				value = URLEncoder.encode(v.replace("*", ""), "UTF-8");
			}
			catch (UnsupportedEncodingException ex)
			{
				Log.e("FileUtils|encodeUrl", "Failed to url encode", ex);
			}
		}

		return value;
	}

	/**
	 * 缓存到本地
	 */
	public static void downloadToCache(Context context, String itemUrl)
	{

		// URLs that are blank or end in "null" are skipped before any network access.
		if (StringUtils.isBlank(itemUrl) || itemUrl.endsWith("null"))
		{
			return;
		}

		String cacheFileName = FileCache.encodeUrl(itemUrl);
		// 检查缓存
		if (isCached(cacheFileName, cacheDir))
		{
			return;
		}

		if (!PhoneInfoUtils.isSdCardMounted())
		{
			// 没有sd卡
			return;
		}

		HttpURLConnection urlConn = null;
		URL url = null;
		FileOutputStream fos = null;
		InputStream is = null;

		try
		{
			url = new URL(itemUrl);

			// The input stream opens before the cache file is created, so a failed connection
			// leaves no file behind.
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("GET");
			// Connect and read timeouts are 10 seconds.
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(10000);
			is = urlConn.getInputStream();

			File destDir = new File(cacheDir);
			if (!destDir.exists())
			{
				// mkdir creates only the last directory, so the external storage root must already
				// exist.
				destDir.mkdir();
			}

			File destFile = new File(cacheDir + encodeUrl(itemUrl));
			fos = new FileOutputStream(destFile);

			copyStream(is, fos);

		}
		catch (MalformedURLException e)
		{
			Log.e("FileUtils|copyImgUrl2SD", "MalformedURLException:", e);
		}
		catch (IOException e)
		{
			Log.e("FileUtils|copyImgUrl2SD", "IOException:", e);
			// A partial copy would count as cached and never be fetched again.
			new File(cacheDir + encodeUrl(itemUrl)).delete();
		}
		finally
		{

			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					Log.e("FileUtils|copyImgUrl2SD", "IOException:", e);
				}
			}

			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					Log.e("FileUtils|copyImgUrl2SD", "IOException:", e);
				}
			}

			if (urlConn != null)
			{
				urlConn.disconnect();
			}

		}
	}

	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		// Copies in 10 KB chunks until read returns -1; the caller closes both streams.
		byte[] buffer = new byte[10240];
		int b;

		for (;;)
		{
			b = input.read(buffer);
			if (b == -1)
			{
				break;
			}
			output.write(buffer, 0, b);
		}
	}

	/**
	 * 判断缓存文件是否存在
	 */
	public static boolean isCached(String name, String dir)
	{
		// Existence is the only test, so a directory with this name also counts as cached.
		File tmp = new File(dir + name);

		tmp.isFile();
		return tmp.exists();
	}

	/**
	 * 获取缓存图片文件
	 */
	public static File getCachedFile(String url)
	{
		// Unlike isCached, this also requires a regular file, and it returns null when there is
		// none.
		File tmp = new File(FileCache.cacheDir + FileCache.encodeUrl(url));

		if (tmp.isFile() && tmp.exists())
		{
			return tmp;
		}

		return null;
	}

}
