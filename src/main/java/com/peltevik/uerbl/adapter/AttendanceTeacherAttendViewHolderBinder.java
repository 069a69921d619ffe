/*
 * Binds the count text, the nested SuperRecyclerView and the item LinearLayout of a teacher
 * attendance row into its holder. Unlike the detail binder, this one binds no status text. Each
 * lookup fails at once if the view is absent or has the wrong type. unbind nulls the three fields
 * and the target, and a second call throws.
 */
package com.peltevik.uerbl.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AttendanceTeacherAttendViewHolderBinder<T extends AttendanceTeacherAdapter.AttendViewHolder> implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind.
   */
  protected T target;

  public AttendanceTeacherAttendViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_attend_count = finder.findRequiredViewAsType( source, R.id.tv_attend_count, "field 'tv_attend_count'", TextView.class);
    target.rv_unattend_teacher = finder.findRequiredViewAsType( source, R.id.rv_unattend_teacher, "field 'rv_unattend_teacher'", SuperRecyclerView.class);
    target.ll_attendance_item = finder.findRequiredViewAsType( source, R.id.ll_attendance_item, "field 'll_attendance_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_attend_count = null;
    target.rv_unattend_teacher = null;
    target.ll_attendance_item = null;

    // After this, the holder is no longer referenced by the binder.
    this.target = null;
  }
}
