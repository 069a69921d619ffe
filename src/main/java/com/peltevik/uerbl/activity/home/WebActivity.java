/*
 * Loads into the layout's web view whatever address the starting intent's "url" extra holds, after
 * binding the view and setting the back text.
 */
package com.peltevik.uerbl.activity.home;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.widget.WebView;

/**
 * Shows the page or picture at the "url" extra (an assessment attachment's picture).
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.wv_detail)
    WebView wv_ques_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // bind runs after setContentView because the view must already exist to be found.
        ButterKnife.bind(this);
        setBackText("");
        wv_ques_detail.loadUrl(getIntent().getStringExtra("url"));
    }
}
