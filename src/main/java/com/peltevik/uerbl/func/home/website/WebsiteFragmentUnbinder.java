/*
 * Fills WebsiteFragment's list view field for ButterKnife and throws if rv_website is missing or
 * is not a SuperRecyclerView. unbind clears the field, and the fragment's callbacks check for that
 * null before touching the list. A second unbind throws IllegalStateException.
 */
package com.peltevik.uerbl.func.home.website;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WebsiteFragmentUnbinder<T extends com.peltevik.uerbl.func.home.website.WebsiteFragment> implements Unbinder {
  protected T target;

  public WebsiteFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRvWebsite = finder.findRequiredViewAsType(source, R.id.rv_website, "field 'mRvWebsite'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvWebsite = null;

    this.target = null;
  }
}
