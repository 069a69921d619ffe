/*
 * Gives a HeaderViewHolder its six text views by id and checks each one's type. unbind clears them
 * and then the target, and may run only once.
 */
package com.peltevik.uerbl.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Binds six header text views. There are no click handlers, so unbind only nulls fields.
 */
public class HeaderBottomItemHeaderViewHolderBinder<T extends HeaderBottomItemAdapter.HeaderViewHolder> implements Unbinder {
  /**
   * Null after unbind.
   */
  protected T target;

  /**
   * Unlike the clickable binders, nothing here captures target in a listener.
   */
  public HeaderBottomItemHeaderViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the quoted text names the field in the error.
    target.tv_attendance_rate = finder.findRequiredViewAsType(source, R.id.tv_attendance_rate, "field 'tv_attendance_rate'", TextView.class);
    target.tv_attendance_rate_label = finder.findRequiredViewAsType(source, R.id.tv_attendance_rate_label, "field 'tv_attendance_rate_label'", TextView.class);
    // A wrong view type for any id fails the cast and throws here, before the holder is used.
    target.tv_rate_week = finder.findRequiredViewAsType(source, R.id.tv_rate_week, "field 'tv_rate_week'", TextView.class);
    target.tv_rate_month = finder.findRequiredViewAsType(source, R.id.tv_rate_month, "field 'tv_rate_month'", TextView.class);
    target.tv_attendance_rate_detail = finder.findRequiredViewAsType(source, R.id.tv_attendance_rate_detail, "field 'tv_attendance_rate_detail'", TextView.class);
    target.tv_attend_count = finder.findRequiredViewAsType(source, R.id.tv_attend_count, "field 'tv_attend_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the holder no longer refers to its views.
    target.tv_attendance_rate = null;
    target.tv_attendance_rate_label = null;
    target.tv_rate_week = null;
    target.tv_rate_month = null;
    target.tv_attendance_rate_detail = null;
    target.tv_attend_count = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
