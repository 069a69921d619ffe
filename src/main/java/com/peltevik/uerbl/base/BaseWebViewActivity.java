/*
 * Displays the file or page given by the "url" extra under a shortened "title" header. onCreate
 * sets the header, calls the setupViews hook and configures the WebView and progress bar, then
 * picks a path by the URL's ending. URLs ending in .jpg or .png are wrapped in an img tag, while
 * online Office viewer URLs and other URLs load directly. Word, Excel and PowerPoint files are
 * taken from a cached copy in the uerbl folder of external storage, or downloaded there first, and
 * then handed to openFile, which chooses a viewing intent by extension.
 */
package com.peltevik.uerbl.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.util.FileOpenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * <p>用webview加载url，当为word、excel、ppt文件时，会先下载文件然后调用相应的app打开。
 */
public class BaseWebViewActivity extends BaseActivity {


    @BindView(R.id.wv_html_detail)
    WebView mWvHtmlDetail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    private Context context;

    private String pageTitle;
    private String pageUrl;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may hide the
     * bar; the message content is ignored.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);

        // Must follow setContentView so the layout's views exist when the fields are bound.
        ButterKnife.bind(this);

        context = this;

        pageUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        // Titles of 10 or more characters keep their first 8 plus "...": a 12-character title
        // becomes 11 characters, while a 9-character title stays as it is.
        if (pageTitle.length() >= 10) {
            pageTitle = pageTitle.substring(0, 8) + "...";
        }

        setTitleText(pageTitle);
        setBackText("");

        // Hook for subclasses, called after the header is set and before the WebView is configured
        // and loaded; it does nothing here.
        setupViews();


        mWvHtmlDetail.getSettings().setJavaScriptEnabled(true);
        mWvHtmlDetail.getSettings().setBlockNetworkImage(false);

        mWvHtmlDetail.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);

                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);

                // On completion a background thread waits 200 ms and then asks the handler to hide
                // the bar, leaving the full bar visible briefly without blocking the UI thread.
                if (newProgress == 100)
                {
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load plain http resources; the mode setter exists only from API
            // 21, hence the version check.
            mWvHtmlDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Only these exact lowercase endings match, so a URL ending in .JPG or carrying a query
        // string takes the other branch.
        if (pageUrl.endsWith(".jpg")
                || pageUrl.endsWith(".png")) {//显示图片类型的，如jpg、png
            // htmlEncode escapes quotes and other markup characters so the URL cannot end the src
            // attribute early.
            String data = "<img  src=\"" + TextUtils.htmlEncode(pageUrl)
                    + "\">";//加载图片需要添加<img>的HTML代码
            mWvHtmlDetail.loadDataWithBaseURL(null, data, "text/html",
                    "charset=UTF-8", null);
        } else {//显示非图片类型的，如doc、docx、pdf、xls

            //微软在线预览：https://view.officeapps.live.com/op/view.aspx?src=
            if (pageUrl.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
                mWvHtmlDetail.loadUrl(pageUrl);

            } else if (pageUrl.endsWith(".doc")
                    || pageUrl.endsWith(".docx")
                    || pageUrl.endsWith(".xls")
                    || pageUrl.endsWith(".xlsx")
                    || pageUrl.endsWith(".ppt")
                    || pageUrl.endsWith(".pptx")) {
                // For office files the WebView area is hidden and the tip text is shown, because
                // the file is opened in another app rather than rendered here.
                mLlWebview.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);

                // Takes the name after the last slash, so a URL ending in /docs/report.docx gives
                // report.docx. That name also names the cached copy, so two URLs with the same
                // last segment share one file.
                String fileName = pageUrl.substring((pageUrl.lastIndexOf("/") + 1));//文件名
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/uerbl/" + fileName);
                // An existing file with this name is opened straight away, without a download or
                // any comparison with the server copy.
                if (file.exists() && file.isFile()) {//文件已经存在，直接打开
                    LogUtils.logInfo("文件已存在");
                    openFile(file);
                } else {
                    //文件不存在，下载
                    OkHttpUtils
                            .get()
                            .url(pageUrl)
                            .build()
                            .execute(new FileCallBack(Environment.getExternalStorageDirectory().getPath() + "/uerbl/", fileName)
                            {

                                // Runs when the download fails; the result is a log entry and a
                                // toast, and the tip view stays visible.
                                @Override
                                public void onError(Call call, Exception e, int id)
                                {
                                    LogUtils.logError(e, "文件下载错误");
                                    Toast.makeText(context, "文件下载错误,请稍候再试!", Toast.LENGTH_SHORT).show();
                                }

                                // Receives the file written to the uerbl folder and opens it the
                                // same way as a cached copy.
                                @Override
                                public void onResponse(final File response, int id) {
                                    LogUtils.logInfo("文件下载完成!");
                                    openFile(response);
                                }
                            });
                }
            } else {
                // Any other URL, such as a pdf or an ordinary web page, is loaded directly in the
                // WebView.
                mWvHtmlDetail.loadUrl(pageUrl);
            }
        }
    }

    protected void setupViews() {        }

    /**
     * 判断字符串是否以字符串数组中的某一项结尾
     */
    private boolean endsWithAny(final String checkItsEnd, final String[] FILE_ENDINGS) {
        // Returns true at the first ending that matches and false for an empty array; matching is
        // case-sensitive.
        boolean result = false;
        for (String aEnd : FILE_ENDINGS) {
            if (checkItsEnd.endsWith(aEnd)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 打开文件
     */
    private void openFile(final File currentPath) {
        // Does nothing for a null path or one that is not a regular file.
        if (currentPath != null && currentPath.isFile()) {
            Intent intent = null;
            String fileName = currentPath.toString();

            // Categories are tried in this order and the first list of endings that matches
            // decides the intent; a name matching none starts no activity.
            if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingImage))) {
                intent = FileOpenUtils.getImageFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWebText))) {//网页文件
                intent = FileOpenUtils.getHtmlFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPackage))) {//压缩包文件
                intent = FileOpenUtils.getPackageFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingAudio))) {//语音文件
                intent = FileOpenUtils.getAudioFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingVideo))) {//视频文件
                intent = FileOpenUtils.getVideoFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingText))) {//文本文件
                intent = FileOpenUtils.getTextFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPdf))) {//pdf文件
                intent = FileOpenUtils.getPdfFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWord))) {//word文件
                intent = FileOpenUtils.getWordFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingExcel))) {//excel文件
                intent = FileOpenUtils.getExcelFileIntent(currentPath);
                startActivity(intent);
            } else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPPT))) {//ppt文件
                intent = FileOpenUtils.getPptFileIntent(currentPath);
                startActivity(intent);
            }
        }
    }
}
