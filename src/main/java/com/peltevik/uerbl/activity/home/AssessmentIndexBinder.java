/*
 * Attaches the index screen's recycler view to the activity's rv_assessment field in the
 * constructor and clears it in unbind(). A missing or mistyped rv_assess_index view throws at
 * construction, and a second unbind() throws IllegalStateException.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentIndexBinder<T extends AssessmentIndexActivity> implements Unbinder {
  protected T target;

  public AssessmentIndexBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_assessment = finder.findRequiredViewAsType(source, R.id.rv_assess_index, "field 'rv_assessment'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_assessment = null;

    this.target = null;
  }
}
