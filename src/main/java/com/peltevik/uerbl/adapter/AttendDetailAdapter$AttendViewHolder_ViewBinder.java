/*
 * Lets ButterKnife bind an AttendDetailAdapter.AttendViewHolder by passing finder, target and
 * source to a new AttendDetailViewHolderBinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendDetailAdapter$AttendViewHolder_ViewBinder
    implements ViewBinder<AttendDetailAdapter.AttendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AttendDetailAdapter.AttendViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final AttendDetailAdapter.AttendViewHolder target, Object source) {
    return new AttendDetailViewHolderBinder(target, finder, source);
  }
}
