/*
 * Binds the header row of the teacher attendance list: an attendance rate, its label, and weekly
 * and monthly rate texts, looked up by id into the holder's fields. findRequiredViewAsType fails
 * if any of the four is missing or not a TextView. unbind nulls all four fields and the target;
 * calling it again throws IllegalStateException.
 */
package com.peltevik.uerbl.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AttendanceTeacherHeaderViewHolderBinder<T extends AttendanceTeacherAdapter.HeaderViewHolder> implements Unbinder {

  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  public AttendanceTeacherHeaderViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_attendance_rate = finder.findRequiredViewAsType( source, R.id.tv_attendance_rate, "field 'tv_attendance_rate'", TextView.class);
    target.tv_attendance_rate_label = finder.findRequiredViewAsType( source, R.id.tv_attendance_rate_label, "field 'tv_attendance_rate_label'", TextView.class);
    target.tv_rate_week = finder.findRequiredViewAsType( source, R.id.tv_rate_week, "field 'tv_rate_week'", TextView.class);
    target.tv_rate_month = finder.findRequiredViewAsType( source, R.id.tv_rate_month, "field 'tv_rate_month'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_attendance_rate = null;
    target.tv_attendance_rate_label = null;
    target.tv_rate_week = null;
    target.tv_rate_month = null;

    // Dropping the target releases the header holder.
    this.target = null;
  }
}
