/*
 * Populates the statistics screen's title, right-hand text and statistics list fields at
 * construction and clears them in unbind(). No listeners are attached, so unbinding only drops
 * references. Once this.target is null, a further unbind() throws, which stops a binding from
 * being released twice.
 */
package com.peltevik.uerbl.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentStatisticsBinder<T extends AssessmentStatisticsActivity> implements Unbinder {
  protected T target;

  public AssessmentStatisticsBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRvStatisticsList = finder.findRequiredViewAsType(source, R.id.rv_statistics_list, "field 'mRvStatisticsList'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvStatisticsList = null;

    this.target = null;
  }
}
