/*
 * Lets ButterKnife bind an AttendDetailAdapter.UnAttendViewHolder by passing finder, target and
 * source to a new AttendDetailUnAttendViewHolderBinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendDetailAdapter$UnAttendViewHolder_ViewBinder
    implements ViewBinder<AttendDetailAdapter.UnAttendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AttendDetailAdapter.UnAttendViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final AttendDetailAdapter.UnAttendViewHolder target, Object source) {
    return new AttendDetailUnAttendViewHolderBinder(target, finder, source);
  }
}
