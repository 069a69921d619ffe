package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife ViewBinder for ViewHolder. It returns the Unbinder built by UnAttendanceViewHolderBinder.
 */
public final class UnAttendanceAdapter$ViewHolder_ViewBinder
    implements ViewBinder<UnAttendanceAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UnAttendanceAdapter.ViewHolder target, Object source) {
    return new UnAttendanceViewHolderBinder<>(target, finder, source);
  }
}
