/*
 * Links ButterKnife to AttendanceTeacherAdapter.HeaderViewHolder: bind casts the untyped target to
 * that holder, and createUnbinder passes it, with the finder and source, to
 * AttendanceTeacherHeaderViewHolderBinder, which is returned as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceTeacherAdapter$HeaderViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    return createUnbinder(finder, (AttendanceTeacherAdapter.HeaderViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AttendanceTeacherAdapter.HeaderViewHolder target, Object source) {
    return new AttendanceTeacherHeaderViewHolderBinder<>(target, finder, source);
  }
}
