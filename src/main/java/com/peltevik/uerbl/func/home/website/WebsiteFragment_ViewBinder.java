/*
 * ButterKnife calls this entry point for WebsiteFragment. bind casts the untyped target and
 * returns a WebsiteFragmentUnbinder that has already looked up the list view in the given source.
 */
package com.peltevik.uerbl.func.home.website;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebsiteFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (WebsiteFragment) target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, com.peltevik.uerbl.func.home.website.WebsiteFragment target, Object source) {
    return new WebsiteFragmentUnbinder<>(target, finder, source);
  }
}
