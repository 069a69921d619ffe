/*
 * Binds four views of an attendance detail row into the holder: a count text, a nested
 * SuperRecyclerView, an item LinearLayout and a status text. The count and list ids match those of
 * the un-attend row binder, so both row layouts define them. findRequiredViewAsType fails if any
 * of the four is missing or of another type. unbind nulls all four fields and the target; a second
 * call throws.
 */
package com.peltevik.uerbl.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AttendDetailViewHolderBinder<T extends AttendDetailAdapter.AttendViewHolder> implements Unbinder {

  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  public AttendDetailViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_attend_count = finder.findRequiredViewAsType( source, R.id.tv_attend_count, "field 'tv_attend_count'", TextView.class);
    target.rv_unattend_teacher = finder.findRequiredViewAsType( source, R.id.rv_unattend_teacher, "field 'rv_unattend_teacher'", SuperRecyclerView.class);
    target.ll_attendance_item = finder.findRequiredViewAsType( source, R.id.ll_attendance_item, "field 'll_attendance_item'", LinearLayout.class);
    target.tv_attendance_status = finder.findRequiredViewAsType( source, R.id.tv_attendance_status, "field 'tv_attendance_status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_attend_count = null;
    target.rv_unattend_teacher = null;
    target.ll_attendance_item = null;
    target.tv_attendance_status = null;

    // Releasing the target arms the guard for later calls.
    this.target = null;
  }
}
