/*
 * Links ButterKnife to AttendanceTeacherAdapter.AttendViewHolder: bind casts the untyped target to
 * that holder, and createUnbinder passes it, with the finder and source, to
 * AttendanceTeacherAttendViewHolderBinder, which is returned as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceTeacherAdapter$AttendViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (AttendanceTeacherAdapter.AttendViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AttendanceTeacherAdapter.AttendViewHolder target, Object source) {
    return new AttendanceTeacherAttendViewHolderBinder<>(target, finder, source);
  }
}
