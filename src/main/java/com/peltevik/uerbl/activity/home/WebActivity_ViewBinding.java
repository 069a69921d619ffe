/*
 * Puts the detail web view, found by id wv_detail, into WebActivity.wv_ques_detail. unbind()
 * clears that field and the stored target, and throws IllegalStateException if it is called again.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.widget.WebView;

public class WebActivity_ViewBinding implements Unbinder {
	private WebActivity activity;

	@UiThread
	public WebActivity_ViewBinding(WebActivity target, View source) {
		this.activity = target;

		// The view at R.id.wv_detail must be the app's com.peltevik.uerbl.widget.WebView, or binding
		// throws.
		target.wv_ques_detail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv_ques_detail'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WebActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		// Only the activity's reference is nulled; the WebView itself is neither destroyed nor
		// removed from its layout here.
		target.wv_ques_detail = null;
	}
}
