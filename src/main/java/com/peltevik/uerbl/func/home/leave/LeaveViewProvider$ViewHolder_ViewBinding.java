/*
 * Fills a leave row holder's five fields from the row view at construction and clears them in
 * unbind. Each instance belongs to one holder, and unbind may run only once because target is
 * cleared at its end.
 */
package com.peltevik.uerbl.func.home.leave;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Uses the same row ids as the leave-check row binding. A layout lacking any of the five ids fails
 * when the holder is built.
 */
public class LeaveViewProvider$ViewHolder_ViewBinding<T extends LeaveViewProvider.ViewHolder> implements Unbinder {
  protected T target;

  public LeaveViewProvider$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvLeaveType = finder.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'mTvLeaveType'", TextView.class);
    target.mTvLeaveTitle = finder.findRequiredViewAsType(source, R.id.tv_leave_title, "field 'mTvLeaveTitle'", TextView.class);
    target.mTvLeaveTime = finder.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'mTvLeaveTime'", TextView.class);
    target.mTvLeaveStatus = finder.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'mTvLeaveStatus'", TextView.class);
    // The row container must be a RelativeLayout. If a layout changes it to another view type, the
    // cast fails when the holder is bound.
    target.mRlLeaveItem = finder.findRequiredViewAsType(source, R.id.rl_leave_item, "field 'mRlLeaveItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Uses the same one-shot guard as the other bindings, with target serving as the live flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLeaveType = null;
    target.mTvLeaveTitle = null;
    target.mTvLeaveTime = null;
    target.mTvLeaveStatus = null;
    target.mRlLeaveItem = null;

    this.target = null;
  }
}
