/*
 * Binds the child attendance activity's rv_attendance field to its rv_dynamic SuperRecyclerView
 * when constructed and nulls it in unbind(). Calling unbind() a second time throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ChildAttendanceBinder<T extends ChildAttendanceActivity> implements Unbinder {
  protected T target;

  public ChildAttendanceBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_attendance = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_attendance = null;

    this.target = null;
  }
}
