/*
 * Passes debug messages straight to android.util.Log.d under the caller's tag.
 */
package com.payment.utils;

import android.util.Log;

public class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
