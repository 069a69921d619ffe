/*
 * Butter Knife view binder for LeaveCheckFragment. bind forwards to createBinding, which returns a
 * LeaveCheckFragmentBinding as the Unbinder for the target, finder and source.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveCheckFragment_ViewBinder implements ViewBinder<LeaveCheckFragment> {
  @Override
  public Unbinder bind(Finder finder, LeaveCheckFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final LeaveCheckFragment target,
      Object source) {
    return new LeaveCheckFragmentBinding<>(target, finder, source);
  }
}
