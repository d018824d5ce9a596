/*
 * Static helpers that read and write single typed values in private SharedPreferences files. Each
 * type has one overload that uses the default file named by PRE_NAME and one that takes the file
 * name as tag. Every call opens the file through getSharedPreferences, and every setter commits
 * synchronously. The increase helpers keep counters as decimal strings, built on the String
 * getters and setters.
 */
package com.lorrivex.android.help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统一本地配置中心
 * 
 */

public class ConfigCenter {

    /**
     * File name used by every overload that takes no tag argument.
     */
    public static final String PRE_NAME = "com.call.sign.cy_preferences";

    /**
     * MODE_PRIVATE keeps the file to this app; getters and setters given the same tag read and
     * write the same values.
     */
    public static SharedPreferences getSharedPreferences(Context context, String tag) {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public static int getValue(Context context, String action, int defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        // A key stored with another type makes getInt throw ClassCastException instead of
        // returning the default.
        return sp.getInt(action, defaultvalue);
    }

    public static int getValue(Context context, String tag, String action, int defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        return sp.getInt(action, defaultvalue);
    }

    public static long getValue(Context context, String action, long defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        return sp.getLong(action, defaultvalue);
    }

    public static long getValue(Context context, String tag, String action, long defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        return sp.getLong(action, defaultvalue);
    }

    public static String getValue(Context context, String action, String defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        String ret = sp.getString(action, defaultvalue);
        // A null from the store falls back to defaultvalue, which may itself be null.
        return ret != null ? ret : defaultvalue;
    }

    public static String getValue(Context context, String tag, String action, String defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        String ret = sp.getString(action, defaultvalue);
        return ret != null ? ret : defaultvalue;
    }

    public static boolean getValue(Context context, String tag, String action, boolean defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        return sp.getBoolean(action, defaultvalue);
    }

    public static boolean getValue(Context context, String action, boolean defaultvalue) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        return sp.getBoolean(action, defaultvalue);
    }

    public static void increase(Context context, String action) {
        // The counter is a decimal string: a missing key reads "0" and is stored as "1", and "4"
        // becomes "5". A non-numeric stored string throws NumberFormatException, and a key stored
        // as an int throws ClassCastException from getString.
        int count = Integer.valueOf(getValue(context, action, "0")).intValue();
        setValue(context, action, String.valueOf(count + 1));
    }

    public static void increase(Context context, String tag, String action) {
        // Same as the two-argument form, but within the file named by tag.
        int count = Integer.valueOf(getValue(context, tag, action, "0")).intValue();
        setValue(context, tag, action, String.valueOf(count + 1));
    }

    public static void setValue(Context context, String action, int value) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(action, value);
        // commit blocks until the write finishes and returns success, which is ignored here.
        editor.commit();
    }

    public static void setValue(Context context, String tag, String action, int value) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(action, value);
        editor.commit();
    }

    public static void setValue(Context context, String action, long value) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(action, value);
        editor.commit();
    }

    public static void setValue(Context context, String tag, String action, long value) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(action, value);
        editor.commit();
    }

    public static void setValue(Context context, String action, String value) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(action, value);
        editor.commit();
    }

    public static void setValue(Context context, String tag, String action, String value) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(action, value);
        editor.commit();
    }

    /**
     * Each call commits one key, so several values written back to back each cost a separate disk
     * write.
     */
    public static void setValue(Context context, String tag, String action, boolean value) {
        SharedPreferences sp = getSharedPreferences(context, tag);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(action, value);
        editor.commit();
    }

    public static void setValue(Context context, String action, boolean value) {
        SharedPreferences sp = getSharedPreferences(context, PRE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(action, value);
        editor.commit();
    }
}
