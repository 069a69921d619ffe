/*
 * Lifecycle bookkeeping like BaseActivity, but on top of AutoLayoutActivity. It adds itself to the
 * application's activity list on create, removes itself on destroy, and reports resume and pause
 * to MobclickAgent. setBackText, when the layout has tv_back, shows it with the given text, sizes
 * it and finishes the activity on tap.
 */
package com.peltevik.uerbl.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

public class BaseAutoLayoutActivity extends AutoLayoutActivity {

  protected Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    // Registered here and removed in onDestroy, so the application list holds the activity only
    // while it is alive.
    UerbLeaderApplication.addActivity(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void setBackText(String back) {
    TextView headerLeft = (TextView) findViewById(R.id.tv_back);
    if (headerLeft != null) {
      headerLeft.setText(back);
      headerLeft.setVisibility(View.VISIBLE);
      headerLeft.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      ViewUtils.setViewSize(this, headerLeft, 0.07f, 0.07f);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    UerbLeaderApplication.removeActivity(this);
  }
}
