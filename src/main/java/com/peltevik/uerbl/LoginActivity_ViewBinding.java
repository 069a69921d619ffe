/*
 * Connects the login screen's views to a LoginActivity. The constructor finds the two EditText
 * fields and the login button in the given root view and stores them on the target. Button clicks
 * are sent to target.submit() through a debouncing listener, which drops rapid repeat clicks.
 * unbind() undoes all of this once; a second call throws IllegalStateException.
 */
package com.peltevik.uerbl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity activity;
	/**
	 * Holds the same view as target.submit, so unbind() can still remove the click listener after
	 * it has nulled the activity's field.
	 */
	private View submitView;

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.activity = target;

		target.mEtDeanTel = Utils.findRequiredViewAsType(source, R.id.username, "field 'mEtDeanTel'", EditText.class);
		target.mEtDeanPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtDeanPassword'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'submit' and method 'submit'");
		target.submit = Utils.castView(view, R.id.btn_login, "field 'submit'", Button.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.submit();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.mEtDeanTel = null;
		target.mEtDeanPassword = null;
		target.submit = null;
		submitView.setOnClickListener(null);
		submitView = null;
	}
}
