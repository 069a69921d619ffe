/*
 * Lets ButterKnife bind an AssessPersonalTaskAdapter.ViewHolder by passing finder, target and
 * source to a new AssessPersonalTaskViewHolder_Unbinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessPersonalTaskAdapter$ViewHolder_ViewBinder
    implements ViewBinder<AssessPersonalTaskAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AssessPersonalTaskAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Each bind call builds a fresh unbinder; none is cached or shared.
   */
  public Unbinder createUnbinder(final Finder finder, final AssessPersonalTaskAdapter.ViewHolder target, Object source) {
    return new AssessPersonalTaskViewHolder_Unbinder(target, finder, source);
  }
}
