package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentIndexActivity_ViewBinder implements ViewBinder<AssessmentIndexActivity> {
  /**
   * Connects AssessmentIndexActivity to its views: bind passes finder, target and source to
   * createUnbinder, which builds an AssessmentIndexBinder and returns it as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, AssessmentIndexActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AssessmentIndexActivity target, Object source) {
    return new AssessmentIndexBinder<>(target, finder, source);
  }
}
