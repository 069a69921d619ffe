/*
 * Device helpers covering screen density and size class, a network check, notification ring setup,
 * directory clearing and creation, and dp conversion. Most screen values are computed on first use
 * from the application context and kept in static fields, so they reflect the configuration at
 * that first call. setNotificationRing both saves the chosen mode and installs a matching default
 * builder for JPush notifications.
 */
package com.peltevik.uerbl.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;

import java.io.File;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * 系统工具类
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SystemUtils {

    /**
     * Null means not yet computed; the Boolean wrappers let a cached false be told apart from an
     * unknown value.
     */
    private static Boolean largeScreenCache = null;
    @SuppressWarnings("unused")
    private static Boolean xLargeScreenCache = null;
    private static Boolean tabletCache = null;
    private static Integer pageSizeCache = null;
    /**
     * -1 marks the page size as not yet chosen.
     */
    private static int pageSizeValue = -1;
    public static float density = 0;

    public static boolean isApi14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    public static boolean isApi11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public static boolean isPreApi11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * 获得当前的像素密度
     *
     * @category 获得当前的像素密度
     */
    public static float getDensity() {
        // 0 is the not-yet-measured marker, so the display is queried only once.
        if (density == 0) {
            density = getDisplayMetrics().density;
        }
        return density;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) UerbLeaderApplication.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getPageSize() {
        // Every screen class resolves to 20, so the result is 20 on any device.
        if (pageSizeValue == -1) {
            if (isXLargeScreen()) {
                pageSizeValue = 20;
            } else if (isLargeScreen()) {
                pageSizeValue = 20;
            } else {
                pageSizeValue = 20;
            }
        }
        return pageSizeValue;
    }

    public static boolean isLargeScreen() {
        if (largeScreenCache == null) {
            // A large or bigger screen layout counts first. Otherwise a density above 1.5, for
            // example a 2.0 display, also marks the screen as large.
            largeScreenCache = (UerbLeaderApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (!largeScreenCache) {
                largeScreenCache = getDensity() > 1.5f;
            }
        }
        return largeScreenCache;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) UerbLeaderApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; no network info means
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * 判断是否为中大屏
     *
     * @category 判断是否为中大屏
     */
    public static boolean isXLargeScreen() {
        if (tabletCache == null) {
            // Uses the same layout test as isLargeScreen but without the density fallback, and
            // caches the result separately in tabletCache.
            tabletCache = (UerbLeaderApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return tabletCache;
    }

    /**
     * @category 设置通知响铃模式
     */
    public static void setNotificationRing(int ring, Context context) {
        SharedPreferences ringShared = context.getSharedPreferences("ring_way",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ringShared.edit();
        // commit writes synchronously, so the saved mode is on disk before the builder is
        // installed.
        editor.putInt("ring", ring);
        editor.commit();
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                context);
        builder.statusBarDrawable = R.drawable.default_avatar;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        // Values 0, 1 and 2 pick sound, vibration or lights; any other value leaves the builder's
        // defaults untouched.
        switch (ring) {
            case 0:
                builder.notificationDefaults = Notification.DEFAULT_SOUND;
                break;
            case 1:
                builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
                break;
            case 2:
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
                break;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * @param directoryPath The path that should be cleared
     */
    public static boolean clearDirectoryContents(String directoryPath) {

        File dir = new File(directoryPath);

        // listFiles returns null when the path is missing or is not a directory, in which case
        // nothing is deleted.
        if (dir.listFiles() != null) {
            File[] children = dir.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        return true;
    }

    /**
     * @param dir The directory to delete
     * @return Flag to indicate whether the delete was successful
     * @category Deletes the contents of a directory
     */
    private static boolean deleteRecursively(File dir) {

        // Children are deleted first because a directory must be empty before File.delete can
        // remove it. The first failure returns false and leaves the remaining entries in place.
        boolean success = false;
        File[] children = dir.listFiles();
        for (File child : children) {
            if (child.isDirectory()) {
                success = deleteRecursively(child);
            } else {
                success = child.delete();
            }

            if (!success) {
                return false;
            }
        }
        return dir.delete();
    }

    /**
     * 外部存储已挂载时自动建立路径
     */
    public static void ensureDirectory(String path) {
        // Nothing is created unless external storage is mounted; mkdirs also creates any missing
        // parent directories.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

    }

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }
}
