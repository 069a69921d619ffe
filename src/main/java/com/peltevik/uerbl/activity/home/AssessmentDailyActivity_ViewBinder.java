/*
 * Connects AssessmentDailyActivity to its views: bind passes finder, target and source to
 * createUnbinder, which builds an AssessmentDailyBinder and returns it as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentDailyActivity_ViewBinder implements ViewBinder<AssessmentDailyActivity> {
  @Override public Unbinder bind(Finder finder, AssessmentDailyActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AssessmentDailyActivity target, Object source) {
    return new AssessmentDailyBinder<>(target, finder, source);
  }
}
