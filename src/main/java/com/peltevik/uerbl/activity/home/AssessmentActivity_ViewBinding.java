/*
 * Puts the SuperRecyclerView with id rv_assessment into AssessmentActivity.rv_assessment when
 * constructed. unbind() drops the stored target and clears the field; a repeated unbind() throws
 * IllegalStateException.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentActivity_ViewBinding implements Unbinder {
	private AssessmentActivity activity;

	@UiThread
	public AssessmentActivity_ViewBinding(AssessmentActivity target, View source) {
		this.activity = target;

		// findRequiredViewAsType throws if source has no view with this id or that view is not a
		// SuperRecyclerView, so the layout and the field type must match.
		target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AssessmentActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_assessment = null;
	}
}
