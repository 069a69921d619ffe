/*
 * Connects an AssessmentActivity to its views: bind passes the finder, target and source to
 * createUnbinder, which returns a new AssessmentUnbinder built from them.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentActivity_ViewBinder implements ViewBinder<AssessmentActivity> {
  @Override
  public Unbinder bind(Finder finder, AssessmentActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AssessmentActivity target, Object source) {
    return new AssessmentUnbinder<>(target, finder, source);
  }
}
