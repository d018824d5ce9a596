/*
 * Every public form reads or writes one typed value by resolving its store through prefs. The
 * three-argument forms pass a null file, which selects the default preferences, and each write is
 * committed at once.
 */
package com.client.vshow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes preferences: the three-argument forms use the default preferences, the
 * forms with a file name use getSharedPreferences(file, MODE_PRIVATE).
 */
public class PreferenceUtil {

	/**
	 * A null file picks the default preferences; any other name opens that private file, created
	 * on first write.
	 */
	private static SharedPreferences prefs(Context context, String file) {
		return file == null ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String def) {
		return getString(context, null, key, def);
	}

	public static String getString(Context context, String file, String key, String def) {
		return prefs(context, file).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		putString(context, null, key, value);
	}

	public static void putString(Context context, String file, String key, String value) {
		// commit writes before it returns, so a read straight after sees the new value; its
		// boolean result is not passed on.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return getBoolean(context, null, key, def);
	}

	/**
	 * SharedPreferences throws ClassCastException, not def, when the key holds a value of another
	 * type.
	 */
	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		return prefs(context, file).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		putBoolean(context, null, key, value);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	/**
	 * The long accessors have no file form, so they always use the default preferences.
	 */
	public static long getLong(Context context, String key, long def) {
		return prefs(context, null).getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context, null).edit().putLong(key, value).commit();
	}
}
