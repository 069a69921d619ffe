/*
 * The constructor must run after the fragment's layout exists, because each lookup is required and
 * throws when its id is missing. unbind must be called once the views go away, and the target
 * field doubles as the marker that the binding is still live.
 */
package com.peltevik.uerbl.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Looks up DynamicFragment's views and sends title clicks to changeTitle. unbind undoes both and
 * can run only once.
 */
public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after tvTitle has already been nulled.
   */
  private View titleView;

  public DynamicFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRvDynamic = finder.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", SuperRecyclerView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    View view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'changeTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    // Debouncing drops a repeated tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTitle();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvDynamic = null;
    target.tvTitle = null;

    // Removing the listener stops the view from holding on to the fragment.
    titleView.setOnClickListener(null);
    titleView = null;

    this.target = null;
  }
}
