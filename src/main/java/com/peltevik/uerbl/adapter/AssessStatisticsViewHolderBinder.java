/*
 * Looks up four views of a statistics row by id and stores them in the ViewHolder's fields.
 * findRequiredViewAsType fails at once if any view is missing or of the wrong type. unbind clears
 * the fields and the stored target.
 */
package com.peltevik.uerbl.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AssessStatisticsViewHolderBinder<T extends AssessStatisticsAdapter.ViewHolder> implements Unbinder {

  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  protected T target;

  public AssessStatisticsViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvAssessStatisticsName = finder.findRequiredViewAsType( source, R.id.tv_assess_statistics_name, "field 'mTvAssessStatisticsName'", TextView.class);
    target.mTvAssessStatisticsJob = finder.findRequiredViewAsType( source, R.id.tv_assess_statistics_job, "field 'mTvAssessStatisticsJob'", TextView.class);
    target.mTvAssessStatisticsAverageScore = finder.findRequiredViewAsType( source, R.id.tv_assess_statistics_average_score, "field 'mTvAssessStatisticsAverageScore'", TextView.class);
    target.mBtnCheck = finder.findRequiredViewAsType( source, R.id.btn_check, "field 'mBtnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAssessStatisticsName = null;
    target.mTvAssessStatisticsJob = null;
    target.mTvAssessStatisticsAverageScore = null;
    target.mBtnCheck = null;

    // Dropping the holder reference lets it be collected and makes any later unbind throw.
    this.target = null;
  }
}
