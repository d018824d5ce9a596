/*
 * Static helpers that query Android for storage and connectivity state. They report whether
 * external storage is mounted and where its directory is, whether an active network is connected,
 * and whether the active mobile network uses one of four WAP access point names. getTempPicPath
 * builds on getSdCardPath to create a hidden ".vshow" folder on demand. Each call reads fresh
 * system state, and nothing is cached or shared between the methods.
 */
package com.client.vshow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class PhoneInfoUtils
{

	public static boolean isSdCardMounted()
	{
		// Only the plain mounted state matches, so a read-only mount counts as not mounted.
		return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
	}

	/**
	 * get network connected status
	 */
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active; the null check below turns
		// that into false rather than an exception.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * judge the sdcard  status to return path string  
	 * 
	 * @return
	 * null : sdcard is unusable
	 * path string : sdcard's path string  
	 */
	public static String getSdCardPath()
	{
		File path = Environment.getExternalStorageDirectory();
		// Null is returned when the directory is missing or is not a directory, so callers must
		// check before building paths on it.
		if (path != null && path.exists() && path.isDirectory())
		{
			return path.getAbsolutePath();
		}
		else
			return null;
	}

	/**
	 * judge network is WAP connection type
	 * @param context
	 * @return
	 * true: network is WAP
	 * false, will use the network managers default httpconnection type
	 */
	public static boolean isWapConnection(Context context)
	{
		boolean isWapConnType = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		// can't get active network information
		if (activeNetInfo == null)
		{
			Logger.debug("PhoneInfoUtils|isWapConnType", "activeNetInfo is null, so will use default httpsConnection");
			isWapConnType = false;
		}
		// network type is WIFI
		else if (activeNetInfo.getTypeName().equalsIgnoreCase("wifi"))
		{
			Logger.debug("PhoneInfoUtils|isWapConnType", "activeNetType is wifi , so will use default httpsConnection");
			isWapConnType = false;
		}
		// network type is mobile net connection
		else
		{
			// For mobile connections the extra info holds the access point name and may be null;
			// equalsIgnoreCase with a null argument returns false, so a null name yields false.
			String activeNetType = activeNetInfo.getExtraInfo();
			Logger.debug("PhoneInfoUtils|isWapConnType", "activeNetType: activeNetInfo.getExtraInfo.name="
					+ activeNetType + ", typeName=" + activeNetInfo.getTypeName());

			if ("cmwap".equalsIgnoreCase(activeNetType) //
					|| "uniwap".equalsIgnoreCase(activeNetType) //
					|| "3gwap".equalsIgnoreCase(activeNetType) //
					|| "ctwap".equalsIgnoreCase(activeNetType))
			{
				Logger.debug("PhoneInfoUtils|isWapConnType", "activeNetType is " + activeNetType + ", so will use default httpConnection");
				isWapConnType = true;
			}
			else
			{
				Logger.debug("PhoneInfoUtils|isWapConnType", "activeNetType is " + activeNetType + ", so will use httpsConnection");
				isWapConnType = false;
			}
		}
		return isWapConnType;
	}

	/**
	 * get temporary picture path for photoshare 
	 * @return String
	 * 		return path full name string
	 * 		return "" if failed
	 */
	public static String getTempPicPath()
	{
		// mkdir creates only the last path element, so this relies on the storage root already
		// existing; when mkdir fails the method logs and returns "" instead of throwing.
		String retVal = getSdCardPath() + "/" + ".vshow";
		File tempPicDir = new File(retVal);
		if (!tempPicDir.exists() || !tempPicDir.isDirectory())
		{
			if (!tempPicDir.mkdir())
			{
				Logger.error("PhoneInfoUtils|getMyTempPicPath", "make tempPicDir failed: tempPicPath=" + retVal);
				retVal = "";
			}
		}
		return retVal;
	}
}
