/*
 * ButterKnife calls this entry point when a row holder binds itself. bind casts the untyped target
 * to WebsiteViewProvider.ViewHolder and returns a WebsiteViewHolderUnbinder that fills the row's
 * fields.
 */
package com.peltevik.uerbl.func.home.website;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebsiteViewProvider$ViewHolder_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (WebsiteViewProvider.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, com.peltevik.uerbl.func.home.website.WebsiteViewProvider.ViewHolder target,
      Object source) {
    return new WebsiteViewHolderUnbinder<>(target, finder, source);
  }
}
