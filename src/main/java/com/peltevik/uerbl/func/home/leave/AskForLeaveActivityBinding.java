/*
 * Looks up the view pager and its tab strip by resource id and stores them in an
 * AskForLeaveActivity's fields. unbind() clears both fields and then the target, and it may be
 * called only once.
 */
package com.peltevik.uerbl.func.home.leave;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AskForLeaveActivityBinding<T extends AskForLeaveActivity> implements Unbinder {
  protected T target;

  public AskForLeaveActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabs = null;

    this.target = null;
  }
}
