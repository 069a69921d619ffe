/*
 * Binds one SuperRecyclerView into TeacherAttendanceActivity.rv_attendance when constructed.
 * unbind() clears that field and the stored target, so a second unbind() finds the target null and
 * throws IllegalStateException.
 */
package com.peltevik.uerbl.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class TeacherAttendanceActivity_ViewBinding implements Unbinder {
	private TeacherAttendanceActivity activity;

	@UiThread
	public TeacherAttendanceActivity_ViewBinding(TeacherAttendanceActivity target, View source) {
		this.activity = target;

		// The field rv_attendance comes from R.id.rv_dynamic. That view must be a
		// SuperRecyclerView or binding throws.
		target.rv_attendance = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TeacherAttendanceActivity target = activity;
		// A null target means unbind() has already run, and this check keeps the clearing from
		// running twice.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_attendance = null;
	}
}
