package com.peltevik.uerbl.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a post that PublishActivity has put together.
 */
public class UploadDynamicService extends IntentService {

    public UploadDynamicService() {
        super("UploadDynamicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /** The file's bytes as Base64 text, or null when it can't be read. */
    public static String encodeFile(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
