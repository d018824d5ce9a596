/*
 * Reads two values through Resource.getResource by resource name. Both trace_appkey and
 * distribution_channel must exist as string resources, or the lookup throws.
 */
package com.lorrivex.android.help;

import android.content.Context;

import com.lorrivex.android.Resource;

/**
 * The app key and channel sent in every message header, from the app's string resources.
 */
public class AppInfo {
	public String getAppKey(Context context) {
		return Resource.getResource(context, "trace_appkey");
	}

	public String getChannelByConfig(Context context) {
		return Resource.getResource(context, "distribution_channel");
	}
}
