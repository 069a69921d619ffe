/*
 * Abstract FragmentActivity base. It adds itself to the application's activity list on create and
 * removes itself on destroy, and keeps one reused Toast. Title-bar helpers look up tv_title and
 * tv_back by id and skip when they are missing. A search key press opens MainTabActivity instead
 * of the default handling.
 */
package com.peltevik.uerbl.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.util.ViewUtils;

import java.util.Locale;

public abstract class BaseFragmentActivity extends FragmentActivity {
	/** 显示吐丝  */
	protected Toast toast;

	protected String getLanguage() {
		// Returns the language code of the current configuration locale, such as "en" for English.
		Locale locale = getResources().getConfiguration().locale;
		return locale.getLanguage();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载吐丝
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		UerbLeaderApplication.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// The search key is consumed and opens MainTabActivity with isShowQuitHints set to false.
		// Every other key goes to the superclass, so back and menu keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("isShowQuitHints", false);
			startActivity(intent);
			isKeyDown = true;
		} else {
			isKeyDown =	super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	/**
	 * 封装Toast 显示吐丝
	 */
	protected void showToast(String msg) {
		// toast is set in onCreate, so calling this earlier throws a NullPointerException.
		toast.setText(msg);
		toast.show();
	}

	protected void showToast(int resid) {
		toast.setText(resid);
		toast.show();
	}

	protected void setTitleRes(int titleId) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(titleId);
		}
	}

	protected void setTitleText(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	protected void setBackText(String back) {
		TextView headerLeft = (TextView) findViewById(R.id.tv_back);
		if (headerLeft != null) {
			// Makes the back view visible with the given text; tapping it finishes this activity.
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
