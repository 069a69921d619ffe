/*
 * Holds app-wide state in statics that are set up once per process. onCreate stores the instance
 * that getContext, getResString and showToast read, so none of them may run before it. Activities
 * register in a shared list through addActivity and removeActivity, and exitApp walks that list to
 * finish them all. handleBackKey keeps the time of the last back press and uses it to choose
 * between a toast and exitApp.
 */
package com.peltevik.uerbl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.peltevik.uerbl.config.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * The application: prefs, the app-wide toast, the list of open activities and the IM service.
 */
public class UerbLeaderApplication extends Application {

    private static UerbLeaderApplication instance;
    private static final List<Activity> activities = new ArrayList<>();
    /** Time of the last back press on the main screen; a second press within 2 s leaves the app. */
    private static long lastBackTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPrefs.init(this);
        // Application.onCreate runs in every process of the app, so the IM library is set up only
        // where the process name equals the package name. A null process name fails this test and
        // skips the setup.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIM.init(this);
        }
    }

    public static UerbLeaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getResString(int resId) {
        return getContext().getString(resId);
    }

    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getResString(resId));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0 instead of an exception.
            return 0;
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can give null, and then no process matches and the method returns
        // null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** The first back press asks to press again; a second one within 2 s leaves the app. */
    public static void handleBackKey(Activity activity) {
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press always shows the toast. Presses at 10000 ms
        // and then 11500 ms differ by 1500 ms, so the second one exits. A press 2500 ms after the
        // first instead resets the time and shows the toast again.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            showToast("再按一次退出程序");
        } else {
            exitApp();
        }
    }

    public static void exitApp() {
        // The loop walks a copy, so removeActivity changing the shared list meanwhile cannot break
        // it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
