/*
 * Binds the SuperRecyclerView with id rv_assess_attach into the attach activity's rv_assessment
 * field and clears that field on unbind. A second unbind throws, because the first one sets target
 * to null.
 */
package com.peltevik.uerbl.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentAttachUnbinder<T extends AssessmentAttachAcitivty> implements Unbinder {
  protected T target;

  public AssessmentAttachUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_assessment = finder.findRequiredViewAsType(source, R.id.rv_assess_attach, "field 'rv_assessment'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_assessment = null;

    this.target = null;
  }
}
