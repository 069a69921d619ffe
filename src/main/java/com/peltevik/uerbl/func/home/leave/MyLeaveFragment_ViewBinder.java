/*
 * ButterKnife ViewBinder for MyLeaveFragment that creates a MyLeaveFragment_ViewBinding from the
 * target, finder and source.
 */
package com.peltevik.uerbl.func.home.leave;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLeaveFragment_ViewBinder implements ViewBinder<MyLeaveFragment> {
  @Override
  public Unbinder bind(Finder finder, MyLeaveFragment target, Object source) {
    return new MyLeaveFragment_ViewBinding<>(target, finder, source);
  }
}
