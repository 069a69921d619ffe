/*
 * Links the feedback activity's rv_dynamic field to the SuperRecyclerView with the same id at
 * construction, throwing if it is missing, and releases it in unbind(), which may be called only
 * once.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FeedBackBinder<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  public FeedBackBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_dynamic = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_dynamic = null;

    this.target = null;
  }
}
