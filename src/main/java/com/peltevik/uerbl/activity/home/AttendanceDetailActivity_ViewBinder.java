/*
 * ButterKnife view binder for AttendanceDetailActivity: bind passes the target, finder and source
 * to AttendanceDetailBinder and returns that binder as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendanceDetailActivity_ViewBinder
  implements ViewBinder<AttendanceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final AttendanceDetailActivity target, Object source) {
    return new AttendanceDetailBinder<>(target, finder, source);
  }
}
