/*
 * The constructor looks up the time-scope label, the time row and the leave list, then puts a
 * debounced tap handler on the row. unbind clears the three fields first, then the handler, then
 * target.
 */
package com.peltevik.uerbl.func.home.leave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Binds the user's own leave list screen. The time-scope row is the only clickable view, and it
 * calls the no-argument onViewClicked().
 */
public class MyLeaveFragment_ViewBinding<T extends MyLeaveFragment> implements Unbinder {
  protected T target;

  private View viewChooseTime;

  /**
   * target is final because the anonymous listener below captures it.
   */
  public MyLeaveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTimeScope = finder.findRequiredViewAsType(source, R.id.tv_time_scope, "field 'mTvTimeScope'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_choose_time, "field 'mLlChooseTime' and method 'onViewClicked'");
    target.mLlChooseTime = finder.castView(view, R.id.ll_choose_time, "field 'mLlChooseTime'", LinearLayout.class);
    // Kept apart from the target field, which unbind nulls before the listener is removed.
    viewChooseTime = view;
    // A DebouncingOnClickListener passes on only the first of several quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup is independent, so doing this one after the listener is set changes nothing.
    target.mRvLeaveList = finder.findRequiredViewAsType(source, R.id.rv_leave_list, "field 'mRvLeaveList'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call, when every field would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTimeScope = null;
    target.mLlChooseTime = null;
    target.mRvLeaveList = null;

    // Clearing the listener drops the fragment reference held by the anonymous listener.
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;

    // Set last, because the guard above depends on it.
    this.target = null;
  }
}
