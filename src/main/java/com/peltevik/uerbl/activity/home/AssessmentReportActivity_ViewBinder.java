/*
 * ButterKnife view binder for AssessmentReportActivity: bind passes the target, finder and source
 * to AssessmentReportBinder and returns that binder as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentReportActivity_ViewBinder
  implements ViewBinder<AssessmentReportActivity> {
  @Override
  public Unbinder bind(Finder finder, final AssessmentReportActivity target, Object source) {
    return new AssessmentReportBinder<>(target, finder, source);
  }
}
