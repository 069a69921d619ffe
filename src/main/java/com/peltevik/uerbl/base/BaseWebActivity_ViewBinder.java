/*
 * Binding entry point for BaseWebActivity; all view lookups happen inside the returned unbinder's
 * constructor.
 */
package com.peltevik.uerbl.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseWebActivity_ViewBinder implements ViewBinder<BaseWebActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseWebActivity target, Object source) {
    return new BaseWebActivityUnbinder<>(target, finder, source);
  }
}
