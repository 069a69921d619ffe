/*
 * ButterKnife calls this entry point for WebsiteDetailActivity. bind casts the untyped target and
 * returns a WebsiteDetailActivityUnbinder, whose constructor does the view lookups and the click
 * wiring.
 */
package com.peltevik.uerbl.func.home.website;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebsiteDetailActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (WebsiteDetailActivity) target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, com.peltevik.uerbl.func.home.website.WebsiteDetailActivity target,
      Object source) {
    return new WebsiteDetailActivityUnbinder<>(target, finder, source);
  }
}
