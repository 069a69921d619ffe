/*
 * Gives Butter Knife a PersonFragmentBinding, which binds PersonFragment's annotated views and
 * click handlers from the given finder and source.
 */
package com.peltevik.uerbl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class PersonFragment_ViewBinder implements ViewBinder<PersonFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonFragment target, Object source) {
    return new PersonFragmentBinding<>(target, finder, source);
  }
}
