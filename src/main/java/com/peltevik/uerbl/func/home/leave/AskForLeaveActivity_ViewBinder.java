/*
 * Butter Knife view binder for AskForLeaveActivity. bind forwards to createBinding, which returns
 * an AskForLeaveActivityBinding for the target, finder and source.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AskForLeaveActivity_ViewBinder implements ViewBinder<AskForLeaveActivity> {
  @Override
  public Unbinder bind(Finder finder, AskForLeaveActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final AskForLeaveActivity target,
      Object source) {
    return new AskForLeaveActivityBinding<>(target, finder, source);
  }
}
