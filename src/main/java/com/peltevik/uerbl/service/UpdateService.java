/*
 * Runs as a started service in which each start downloads one package file over HTTP into the
 * app's apk folder. It then opens the file with the system package viewer. Each start stops the
 * service by its own id when its download ends, whether it succeeded or failed.
 */
package com.peltevik.uerbl.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.config.AppPaths;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads the new version's package (extra "apkUrl") to AppPaths.defaultApkFile and hands it
 * to the system installer.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Only the file's name is used here, because FileCallBack takes the folder and the name
        // separately.
        File apkFile = new File(AppPaths.defaultApkFile);
        OkHttpUtils.get()
                .url(intent.getStringExtra("apkUrl"))
                .build()
                .execute(new FileCallBack(AppPaths.apkDir, apkFile.getName()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        // stopSelf with startId stops the service only if no later start has
                        // arrived, so a newer download keeps running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // Required because this activity is started from a service, which has no
                        // task of its own.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                        stopSelf(startId);
                    }
                });
        // If the system kills the service mid-download, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
