/*
 * Stand-in for the LoadingDialog library (com.xiasuhuei321.loadingdialog), which Maven Central
 * does not serve: a progress dialog that shows the loading text, then the success or failure text
 * for a moment before it closes. Only the members the app calls.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A loading dialog with a success and a failure ending.
 */
public class LoadingDialog {
    /** How long the success or failure text stays before the dialog closes. */
    private static final long CLOSE_DELAY_MS = 1000;

    private final ProgressDialog dialog;
    private String loadingText = "";
    private String successText = "";
    private String failedText = "";

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    public void show() {
        dialog.setMessage(loadingText);
        dialog.show();
    }

    public void loadSuccess() {
        finish(successText);
    }

    public void loadFailed() {
        finish(failedText);
    }

    private void finish(String text) {
        dialog.setMessage(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException gone) {
                    // the activity that showed it has already closed its window
                }
            }
        }, CLOSE_DELAY_MS);
    }
}
