/*
 * Base activity that adds itself to the application's activity list in onCreate and removes itself
 * in onDestroy. It reports resume and pause to MobclickAgent. It also offers helpers for a shared
 * title bar (tv_title, tv_back, tv_right), one reused Toast and one progress dialog. Each
 * title-bar helper looks its view up by id and does nothing when the layout lacks it, so call them
 * after setContentView.
 */
package com.peltevik.uerbl.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
	/** 显示吐丝 */
	private Toast toast;
	protected Context context;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so subclasses and inner listeners can use the activity as a Context.
		context = this;
		// 加载吐丝
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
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

	protected void setTitleRes(int titleId) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(titleId);
		}
	}

	protected TextView setTitleText(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
		return tv_title;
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
      // Resizes the back button after the text is set, the same way setRightBackground sizes
      // tv_right.
      ViewUtils.setViewSize(this, headerLeft, 0.07f, 0.07f);
		}
	}

  protected TextView setRightBackground(int resId, View.OnClickListener onClick) {
    TextView headerRight = (TextView) findViewById(R.id.tv_right);
    if (headerRight != null) {
      headerRight.setBackgroundResource(resId);
      ViewUtils.setViewSize(this, headerRight, 0.07f, 0.07f);
      headerRight.setOnClickListener(onClick);
    }
    return headerRight;
  }

	protected TextView setRightText(int resId, View.OnClickListener onClick) {
		TextView headerRight = (TextView) findViewById(R.id.tv_right);
		if (headerRight != null) {
			headerRight.setText(resId);
			headerRight.setOnClickListener(onClick);
		}
		return headerRight;
	}

	/**
	 * 封装Toast 显示吐丝
	 */
	protected void showToast(String msg) {
		// toast is created in onCreate, so calling this earlier throws a NullPointerException.
		toast.setText(msg);
		toast.show();
	}

	protected void showToast(int resid) {
		toast.setText(resid);
		toast.show();
	}

	protected void showProgress(Context context, int resid) {
		// The dialog is built only once. The message and context from the first call stay, and
		// later calls with another resid only show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getResources().getString(resid));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		progressDialog.show();
	}

	protected void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// The reference is cleared so the next showProgress builds a fresh dialog with its own
			// message.
			progressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open dialog so it does not outlive the activity's window.
		dismissProgress();
		UerbLeaderApplication.removeActivity(this);
	}
}
