/*
 * Implements ButterKnife's ViewBinder for PublishActivity by returning a new
 * PublishActivityUnbinder built from the finder, target and source.
 */
package com.peltevik.uerbl.activity.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishActivity_ViewBinder implements ViewBinder<PublishActivity> {
  @Override public Unbinder bind(Finder finder, PublishActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PublishActivity target, Object source) {
    return new PublishActivityUnbinder<>(target, finder, source);
  }
}
