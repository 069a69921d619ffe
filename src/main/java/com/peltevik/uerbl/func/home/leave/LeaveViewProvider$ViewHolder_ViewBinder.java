/*
 * ButterKnife ViewBinder for the nested LeaveViewProvider.ViewHolder, which builds a
 * LeaveViewProvider$ViewHolder_ViewBinding from the target, finder and source.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaveViewProvider$ViewHolder_ViewBinder implements ViewBinder<LeaveViewProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LeaveViewProvider.ViewHolder target, Object source) {
    return new LeaveViewProvider$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
