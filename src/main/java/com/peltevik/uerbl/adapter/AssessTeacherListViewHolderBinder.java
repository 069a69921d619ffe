/*
 * Binds the name, total and check-button views of a teacher row to the ViewHolder's fields by id.
 * findRequiredViewAsType fails immediately if a view is missing or has the wrong type. unbind
 * nulls those fields and the target, and a second call throws.
 */
package com.peltevik.uerbl.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AssessTeacherListViewHolderBinder<T extends AssessTeacherListAdapter.ViewHolder> implements Unbinder {

  /**
   * Holds the bound holder until unbind; null afterwards.
   */
  protected T target;

  public AssessTeacherListViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvAssessTeatherName = finder.findRequiredViewAsType( source, R.id.tv_assess_teather_name, "field 'mTvAssessTeatherName'", TextView.class);
    target.mTvAssessTeatherTotal = finder.findRequiredViewAsType( source, R.id.tv_assess_teather_total, "field 'mTvAssessTeatherTotal'", TextView.class);
    target.mBtnCheck = finder.findRequiredViewAsType( source, R.id.btn_check, "field 'mBtnCheck'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAssessTeatherName = null;
    target.mTvAssessTeatherTotal = null;
    target.mBtnCheck = null;

    // Clearing the reference releases the holder and arms the guard above.
    this.target = null;
  }
}
