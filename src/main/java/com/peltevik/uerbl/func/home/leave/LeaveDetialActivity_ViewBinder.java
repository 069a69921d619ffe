/*
 * ButterKnife ViewBinder for LeaveDetialActivity that hands the target, finder and source to
 * LeaveDetialActivity_ViewBinding, whose result undoes the binding.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveDetialActivity_ViewBinder implements ViewBinder<LeaveDetialActivity> {
  @Override
  public Unbinder bind(Finder finder, LeaveDetialActivity target, Object source) {
    return new LeaveDetialActivity_ViewBinding<>(target, finder, source);
  }
}
