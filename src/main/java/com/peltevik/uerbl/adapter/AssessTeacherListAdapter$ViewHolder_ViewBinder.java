/*
 * Lets ButterKnife bind an AssessTeacherListAdapter.ViewHolder by passing finder, target and
 * source to a new AssessTeacherListViewHolderBinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessTeacherListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<AssessTeacherListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AssessTeacherListAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final AssessTeacherListAdapter.ViewHolder target, Object source) {
    return new AssessTeacherListViewHolderBinder(target, finder, source);
  }
}
