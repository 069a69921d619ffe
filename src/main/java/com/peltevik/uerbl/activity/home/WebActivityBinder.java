/*
 * Binds the web screen's wv_ques_detail field to the app's own WebView widget at layout id
 * wv_detail, then clears it in unbind().
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.widget.WebView;

public class WebActivityBinder<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Expects com.peltevik.uerbl.widget.WebView at wv_detail; a view of another type there makes this
    // throw.
    target.wv_ques_detail = finder.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_ques_detail'", WebView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the null check reject a second unbind() before anything is
    // cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_ques_detail = null;

    this.target = null;
  }
}
