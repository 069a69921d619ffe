/*
 * Butter Knife view binder for the nested LeaveCheckViewProvider.ViewHolder, named with "$" for
 * the nested class. createBinding returns a LeaveCheckViewHolderBinding as the Unbinder.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveCheckViewProvider$ViewHolder_ViewBinder implements ViewBinder<LeaveCheckViewProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LeaveCheckViewProvider.ViewHolder target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final LeaveCheckViewProvider.ViewHolder target,
      Object source) {
    return new LeaveCheckViewHolderBinding<>(target, finder, source);
  }
}
