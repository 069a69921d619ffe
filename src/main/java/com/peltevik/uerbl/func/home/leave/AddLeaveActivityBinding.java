/*
 * Binds the leave-request screen's views to the fields of an AddLeaveActivity and routes clicks to
 * it. The constructor looks up eight views by resource id from the given source and stores them in
 * the activity's fields. It wires four of those views (the type picker, the start-time and
 * end-time pickers, and the post button) to one shared handler. unbind() reverses this: it clears
 * the fields, detaches the listeners and drops the target, so it can run once per binding.
 */
package com.peltevik.uerbl.func.home.leave;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AddLeaveActivityBinding<T extends AddLeaveActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also held here so that unbind() can detach its listener after the
   * target's fields have been nulled.
   */
  private View viewChooseType;

  private View viewChooseStartTime;

  private View viewChooseEndTime;

  private View viewPostLeave;

  public AddLeaveActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The descriptive string is only used in the error raised when the id is missing from the
    // source, so a missing view fails here in the constructor rather than later.
    target.mTvLeaveTpye = finder.findRequiredViewAsType(source, R.id.tv_leave_tpye, "field 'mTvLeaveTpye'", TextView.class);
    // A clickable view is fetched untyped first so the same instance can be cast into the field,
    // remembered for unbind() and given a listener.
    view = finder.findRequiredView(source, R.id.ll_btn_leave_choose_type, "field 'mLlBtnLeaveChooseType' and method 'onViewClicked'");
    target.mLlBtnLeaveChooseType = finder.castView(view, R.id.ll_btn_leave_choose_type, "field 'mLlBtnLeaveChooseType'", LinearLayout.class);
    viewChooseType = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick. All four
    // clickable views forward to the same onViewClicked(View) and pass the clicked view, so the
    // activity must tell them apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLeaveStartTime = finder.findRequiredViewAsType(source, R.id.tv_leave_start_time, "field 'mTvLeaveStartTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_btn_leave_choose_start_time, "field 'mLlBtnLeaveChooseStartTime' and method 'onViewClicked'");
    target.mLlBtnLeaveChooseStartTime = finder.castView(view, R.id.ll_btn_leave_choose_start_time, "field 'mLlBtnLeaveChooseStartTime'", LinearLayout.class);
    viewChooseStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLeaveEndTime = finder.findRequiredViewAsType(source, R.id.tv_leave_end_time, "field 'mTvLeaveEndTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_btn_leave_choose_end_time, "field 'mLlBtnLeaveChooseEndTime' and method 'onViewClicked'");
    target.mLlBtnLeaveChooseEndTime = finder.castView(view, R.id.ll_btn_leave_choose_end_time, "field 'mLlBtnLeaveChooseEndTime'", LinearLayout.class);
    viewChooseEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtLeaveContent = finder.findRequiredViewAsType(source, R.id.et_leave_content, "field 'mEtLeaveContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_post_leave, "field 'mBtnPostLeave' and method 'onViewClicked'");
    target.mBtnPostLeave = finder.castView(view, R.id.btn_post_leave, "field 'mBtnPostLeave'", Button.class);
    viewPostLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails instead of touching views
    // that are no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLeaveTpye = null;
    target.mLlBtnLeaveChooseType = null;
    target.mTvLeaveStartTime = null;
    target.mLlBtnLeaveChooseStartTime = null;
    target.mTvLeaveEndTime = null;
    target.mLlBtnLeaveChooseEndTime = null;
    target.mEtLeaveContent = null;
    target.mBtnPostLeave = null;

    // Listeners are removed through the views kept in this binding, because the target's own
    // fields were nulled just above.
    viewChooseType.setOnClickListener(null);
    viewChooseType = null;
    viewChooseStartTime.setOnClickListener(null);
    viewChooseStartTime = null;
    viewChooseEndTime.setOnClickListener(null);
    viewChooseEndTime = null;
    viewPostLeave.setOnClickListener(null);
    viewPostLeave = null;

    // Clearing the target last is what makes any later unbind() call hit the already-cleared
    // check.
    this.target = null;
  }
}
