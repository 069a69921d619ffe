/*
 * Reads versionName from the PackageInfo of the app's own package, asking for no extra flags, and
 * falls back to an empty string if the package lookup throws.
 */
package com.peltevik.uerbl.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具类: the app's version as the package manager reports it.
 */
public class VersionUtils {

    /** The app's versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
