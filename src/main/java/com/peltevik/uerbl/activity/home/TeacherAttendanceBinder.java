package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class TeacherAttendanceBinder<T extends TeacherAttendanceActivity> implements Unbinder {
  protected T target;

  public TeacherAttendanceBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field rv_attendance is bound to the layout's rv_dynamic view; a missing or
    // mistyped view throws.
    target.rv_attendance = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_attendance'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_attendance = null;

    // Any later unbind() throws.
    this.target = null;
  }
}
