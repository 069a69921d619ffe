/*
 * Shows the app's about page in a WebView and covers the load with a wait dialog. The page URL
 * carries the nursery id from ServiceApi and this app's version name. The WebChromeClient progress
 * callback opens the dialog. When progress reaches 100, a worker thread sleeps 200 ms and then
 * messages refreshHandler, which dismisses the dialog on the main thread.
 */
package com.peltevik.uerbl.activity.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.util.VersionUtils;

public class AboutActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleRes(R.string.about_us);
        setBackText("");

        webView = (WebView) findViewById(R.id.wv_about);
        webView.getSettings().setJavaScriptEnabled(true);
        // onProgressChanged may fire many times per load, and each call requests the wait dialog,
        // so dismissal depends only on the 100 case below.
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                showProgress(context,R.string.please_wait);
                if(newProgress == 100){
                    // The worker thread delays dismissal by 200 ms without blocking the UI thread;
                    // if the sleep is interrupted, no message is sent and the dialog stays open.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                refreshHandler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        // The logged string is built exactly like the loaded one, so the log shows the real query,
        // including the nursery id and version name.
        LogUtils.logInfo("http://app.example/version.php?s=/Version/about_us&nurseryid=" + new ServiceApi().getNurseryId() + "&type=3&version_name=" + VersionUtils.getVersionName(this) + "&appflag=uerb");
        webView.loadUrl("http://app.example/version.php?s=/Version/about_us&nurseryid=" + new ServiceApi().getNurseryId() + "&type=3&version_name=" + VersionUtils.getVersionName(this) + "&appflag=uerb");
    }
    // 页面加载完成后关闭等待框
    private Handler refreshHandler = new Handler(){
        // A Handler built with no arguments binds to the looper of the thread that constructs the
        // activity, the main thread, so dismissProgress runs on the UI thread even though the
        // message comes from the worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
        }
    };

}
