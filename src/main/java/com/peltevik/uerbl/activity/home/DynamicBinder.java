/*
 * Binds the dynamic screen's list and title, and makes the title itself clickable: debounced taps
 * on it call changeTitle(). The title view is looked up once, cast into the activity's tvTitle
 * field and kept here so unbind() can remove its listener before dropping its references.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class DynamicBinder<T extends DynamicActivity> implements Unbinder {
  protected T target;

  private View titleView;

  public DynamicBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRvDynamic = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", SuperRecyclerView.class);
    // The description names both the field and the method so that a failed lookup reports
    // everything that depends on this view.
    titleView = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'changeTitle'");
    target.tvTitle = finder.castView(titleView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTitle();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvDynamic = null;
    target.tvTitle = null;

    titleView.setOnClickListener(null);
    titleView = null;

    this.target = null;
  }
}
