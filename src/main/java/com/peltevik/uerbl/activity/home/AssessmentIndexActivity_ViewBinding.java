/*
 * Puts the SuperRecyclerView with id rv_assess_index into AssessmentIndexActivity.rv_assessment.
 * unbind() clears that field and the stored target, and throws IllegalStateException if it runs a
 * second time.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentIndexActivity_ViewBinding implements Unbinder {
	private AssessmentIndexActivity activity;

	@UiThread
	public AssessmentIndexActivity_ViewBinding(AssessmentIndexActivity target, View source) {
		this.activity = target;

		// Binding throws if the layout lacks rv_assess_index or if that view is not a
		// SuperRecyclerView.
		target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assess_index, "field 'rv_assessment'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AssessmentIndexActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_assessment = null;
	}
}
