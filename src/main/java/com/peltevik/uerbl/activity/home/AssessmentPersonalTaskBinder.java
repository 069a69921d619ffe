/*
 * Binds the personal task screen's title text, right-hand text action and task list into the
 * activity, and sends debounced taps on the right-hand view to onClick with that view as the
 * argument. The constructor resolves each view up front; unbind() nulls the fields, removes the
 * listener and then refuses a second call.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AssessmentPersonalTaskBinder<T extends AssessmentPersonalTaskActivity> implements Unbinder {
  protected T target;

  private View rightView;

  public AssessmentPersonalTaskBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looked up once as a plain View so the same reference serves both the typed field cast below
    // and the listener that unbind() later removes.
    rightView = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(rightView, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvPersonalTaskList = finder.findRequiredViewAsType(source, R.id.rv_personal_task_list, "field 'mRvPersonalTaskList'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRvPersonalTaskList = null;

    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
