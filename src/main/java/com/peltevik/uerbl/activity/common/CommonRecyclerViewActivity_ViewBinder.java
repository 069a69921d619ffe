/*
 * Gives Butter Knife a binder for the activity that builds the Unbinder, which does the view
 * lookups and click wiring.
 */
package com.peltevik.uerbl.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/* Generated class from Butter Knife. Do not modify! */
public final class CommonRecyclerViewActivity_ViewBinder
    implements ViewBinder<CommonRecyclerViewActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonRecyclerViewActivity target, Object source) {
    return new CommonRecyclerViewActivityUnbinder<>(target, finder, source);
  }
}
