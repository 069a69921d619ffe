/*
 * Binds BaseWebViewActivity's WebView, progress bar, wrapper layout and tip text by id in the
 * constructor, each looked up as a required view of the right type. unbind clears the same fields.
 * No listeners are attached, so unbinding only nulls the fields and the target.
 */
package com.peltevik.uerbl.base;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class BaseWebViewActivityUnbinder<T extends BaseWebViewActivity> implements Unbinder {
  protected T target;

  public BaseWebViewActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mWvHtmlDetail = finder.findRequiredViewAsType(source, R.id.wv_html_detail, "field 'mWvHtmlDetail'", WebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLlWebview = finder.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvHtmlDetail = null;
    target.mProgressBar = null;
    target.mLlWebview = null;
    target.mTvTip = null;

    this.target = null;
  }
}
