/*
 * Creates an AssessmentAttachUnbinder for each bind request, passing it the attachment activity,
 * the view finder and the source to bind from.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessmentAttachAcitivty_ViewBinder
  implements ViewBinder<AssessmentAttachAcitivty> {
  @Override public Unbinder bind(Finder finder, AssessmentAttachAcitivty target, Object source) {
    return new AssessmentAttachUnbinder<>(target, finder, source);
  }
}
