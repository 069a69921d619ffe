/*
 * Creates an AssessmentCheckBinder for each bind request, passing it the score activity, the view
 * finder and the source to bind from.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentCheckActivity_ViewBinder
  implements ViewBinder<AssessmentCheckActivity> {
  @Override public Unbinder bind(Finder finder, AssessmentCheckActivity target, Object source) {
    return new AssessmentCheckBinder<>(target, finder, source);
  }
}
