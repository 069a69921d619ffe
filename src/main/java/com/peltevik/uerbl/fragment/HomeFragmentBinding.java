/*
 * Binds HomeFragment to three views in its layout. The constructor finds each view by id in
 * source, casts it to the expected type and stores it in a fragment field. unbind clears those
 * fields and drops the fragment. unbind may run only once, because a second call finds target
 * already null and throws.
 */
package com.peltevik.uerbl.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.widget.MySwipeRefreshLayout;

public class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_home_title = finder.findRequiredViewAsType(source, R.id.iv_home_title, "field 'iv_home_title'", ImageView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.myRefresh = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'myRefresh'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy and this check make a repeated unbind fail at once, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_home_title = null;
    target.gridview = null;
    target.myRefresh = null;

    this.target = null;
  }
}
