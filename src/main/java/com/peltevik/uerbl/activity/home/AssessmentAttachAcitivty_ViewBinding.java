/*
 * Puts the SuperRecyclerView with id rv_assess_attach into AssessmentAttachAcitivty.rv_assessment.
 * unbind() clears that field and the stored target once, and throws IllegalStateException on a
 * second call.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentAttachAcitivty_ViewBinding implements Unbinder {
	private AssessmentAttachAcitivty activity;

	@UiThread
	public AssessmentAttachAcitivty_ViewBinding(AssessmentAttachAcitivty target, View source) {
		this.activity = target;

		// The field name rv_assessment differs from the layout id rv_assess_attach, so renaming
		// either one means changing this lookup too.
		target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assess_attach, "field 'rv_assessment'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AssessmentAttachAcitivty target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_assessment = null;
	}
}
