/*
 * Binds a single text view, tv_attend_name, onto an UnAttendanceAdapter.ViewHolder and clears it
 * again on unbind.
 */
package com.peltevik.uerbl.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * 考勤的adapter的unbinder
 */
public class UnAttendanceViewHolderBinder<T extends UnAttendanceAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a repeated unbind checks for that null.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if tv_attend_name is not in the layout.
   */
  public UnAttendanceViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.tv_attend_name = finder.findRequiredViewAsType(source, R.id.tv_attend_name,
        "field 'tv_attend_name'", TextView.class);
  }

  /**
   * A second call throws, because target is cleared after the first.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder drops its only view reference here.
    target.tv_attend_name = null;

    this.target = null;
  }
}
