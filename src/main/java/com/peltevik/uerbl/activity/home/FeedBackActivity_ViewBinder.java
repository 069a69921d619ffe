/*
 * Binding entry for FeedBackActivity: bind passes the finder, target and view source to
 * FeedBackBinder and returns it as the Unbinder.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder<FeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedBackActivity target, Object source) {
    return new FeedBackBinder<>(target, finder, source);
  }
}
