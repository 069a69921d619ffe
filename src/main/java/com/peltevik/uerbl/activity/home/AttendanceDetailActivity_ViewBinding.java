/*
 * Puts the SuperRecyclerView found under id rv_dynamic into
 * AttendanceDetailActivity.rv_attendance_detail. unbind() clears that field and the stored target,
 * and throws IllegalStateException on a repeat call.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AttendanceDetailActivity_ViewBinding implements Unbinder {
	private AttendanceDetailActivity activity;

	@UiThread
	public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target, View source) {
		this.activity = target;

		// The lookup uses the rv_dynamic id, so the layout for this activity must hold a
		// SuperRecyclerView under that id or binding throws.
		target.rv_attendance_detail = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance_detail'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AttendanceDetailActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_attendance_detail = null;
	}
}
