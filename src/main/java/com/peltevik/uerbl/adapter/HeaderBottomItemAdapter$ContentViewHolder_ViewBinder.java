/*
 * Connects ButterKnife to ContentViewHolder. bind performs no lookups itself: the binder's
 * constructor resolves the views from the same finder, target and source, and that object is
 * returned so the caller can release the views later.
 */
package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife ViewBinder for ContentViewHolder. It returns the Unbinder built by
 * HeaderBottomItemContentViewHolderBinder.
 */
public final class HeaderBottomItemAdapter$ContentViewHolder_ViewBinder
    implements ViewBinder<HeaderBottomItemAdapter.ContentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderBottomItemAdapter.ContentViewHolder target,
      Object source) {
    return new HeaderBottomItemContentViewHolderBinder<>(target, finder, source);
  }
}
