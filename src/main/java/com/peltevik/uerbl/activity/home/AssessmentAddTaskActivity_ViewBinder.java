/*
 * Creates an AssessmentAddTaskUnbinder for each bind request, passing it the activity, the view
 * finder and the source to bind from.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentAddTaskActivity_ViewBinder
  implements ViewBinder<AssessmentAddTaskActivity> {
  @Override public Unbinder bind(Finder finder, AssessmentAddTaskActivity target, Object source) {
    return new AssessmentAddTaskUnbinder<>(target, finder, source);
  }
}
