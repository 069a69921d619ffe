/*
 * ButterKnife calls this entry point for WebsiteActivity. bind casts the untyped target and passes
 * it, with the finder and the view source, to a new WebsiteActivityUnbinder, which does the field
 * lookups at once.
 */
package com.peltevik.uerbl.func.home.website;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebsiteActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (WebsiteActivity) target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, com.peltevik.uerbl.func.home.website.WebsiteActivity target, Object source) {
    return new WebsiteActivityUnbinder<>(target, finder, source);
  }
}
