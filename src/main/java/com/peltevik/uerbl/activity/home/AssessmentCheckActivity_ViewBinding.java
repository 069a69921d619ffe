/*
 * Binds the assessment check screen: the SuperRecyclerView rv_assess_check goes into
 * target.rv_assessment, and clicks on btn_submit call target.score() through a debouncing
 * listener. The button is kept only in submitView here, not on the activity, so unbind() can
 * detach its listener. unbind() throws if called twice.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentCheckActivity_ViewBinding implements Unbinder {
	private AssessmentCheckActivity activity;
	private View submitView;

	@UiThread
	public AssessmentCheckActivity_ViewBinding(final AssessmentCheckActivity target, View source) {
		this.activity = target;

		target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assess_check, "field 'rv_assessment'", SuperRecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'score'");
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.score();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AssessmentCheckActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_assessment = null;
		// Removing the listener drops its hold on target, so clicks after unbind no longer reach
		// score().
		submitView.setOnClickListener(null);
		submitView = null;
	}
}
