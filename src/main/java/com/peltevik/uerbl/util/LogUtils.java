/*
 * Routes app logging through Android Log, but only while debugEnabled is set; with the default of
 * false, every call returns without output.
 */
package com.peltevik.uerbl.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    public static boolean debugEnabled = false;
    private static final String TAG = "uerbl";

    public static final void logInfo(final String logTag, final String logInfo) {
        if (debugEnabled) {
            Log.i(logTag, logInfo);
        }
    }

    public static void logInfo(Object message) {
        // String.valueOf turns a null message into "null", and the shared tag is used.
        logInfo(TAG, String.valueOf(message));
    }

    public static void logError(Throwable e, String message) {
        if (debugEnabled) {
            Log.e(TAG, message, e);
        }
    }
}
