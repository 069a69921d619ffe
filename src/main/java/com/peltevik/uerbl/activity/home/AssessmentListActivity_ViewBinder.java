package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentListActivity_ViewBinder implements ViewBinder<AssessmentListActivity> {
  /**
   * Connects AssessmentListActivity to its views: bind passes finder, target and source to
   * createUnbinder, which builds an AssessmentListBinder and returns it as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, AssessmentListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AssessmentListActivity target, Object source) {
    return new AssessmentListBinder<>(target, finder, source);
  }
}
