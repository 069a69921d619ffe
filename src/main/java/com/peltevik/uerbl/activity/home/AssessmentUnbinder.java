/*
 * Binds the SuperRecyclerView with id rv_assessment into the assessment activity's field of the
 * same name and clears it on unbind. A second unbind throws, because the first one sets target to
 * null.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentUnbinder<T extends AssessmentActivity> implements Unbinder {
  protected T target;

  public AssessmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_assessment = finder.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_assessment = null;

    this.target = null;
  }
}
