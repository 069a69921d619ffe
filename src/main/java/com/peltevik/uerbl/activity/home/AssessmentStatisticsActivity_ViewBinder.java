/*
 * ButterKnife view binder for AssessmentStatisticsActivity: bind passes the target, finder and
 * source to AssessmentStatisticsBinder and returns that binder as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentStatisticsActivity_ViewBinder
  implements ViewBinder<AssessmentStatisticsActivity> {
  @Override
  public Unbinder bind(Finder finder, final AssessmentStatisticsActivity target, Object source) {
    return new AssessmentStatisticsBinder<>(target, finder, source);
  }
}
