/*
 * Binds DynamicActivity's list and title. The SuperRecyclerView rv_dynamic goes into mRvDynamic.
 * The view tv_title is cast to TextView and stored as tvTitle, and it also gets a debouncing click
 * listener that calls changeTitle(). titleView keeps the same view so unbind() can remove that
 * listener after both fields are cleared. A second unbind() throws IllegalStateException.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class DynamicActivity_ViewBinding implements Unbinder {
	private DynamicActivity activity;
	private View titleView;

	@UiThread
	public DynamicActivity_ViewBinding(final DynamicActivity target, View source) {
		this.activity = target;

		target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", SuperRecyclerView.class);
		View view;
		// One lookup serves both the field and the click handler, so a missing tv_title makes
		// binding fail for both.
		view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'changeTitle'");
		target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		titleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeTitle();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DynamicActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.mRvDynamic = null;
		target.tvTitle = null;
		titleView.setOnClickListener(null);
		titleView = null;
	}
}
