/*
 * Links ButterKnife to AttenderAdapter.ViewHolder: bind casts the untyped target to that holder,
 * and createUnbinder hands it, with the finder and source, to AttenderViewHolderBinder, which is
 * returned as the Unbinder.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttenderAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (AttenderAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, AttenderAdapter.ViewHolder target,
      Object source) {
    return new AttenderViewHolderBinder<>(target, finder, source);
  }
}
