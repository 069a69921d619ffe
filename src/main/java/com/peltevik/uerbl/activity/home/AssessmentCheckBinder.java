/*
 * Binds the check screen: looks up its recycler view into the activity's field and routes
 * debounced taps on the score button to score(). All lookups happen in the constructor, and
 * unbind() reverses them once, leaving no view references behind.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentCheckBinder<T extends AssessmentCheckActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can detach the click listener; the activity has no field for this
   * button.
   */
  private View submitButton;

  public AssessmentCheckBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rv_assessment = finder.findRequiredViewAsType(source, R.id.rv_assess_check, "field 'rv_assessment'", SuperRecyclerView.class);
    submitButton = finder.findRequiredView(source, R.id.btn_check_score, "method 'score'");
    submitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_assessment = null;

    submitButton.setOnClickListener(null);
    submitButton = null;

    this.target = null;
  }
}
