/*
 * Shows a page whose address and header come from the "url" and "title" intent extras. onCreate
 * binds the header views, and initWebView configures the WebView and its progress bar. A
 * PageLoadTask then POSTs the stored deanid, deanpwd and nurseryid preferences to that URL off the
 * main thread and loads the returned HTML into the WebView. The WebView and URL sit in static
 * fields because the static task reaches them without an activity reference, so they point at the
 * most recently created instance. The progress bar shows while loading and hides about 200 ms
 * after progress reaches 100.
 */
package com.peltevik.uerbl.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Response;

public class BaseWebActivity extends BaseAutoLayoutActivity
{

    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private Context context;

    private String pageTitle;
    /**
     * Static so PageLoadTask can use it as the base URL in displayHtml; it is set in onCreate
     * before the task starts.
     */
    private static String pageUrl;
    static WebView webView;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch mProgressBar; any message, whatever its content, hides the bar.
     */
    private Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            mProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);

        // Binding must follow setContentView, since the bound views come from that layout, and
        // must precede initWebView, which reads mTvTitle.
        ButterKnife.bind(this);
        context = this;

        pageUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        initWebView();

    }

    @SuppressLint("JavascriptInterface")
    private void initWebView()
    {
        mTvTitle.setText(pageTitle);

            // Assigned before the task is started at the end of this method, which displayHtml
            // relies on when it loads the HTML.
            webView = (WebView) findViewById(R.id.wv_html_detail);

            WebSettings webSettings = webView.getSettings();

            // 得到页面支持JavaScript
            webSettings.setJavaScriptEnabled(true);

            // 默认编码
            webSettings.setDefaultTextEncodingName("utf-8");

            // 设置可以使用localStorage
            webSettings.setDomStorageEnabled(true);

            // 自动加载图片
            webSettings.setLoadsImagesAutomatically(true);

            // 允许访问文件数据
            webSettings.setAllowFileAccess(true);

            // 设置可以支持缩放
            webSettings.setSupportZoom(true);

            // 设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);

            // 设置布局算法
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // 自适应屏幕
            webSettings.setUseWideViewPort(true);

            // 允许JS自动打开新窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setWebChromeClient(new WebChromeClient()
            {

                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    super.onProgressChanged(view, newProgress);

                    // Every progress callback re-shows the bar, so a new load after an earlier
                    // hide makes it visible again.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);

                    if (newProgress == 100)
                    {

                        // The wait runs on its own thread so the UI thread is not blocked; the bar
                        // stays full for about 200 ms before the handler hides it.
                        new Thread(new Runnable() {

                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(200);
                                    progressHandler.sendEmptyMessage(0);
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }

            });

        // The URL is passed as the single task parameter and read back as params[0] in fetchHtml.
        new PageLoadTask().execute(new String[]{pageUrl});
    }

    @OnClick(R.id.tv_back)
    public void onClick()
    {
        finish();
    }

    /**
     * Raw AsyncTask: doInBackground runs fetchHtml on a worker thread, and its String result is
     * handed to displayHtml on the main thread through onPostExecute.
     */
    private static class PageLoadTask extends AsyncTask {

        @Override
        protected String doInBackground(Object... params) {
            return fetchHtml((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            displayHtml((String) result);
        }

        protected String fetchHtml(String... params) {

            String url = params[0];

            // Missing integer ids default to 0 and are sent as the text "0".
            String mDeanId = SharedPrefs.prefs.getInt("deanid", 0) + "";
            String mDeanPwd = SharedPrefs.prefs.getString("deanpwd", "");
            String mNurseryId = SharedPrefs.prefs.getInt("nurseryid", 0) + "";

            String result;
            try {
                PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url).addParams("deanid", mDeanId).addParams("deanpwd", mDeanPwd).addParams("nurseryid", mNurseryId);

                // execute() blocks until the response arrives, which is why this runs in
                // doInBackground rather than on the main thread.
                Response response = postFormBuilder.build().execute();

                result = response.body().string();

            } catch (IOException e) {
                // Null tells displayHtml that the request failed, and it then shows the network
                // error toast instead of loading anything.
                result = null;
                e.printStackTrace();
            }

            return result;

        }

        protected void displayHtml(String html) {

            if (html == null) {
                UerbLeaderApplication.showToast(R.string.network_error);
                return;
            }

            // Setting the HTML to WebView

            webView.clearCache(true);

            // Cache and history are wiped before loading so content and back navigation from
            // earlier pages do not carry over into this one.
            webView.clearHistory();

            // pageUrl is the base URL, so relative links and resources in the returned HTML
            // resolve against the requested address.
            webView.loadDataWithBaseURL(pageUrl, html, "text/html", "utf-8", null);

        }

    }
}
