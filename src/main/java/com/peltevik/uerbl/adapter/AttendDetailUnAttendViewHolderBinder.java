/*
 * Fills the count text and the nested SuperRecyclerView of an "un-attend" detail row from its
 * layout, by id, into the holder's fields. A missing or wrongly typed view makes
 * findRequiredViewAsType fail at bind time. unbind clears both fields and the target; calling it
 * twice throws.
 */
package com.peltevik.uerbl.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AttendDetailUnAttendViewHolderBinder<T extends AttendDetailAdapter.UnAttendViewHolder> implements Unbinder {

  /**
   * Set by the constructor; unbind sets it to null.
   */
  protected T target;

  public AttendDetailUnAttendViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_attend_count = finder.findRequiredViewAsType( source, R.id.tv_attend_count, "field 'tv_attend_count'", TextView.class);
    target.rv_unattend_teacher = finder.findRequiredViewAsType( source, R.id.rv_unattend_teacher, "field 'rv_unattend_teacher'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binder was already unbound, so the call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_attend_count = null;
    target.rv_unattend_teacher = null;

    // After this, the binder holds no view references.
    this.target = null;
  }
}
