/*
 * Links ButterKnife to AttendanceTeacherAdapter.UnAttendViewHolder: bind casts the untyped target
 * to that holder, and createUnbinder passes it, with the finder and source, to
 * AttendanceTeacherUnAttendViewHolderBinder, which is returned as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceTeacherAdapter$UnAttendViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    return createUnbinder(finder, (AttendanceTeacherAdapter.UnAttendViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AttendanceTeacherAdapter.UnAttendViewHolder target, Object source) {
    return new AttendanceTeacherUnAttendViewHolderBinder<>(target, finder, source);
  }
}
