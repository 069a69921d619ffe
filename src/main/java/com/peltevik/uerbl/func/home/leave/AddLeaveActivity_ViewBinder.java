/*
 * Butter Knife view binder for AddLeaveActivity. bind forwards to createBinding, which returns an
 * AddLeaveActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddLeaveActivity_ViewBinder implements ViewBinder<AddLeaveActivity> {
  @Override
  public Unbinder bind(Finder finder, AddLeaveActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final AddLeaveActivity target,
      Object source) {
    return new AddLeaveActivityBinding<>(target, finder, source);
  }
}
