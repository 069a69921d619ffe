/*
 * Fills the four views of a website list row in WebsiteViewProvider.ViewHolder: the time and title
 * text, the image and the clickable row layout. Each lookup throws if its id is missing from the
 * row or the view has another type. unbind nulls the fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.peltevik.uerbl.func.home.website;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class WebsiteViewHolderUnbinder<T extends com.peltevik.uerbl.func.home.website.WebsiteViewProvider.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The source is the inflated row view that the holder's constructor passes to ButterKnife.bind.
   */
  public WebsiteViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvWebnewsTime = finder.findRequiredViewAsType(source, R.id.tv_webnews_time, "field 'mTvWebnewsTime'", TextView.class);
    target.mTvWebnewsTitle = finder.findRequiredViewAsType(source, R.id.tv_webnews_title, "field 'mTvWebnewsTitle'", TextView.class);
    target.mIvWebnewsImage = finder.findRequiredViewAsType(source, R.id.iv_webnews_image, "field 'mIvWebnewsImage'", ImageView.class);
    target.mRlWebnewsItem = finder.findRequiredViewAsType(source, R.id.rl_webnews_item, "field 'mRlWebnewsItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWebnewsTime = null;
    target.mTvWebnewsTitle = null;
    target.mIvWebnewsImage = null;
    target.mRlWebnewsItem = null;

    this.target = null;
  }
}
