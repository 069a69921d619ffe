/*
 * Runs on IntentService's worker thread, one intent at a time. It encodes the pictures, the
 * optional video and its cover as Base64, reads the head's id, password and nursery id from shared
 * preferences, then sends the post through DynamicApi from the main thread. Progress and outcome
 * appear only through a static view on MainTabActivity, and on success the main screen's handler
 * receives message 0.
 */
package com.peltevik.uerbl.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Uploads a post that PublishActivity has put together.
 */
public class UploadDynamicService extends IntentService {

    public UploadDynamicService() {
        super("UploadDynamicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // May be null when the caller sent no pictures, and the loop is skipped then.
        ArrayList<String> pics = intent.getStringArrayListExtra("pics");
        // Each picture goes out as its Base64 text, the separator and the time in whole seconds;
        // the pictures are joined by commas. The "camera_default" add tile is no picture.
        StringBuilder allpic = new StringBuilder();
        int count = 0;
        if (pics != null) {
            for (String path : pics) {
                if (path.contains("camera_default")) {
                    continue;
                }
                // Example: for paths [a, camera_default, b] the bar shows picture 1 then picture
                // 2, and allpic becomes A<=(@_@)=>t1,B<=(@_@)=>t2, where t1 and t2 are the seconds
                // at which each picture was encoded.
                showProgress("正在上传图片 " + (++count) + "...");
                String data = encodeFile(path);
                // A picture that can't be read is dropped without a message, but its number has
                // still been used.
                if (data != null) {
                    // A comma goes only between entries, so no entry is ever preceded by a stray
                    // comma.
                    if (allpic.length() != 0) {
                        allpic.append(",");
                    }
                    allpic.append(data).append("<=(@_@)=>").append(System.currentTimeMillis() / 1000);
                }
            }
        }
        String videoPath = intent.getStringExtra("videoPath");
        String videoPic = intent.getStringExtra("videoPic");
        // These are stored as ints, so a missing value becomes "0" here rather than failing.
        final String deanid = "" + SharedPrefs.prefs.getInt("deanid", 0);
        final String deanpwd = SharedPrefs.prefs.getString("deanpwd", "");
        final String nurseryid = "" + SharedPrefs.prefs.getInt("nurseryid", 0);
        final String typeid = "" + intent.getIntExtra("currentLabelId", -1);
        final String classid = intent.getStringExtra("currentClassId");
        final String content = intent.getStringExtra("content");
        // null rather than an empty string when no picture could be encoded.
        final String mPaths = allpic.length() == 0 ? null : allpic.toString();
        final String isAll = "" + intent.getIntExtra("isAll", 1);
        final String classAll = "" + intent.getIntExtra("classAll", 1);
        final String isWebsite = "" + intent.getIntExtra("isWebsite", 0);
        // The video and its cover are also read whole into memory, on this worker thread, before
        // anything is sent.
        final String vPic = videoPic == null ? null : encodeFile(videoPic);
        final String vPath = videoPath == null ? null : encodeFile(videoPath);
        showProgress("正在发布...");
        // After this post, onHandleIntent returns and the service can take the next intent. The
        // request's callbacks run later and do not hold up the queue.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new DynamicApi().addDynamic(deanid, deanpwd, typeid, nurseryid, classid, content, mPaths,
                        isAll, classAll, isWebsite, vPic, vPath, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showProgress("发布失败,请稍候再试!");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // Only the exact status "success" counts. Any other status
                                    // shows the server's info text and leaves the bar visible.
                                    if ("success".equals(json.optString("status"))) {
                                        showProgress(null);
                                        if (MainTabActivity.instance != null) {
                                            MainTabActivity.instance.handler.sendEmptyMessage(0);
                                        }
                                    } else {
                                        showProgress(json.optString("info"));
                                    }
                                } catch (Exception e) {
                                    showProgress("发布失败,请稍候再试!");
                                }
                            }
                        });
            }
        });
    }

    /** Shows the text in the main screen's upload bar; null hides the bar. */
    private static void showProgress(final String text) {
        // Posting keeps every view update on the main thread, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MainTabActivity.uploadProgressView != null) {
                    MainTabActivity.uploadProgressView.setText(text);
                    MainTabActivity.uploadProgressView.setVisibility(text == null ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /** The file's bytes as Base64 text, or null when it can't be read. */
    public static String encodeFile(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 8 KB at a time until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // NO_WRAP leaves out line breaks, so the result is one continuous string.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
