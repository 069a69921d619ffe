/*
 * Connects the teacher list screen's title, right-hand text and list views to the activity's
 * fields when constructed and nulls them on unbind(). Views are found by id in source, whatever
 * object the given Finder searches, and a missing view fails construction.
 */
package com.peltevik.uerbl.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentTeacherListBinder<T extends AssessmentTeacherListActivity> implements Unbinder {
  protected T target;

  public AssessmentTeacherListBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The field name and id must match the activity and layout exactly as spelled here; renaming
    // either side breaks this lookup.
    target.mRvTeatherList = finder.findRequiredViewAsType(source, R.id.rv_teather_list, "field 'mRvTeatherList'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvTeatherList = null;

    this.target = null;
  }
}
