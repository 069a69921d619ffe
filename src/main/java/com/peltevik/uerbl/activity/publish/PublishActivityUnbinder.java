/*
 * Connects PublishActivity's bound fields to views found through a Finder, and wires the label,
 * add-picture and range views to clickLabel, onAddContent and clickClass. unbind reverses this: it
 * nulls every field, detaches the three listeners and clears the target. A second unbind throws.
 */
package com.peltevik.uerbl.activity.publish;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class PublishActivityUnbinder<T extends PublishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View labelView;

  private View addView;

  private View rangeView;

  public PublishActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The id and description string identify the view in ButterKnife's error if it is not in the
    // layout.
    target.etContent = finder.findRequiredViewAsType(source, R.id.disp_txt, "field 'etContent'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'clickLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    labelView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLabel();
      }
    });
    target.tv_label_content = finder.findRequiredViewAsType(source, R.id.tv_label_content, "field 'tv_label_content'", TextView.class);
    target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tv_range = finder.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onAddContent'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContent();
      }
    });
    target.photoView = finder.findRequiredViewAsType(source, R.id.myGrid, "field 'photoView'", RecyclerView.class);
    target.preview_video_parent = finder.findRequiredViewAsType(source, R.id.preview_video_parent, "field 'preview_video_parent'", FrameLayout.class);
    target.textureView = finder.findRequiredViewAsType(source, R.id.preview_video, "field 'textureView'", TextureView.class);
    target.imagePlay = finder.findRequiredViewAsType(source, R.id.previre_play, "field 'imagePlay'", ImageView.class);
    // rl_range has no field, only a click method, so the view is kept solely for its listener.
    view = finder.findRequiredView(source, R.id.rl_range, "method 'clickClass'");
    rangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClass();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvLabel = null;
    target.tv_label_content = null;
    target.tvClass = null;
    target.tv_range = null;
    target.ivAdd = null;
    target.photoView = null;
    target.preview_video_parent = null;
    target.textureView = null;
    target.imagePlay = null;

    // Removing listeners stops the views from keeping a reference to the activity after unbind.
    labelView.setOnClickListener(null);
    labelView = null;

    addView.setOnClickListener(null);
    addView = null;

    rangeView.setOnClickListener(null);
    rangeView = null;

    this.target = null;
  }
}
