/*
 * Binds the five views that SelectClassActivity uses into its fields. The constructor looks each
 * id up in source through the Finder and casts it to its type, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing. unbind sets the same fields back to null and
 * drops the target, so each binding can be cleared only once.
 */
package com.peltevik.uerbl.activity.publish;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectClassActivityBinding<T extends SelectClassActivity> implements Unbinder {
  protected T target;

  /**
   * All lookups run at construction, so the target's views are usable as soon as this object
   * exists.
   */
  public SelectClassActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rb_all = finder.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", CheckBox.class);
    target.rb_teacher_only = finder.findRequiredViewAsType(source, R.id.rb_teacher_only, "field 'rb_teacher_only'", CheckBox.class);
    target.rv_class_list = finder.findRequiredViewAsType(source, R.id.rv_class_list, "field 'rv_class_list'", SuperRecyclerView.class);
    target.mCbSyncWebsite = finder.findRequiredViewAsType(source, R.id.cb_sync_website, "field 'mCbSyncWebsite'", CheckBox.class);
    target.mLlSyncWebsite = finder.findRequiredViewAsType(source, R.id.ll_sync_website, "field 'mLlSyncWebsite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_all = null;
    target.rb_teacher_only = null;
    target.rv_class_list = null;
    target.mCbSyncWebsite = null;
    target.mLlSyncWebsite = null;

    this.target = null;
  }
}
