/*
 * Implements ButterKnife's ViewBinder for SelectClassActivity by returning a new
 * SelectClassActivityBinding built from the target, finder and source.
 */
package com.peltevik.uerbl.activity.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectClassActivity_ViewBinder implements ViewBinder<SelectClassActivity> {
  @Override public Unbinder bind(Finder finder, SelectClassActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SelectClassActivity target, Object source) {
    return new SelectClassActivityBinding<>(target, finder, source);
  }
}
