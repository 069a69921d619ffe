/*
 * Puts the SuperRecyclerView found under id rv_dynamic into ChildAttendanceActivity.rv_attendance.
 * unbind() clears that field and the stored target once; a second call throws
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

public class ChildAttendanceActivity_ViewBinding implements Unbinder {
	private ChildAttendanceActivity activity;

	@UiThread
	public ChildAttendanceActivity_ViewBinding(ChildAttendanceActivity target, View source) {
		this.activity = target;

		// The field name rv_attendance differs from the layout id rv_dynamic, so renaming either
		// one requires changing this lookup.
		target.rv_attendance = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChildAttendanceActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		activity = null;
		target.rv_attendance = null;
	}
}
