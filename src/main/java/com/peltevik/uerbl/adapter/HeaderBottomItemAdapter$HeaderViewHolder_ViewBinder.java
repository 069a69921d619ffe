/*
 * Connects ButterKnife to HeaderViewHolder. bind looks up nothing itself: the binder's constructor
 * resolves the views from the given finder, target and source, and returns them as the Unbinder
 * the caller uses to release them.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife ViewBinder for HeaderViewHolder. It returns the Unbinder built by
 * HeaderBottomItemHeaderViewHolderBinder.
 */
public final class HeaderBottomItemAdapter$HeaderViewHolder_ViewBinder
    implements ViewBinder<HeaderBottomItemAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderBottomItemAdapter.HeaderViewHolder target,
      Object source) {
    return new HeaderBottomItemHeaderViewHolderBinder<>(target, finder, source);
  }
}
