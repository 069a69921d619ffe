package com.peltevik.uerbl.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife ViewBinder for ContentViewHolder. It returns the Unbinder built by
 * ContentViewHolderBinding.
 */
public final class HeaderBottomItemAdapter$ContentViewHolder_ViewBinder
    implements ViewBinder<HeaderBottomItemAdapter.ContentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderBottomItemAdapter.ContentViewHolder target,
      Object source) {
    return new ContentViewHolderBinding<>(target, finder, source);
  }
}
