/*
 * Fills and clears WebsiteActivity's seven view fields for ButterKnife. The constructor looks up
 * each id in the source and casts the view to the field's type, and throws if a view is missing.
 * unbind sets every field back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.peltevik.uerbl.func.home.website;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.widget.HorizontalScrollTabView;

public class WebsiteActivityUnbinder<T extends com.peltevik.uerbl.func.home.website.WebsiteActivity> implements Unbinder {
  /**
   * This stays non-null from construction until unbind, which uses null to mark the bindings as
   * cleared.
   */
  protected T target;

  public WebsiteActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mHeaderContentTab = finder.findRequiredViewAsType(source, R.id.header_content_tab, "field 'mHeaderContentTab'", LinearLayout.class);
    target.mScrollTabView = finder.findRequiredViewAsType(source, R.id.scroll_tab_view, "field 'mScrollTabView'", HorizontalScrollTabView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutContainor = finder.findRequiredViewAsType(source, R.id.layout_containor, "field 'mLayoutContainor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mHeaderContentTab = null;
    target.mScrollTabView = null;
    target.mViewPager = null;
    target.mLayoutContainor = null;

    this.target = null;
  }
}
