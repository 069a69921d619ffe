/*
 * Lets ButterKnife bind an AssessReportAdapter.ViewHolder by passing finder, target and source to
 * a new AssessReportViewHolder_Unbinder and returning it as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessReportAdapter$ViewHolder_ViewBinder
    implements ViewBinder<AssessReportAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AssessReportAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final AssessReportAdapter.ViewHolder target, Object source) {
    return new AssessReportViewHolder_Unbinder(target, finder, source);
  }
}
