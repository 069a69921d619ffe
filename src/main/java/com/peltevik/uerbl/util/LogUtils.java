package com.peltevik.uerbl.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    public static boolean debugEnabled = false;

    public static final void logInfo(final String logTag, final String logInfo) {
        if (debugEnabled) {
            Log.i(logTag, logInfo);
        }
    }
}
