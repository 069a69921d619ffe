/*
 * Each public method wraps viewIntent with one fixed MIME type, so adding a kind takes one more
 * one-line method. The caller still has to pass the Intent to startActivity, and nothing here
 * checks that any app can handle it.
 */
package com.peltevik.uerbl.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a downloaded file in an app that views its kind (picture, page, package,
 * audio, video, text, PDF, Word, Excel, PowerPoint).
 */
public class FileOpenUtils {

    private static Intent viewIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent start from a context that is not an activity, such as a service
        // or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file uri built from the path as given, without checking that the file exists.
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        return intent;
    }

    public static Intent getImageFileIntent(File file) {
        // A wildcard type lets any image viewer match, whatever the file's actual format.
        return viewIntent(file, "image/*");
    }

    public static Intent getHtmlFileIntent(File file) {
        return viewIntent(file, "text/html");
    }

    public static Intent getPackageFileIntent(File file) {
        return viewIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioFileIntent(File file) {
        return viewIntent(file, "audio/*");
    }

    public static Intent getVideoFileIntent(File file) {
        return viewIntent(file, "video/*");
    }

    public static Intent getTextFileIntent(File file) {
        return viewIntent(file, "text/plain");
    }

    public static Intent getPdfFileIntent(File file) {
        return viewIntent(file, "application/pdf");
    }

    public static Intent getWordFileIntent(File file) {
        return viewIntent(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getPptFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-powerpoint");
    }
}
