/*
 * Binding entry for TeacherAttendanceActivity: bind passes the finder, target and view source to
 * TeacherAttendanceBinder and returns it as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherAttendanceActivity_ViewBinder implements ViewBinder<TeacherAttendanceActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherAttendanceActivity target, Object source) {
    return new TeacherAttendanceBinder<>(target, finder, source);
  }
}
