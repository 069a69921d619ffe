/*
 * Binds the activity's views and back-button handler, then clears them again. The constructor
 * finds the three views through the Finder, stores them in the target's fields and routes
 * debounced clicks on the back view to target.onClick. unbind nulls those fields, removes the
 * listener and drops the target, so a second unbind throws.
 */
package com.peltevik.uerbl.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/* Generated class from Butter Knife. Do not modify! */
public class CommonRecyclerViewActivityUnbinder<T extends CommonRecyclerViewActivity>
    implements Unbinder {
  protected T target;

  private View backView;

  public CommonRecyclerViewActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // Kept so unbind can still detach the listener after the target's field has been nulled.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCommon = finder.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mRvCommon = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
