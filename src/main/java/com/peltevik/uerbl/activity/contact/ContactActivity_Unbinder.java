/*
 * Binds and releases the rv_dynamic view of a ContactActivity: the constructor finds it in source
 * and stores it in the target, and unbind clears it.
 */
package com.peltevik.uerbl.activity.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ContactActivity_Unbinder<T extends ContactActivity> implements Unbinder {
  protected T target;

  public ContactActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_dynamic = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_dynamic = null;

    this.target = null;
  }
}
