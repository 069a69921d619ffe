/*
 * ButterKnife view binder for AssessmentTeacherListActivity: bind passes the target, finder and
 * source to AssessmentTeacherListBinder and returns that binder as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentTeacherListActivity_ViewBinder
  implements ViewBinder<AssessmentTeacherListActivity> {
  @Override
  public Unbinder bind(Finder finder, final AssessmentTeacherListActivity target, Object source) {
    return new AssessmentTeacherListBinder<>(target, finder, source);
  }
}
