/*
 * Attaches the attendance detail activity's list field to the layout view with id rv_dynamic, the
 * same id the dynamic and feedback screens use, and clears it on unbind(). A missing or
 * non-SuperRecyclerView view at that id throws during construction.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AttendanceDetailBinder<T extends AttendanceDetailActivity> implements Unbinder {
  protected T target;

  public AttendanceDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_attendance_detail = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance_detail'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_attendance_detail = null;

    this.target = null;
  }
}
