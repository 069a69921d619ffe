/*
 * Gives a ContentViewHolder its four text views and a click on its detail frame that calls the
 * holder's onItemClick. The constructor must finish before the holder's fields are used. unbind,
 * which runs once, nulls the fields again and removes the click listener.
 */
package com.peltevik.uerbl.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Binds a ContentViewHolder's views and row click. unbind reverses both.
 */
public class HeaderBottomItemContentViewHolderBinder<T extends HeaderBottomItemAdapter.ContentViewHolder> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  private View clickView;

  public HeaderBottomItemContentViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing id throws, and the quoted text names the field in the error.
    target.tv_attendance_class = finder.findRequiredViewAsType(source, R.id.tv_attendance_class, "field 'tv_attendance_class'", TextView.class);
    // Each count goes into its own field. A view of another type fails the cast inside
    // findRequiredViewAsType.
    target.tv_suppose_num = finder.findRequiredViewAsType(source, R.id.tv_suppose_num, "field 'tv_suppose_num'", TextView.class);
    target.tv_real_num = finder.findRequiredViewAsType(source, R.id.tv_real_num, "field 'tv_real_num'", TextView.class);
    target.tv_attend_rate = finder.findRequiredViewAsType(source, R.id.tv_attend_rate, "field 'tv_attend_rate'", TextView.class);
    View view;
    // No field holds the frame, so its description names only the method.
    view = finder.findRequiredView(source, R.id.fl_attendance_detail, "method 'onItemClick'");
    // The click view is kept so unbind can detach its listener.
    clickView = view;
    // The debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onItemClick takes no argument, so the tapped view is not passed on.
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, the holder keeps no views alive.
    target.tv_attendance_class = null;
    target.tv_suppose_num = null;
    target.tv_real_num = null;
    target.tv_attend_rate = null;

    // Removing the listener drops the listener's reference to the holder.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
