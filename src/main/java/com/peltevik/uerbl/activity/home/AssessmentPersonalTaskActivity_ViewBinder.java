package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentPersonalTaskActivity_ViewBinder implements ViewBinder<AssessmentPersonalTaskActivity> {
  /**
   * Connects AssessmentPersonalTaskActivity to its views: bind passes finder, target and source to
   * createUnbinder, which builds an AssessmentPersonalTaskBinder and returns it as the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, AssessmentPersonalTaskActivity target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, AssessmentPersonalTaskActivity target, Object source) {
    return new AssessmentPersonalTaskBinder<>(target, finder, source);
  }
}
