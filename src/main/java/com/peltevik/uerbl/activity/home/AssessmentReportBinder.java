/*
 * Fills the report screen's title, right-hand text and report list fields from views in source,
 * with no click handling. Each lookup throws if its view is absent or not of the expected class,
 * so construction either binds all three fields or fails; unbind() nulls them and may run only
 * once.
 */
package com.peltevik.uerbl.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentReportBinder<T extends AssessmentReportActivity> implements Unbinder {
  protected T target;

  public AssessmentReportBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRvReportList = finder.findRequiredViewAsType(source, R.id.rv_report_list, "field 'mRvReportList'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvReportList = null;

    this.target = null;
  }
}
