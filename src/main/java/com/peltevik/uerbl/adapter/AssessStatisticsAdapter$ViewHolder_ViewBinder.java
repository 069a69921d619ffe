/*
 * Lets ButterKnife bind an AssessStatisticsAdapter.ViewHolder by passing finder, target and source
 * to a new AssessStatisticsViewHolderBinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessStatisticsAdapter$ViewHolder_ViewBinder
    implements ViewBinder<AssessStatisticsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AssessStatisticsAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final AssessStatisticsAdapter.ViewHolder target,
      Object source) {
    return new AssessStatisticsViewHolderBinder(target, finder, source);
  }
}
