/*
 * Implements ButterKnife's ViewBinder for ChildAttendanceActivity. bind hands off to bindTarget,
 * which wraps the target, finder and source in a ChildAttendanceBinder and returns that as the
 * Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChildAttendanceActivity_ViewBinder implements ViewBinder<com.peltevik.uerbl
        .activity.home.ChildAttendanceActivity> {
    @Override
    public Unbinder bind(Finder finder, com.peltevik.uerbl.activity.home.ChildAttendanceActivity
            target, Object source) {
        return bindTarget(finder, target, source);
    }

    public Unbinder bindTarget(Finder finder, final com.peltevik.uerbl.activity.home
            .ChildAttendanceActivity target, Object source) {
        return new ChildAttendanceBinder<>(target, finder, source);
    }
}
