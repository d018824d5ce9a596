/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level, with overloads that
 * default the tag to "AppLog". The Throwable overloads log one line per stack frame rather than a
 * single trace. Every method checks enabled and level first, so setEnabled(false) silences all of
 * them, print included.
 */
package com.client.vshow.util;

import android.util.Log;

public class Logger {

    /**
     * A shared static flag read by every method; setEnabled changes it for the whole process.
     */
    private static boolean enabled = true;
    // 1: also print to System.out
    private static int     level   = 1;

    public static void setEnabled(boolean val) {
        Logger.enabled = val;
    }

    public static void error(String msg) {
        // level is 1, which is below Log.VERBOSE (2) through Log.ERROR (6). This check, like the
        // check in every other method, therefore passes whenever enabled is true.
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            Logger.error("AppLog", msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (Logger.enabled && Logger.level <= Log.INFO) {
            Logger.info("AppLog", msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (Logger.enabled && Logger.level <= Log.INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (Logger.enabled && Logger.level <= Log.DEBUG) {
            Logger.debug("AppLog", msg);
        }

    }

    public static void debug(String TAG, String msg) {
        if (Logger.enabled && Logger.level <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String TAG, String msg) {
        if (Logger.enabled && Logger.level <= Log.WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (Logger.enabled && Logger.level <= Log.VERBOSE) {
            Logger.verbose("AppLog", msg);
        }
    }

    public static void verbose(String TAG, String msg) {
        if (Logger.enabled && Logger.level <= Log.VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void error(Throwable err) {
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            Logger.error("AppLog", err);
        }
    }

    public static void error(Throwable err, String msg) {
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            Logger.error("AppLog", err, msg);
        }
    }

    /**
     * Writes one Log.e line per stack frame as "line:class->method:msg", each with err attached,
     * so the full trace repeats once per frame. An empty stack logs nothing.
     */
    public static void error(String TAG, Throwable err, String msg) {
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            StackTraceElement[] stack = err.getStackTrace();

            for (int i = 0; i < stack.length; i++) {
                StackTraceElement element = stack[i];
                Log.e(TAG, element.getLineNumber() + ":" + element.getClassName() + "->" + element.getMethodName() + ":" + msg, err);
            }

        }
    }

    /**
     * Uses the same per-frame format, with err's message in place of msg and without attaching
     * err, so only the listed frames are printed.
     */
    public static void error(String TAG, Throwable err) {
        if (Logger.enabled && Logger.level <= Log.ERROR) {
            StackTraceElement[] stack = err.getStackTrace();

            for (int i = 0; i < stack.length; i++) {
                StackTraceElement element = stack[i];
                Log.e(TAG, element.getLineNumber() + ":" + element.getClassName() + "->" + element.getMethodName() + ":" + err.getMessage());
            }

        }
    }

    public static void info(Throwable err) {
        if (Logger.enabled && Logger.level <= Log.INFO) {
            Logger.info("AppLog", err);
        }
    }

    /**
     * The info-level twin of error(TAG, err): one Log.i line per stack frame.
     */
    public static void info(String TAG, Throwable err) {
        if (Logger.enabled && Logger.level <= Log.INFO) {
            StackTraceElement[] stack = err.getStackTrace();

            for (int i = 0; i < stack.length; i++) {
                StackTraceElement element = stack[i];
                Log.i(TAG, element.getLineNumber() + ":" + element.getClassName() + "->" + element.getMethodName() + ":" + err.getMessage());
            }

        }
    }

    /**
     * Only print compares level with 1 directly, so it writes to System.out while level stays 1.
     */
    public static void print(String msg) {
        if (Logger.enabled && Logger.level <= 1) {
            System.out.println(msg);
        }
    }

}
