/*
 * Sets LeaveDetialActivity's ten view fields from its layout when the binding is built, and unbind
 * sets the same fields back to null in the same order. A field added to one list must also be
 * added to the other, or it will keep its view after unbind.
 */
package com.peltevik.uerbl.func.home.leave;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Binds the detail screen's ten views. This class sets no click listeners, so the done and cancel
 * buttons get none from here.
 */
public class LeaveDetialActivity_ViewBinding<T extends LeaveDetialActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as spent.
   */
  protected T target;

  public LeaveDetialActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at construction if its id is missing or the view is not the declared type.
    // Any layout change to these ids must keep the same view types.
    target.mTvLeaveType = finder.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'mTvLeaveType'", TextView.class);
    target.mTvLeaveTitle = finder.findRequiredViewAsType(source, R.id.tv_leave_title, "field 'mTvLeaveTitle'", TextView.class);
    target.mTvLeaveDoneStatus = finder.findRequiredViewAsType(source, R.id.tv_leave_done_status, "field 'mTvLeaveDoneStatus'", TextView.class);
    target.mBtnLeaveDone = finder.findRequiredViewAsType(source, R.id.btn_leave_done, "field 'mBtnLeaveDone'", Button.class);
    target.mBtnLeaveCancle = finder.findRequiredViewAsType(source, R.id.btn_leave_cancle, "field 'mBtnLeaveCancle'", Button.class);
    target.mTvLeaveDetailType = finder.findRequiredViewAsType(source, R.id.tv_leave_detail_type, "field 'mTvLeaveDetailType'", TextView.class);
    target.mTvLeaveDetailStartTime = finder.findRequiredViewAsType(source, R.id.tv_leave_detail_start_time, "field 'mTvLeaveDetailStartTime'", TextView.class);
    target.mTvLeaveDetailEndTime = finder.findRequiredViewAsType(source, R.id.tv_leave_detail_end_time, "field 'mTvLeaveDetailEndTime'", TextView.class);
    target.mTvLeaveDetailContent = finder.findRequiredViewAsType(source, R.id.tv_leave_detail_content, "field 'mTvLeaveDetailContent'", TextView.class);
    target.mTvLeaveStatus = finder.findRequiredViewAsType(source, R.id.tv_leave_status, "field 'mTvLeaveStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, so a double teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the activity object may still exist.
    // Reading any of these fields afterward throws NullPointerException.
    target.mTvLeaveType = null;
    target.mTvLeaveTitle = null;
    target.mTvLeaveDoneStatus = null;
    target.mBtnLeaveDone = null;
    target.mBtnLeaveCancle = null;
    target.mTvLeaveDetailType = null;
    target.mTvLeaveDetailStartTime = null;
    target.mTvLeaveDetailEndTime = null;
    target.mTvLeaveDetailContent = null;
    target.mTvLeaveStatus = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
