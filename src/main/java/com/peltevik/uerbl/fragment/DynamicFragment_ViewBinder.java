/*
 * Butter Knife binder that creates DynamicFragment_ViewBinding for a DynamicFragment, which wires
 * its bound views and title click handler.
 */
package com.peltevik.uerbl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicFragment_ViewBinder implements ViewBinder<DynamicFragment> {
  @Override public Unbinder bind(Finder finder, DynamicFragment target, Object source) {
    return new DynamicFragment_ViewBinding<>(target, finder, source);
  }
}
