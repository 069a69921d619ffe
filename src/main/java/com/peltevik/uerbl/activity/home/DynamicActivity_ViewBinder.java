/*
 * Binding entry for DynamicActivity: bind passes the finder, target and view source to
 * DynamicBinder and returns it as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicActivity_ViewBinder implements ViewBinder<DynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, DynamicActivity target, Object source) {
    return new DynamicBinder<>(target, finder, source);
  }
}
