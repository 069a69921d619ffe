/*
 * Links ButterKnife to AttendanceAdapter.ViewHolder: bind casts the untyped target to that holder,
 * and createUnbinder hands it, with the finder and source, to AttendanceViewHolderBinder, which is
 * returned as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (AttendanceAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, AttendanceAdapter.ViewHolder target, Object source) {
    return new AttendanceViewHolderBinder<>(target, finder, source);
  }
}
