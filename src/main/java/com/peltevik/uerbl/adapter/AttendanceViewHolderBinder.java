/*
 * Binds the name, time and status texts of an attendance row into AttendanceAdapter's holder, by
 * id. findRequiredViewAsType fails if any of the three is missing or not a TextView. unbind nulls
 * the fields and the target; calling it twice throws IllegalStateException.
 */
package com.peltevik.uerbl.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AttendanceViewHolderBinder<T extends AttendanceAdapter.ViewHolder> implements Unbinder {

  /**
   * Null once unbind has run.
   */
  protected T target;

  public AttendanceViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_attend_name = finder.findRequiredViewAsType( source, R.id.tv_attend_name, "field 'tv_attend_name'", TextView.class);
    target.tv_attend_time = finder.findRequiredViewAsType( source, R.id.tv_attend_time, "field 'tv_attend_time'", TextView.class);
    target.tv_attend_status = finder.findRequiredViewAsType( source, R.id.tv_attend_status, "field 'tv_attend_status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_attend_name = null;
    target.tv_attend_time = null;
    target.tv_attend_status = null;

    // Clearing the target releases the holder.
    this.target = null;
  }
}
