/*
 * Binds the add-task screen's views into its activity's fields and sends clicks from four of them
 * to the activity's single onClick handler. The constructor looks up each view by id from the
 * given source. The four clickable views are also kept here so that unbind can later detach their
 * listeners. unbind may run only once per instance: it clears the activity's fields, removes the
 * listeners and drops the target, and a second call throws.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * T is bounded by the activity type, so the same binder serves that activity or any subclass of
 * it; target becomes null once unbind has run.
 */
public class AssessmentAddTaskUnbinder<T extends AssessmentAddTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on tv_right; the other three view fields below
   * exist for the same reason.
   */
  private View rightView;

  private View addView;

  private View chooseCategoryView;

  private View assessmentDeleteView;

  public AssessmentAddTaskUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView fails with an exception if the id is missing from the layout, so every id
    // bound here must exist in the source. The view is fetched once and then cast because it
    // serves both as a field and as a click source.
    View view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    // Clicks on all four views go to the same onClick with the clicked view, so onClick has to
    // tell them apart by view id. The debouncing listener ignores a click that arrives while an
    // earlier one is still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtTaskName = finder.findRequiredViewAsType(source, R.id.et_task_name, "field 'mEtTaskName'", EditText.class);
    target.mEtTaskContent = finder.findRequiredViewAsType(source, R.id.et_task_content, "field 'mEtTaskContent'", EditText.class);
    target.mIvPreview = finder.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_choose_category, "field 'mBtnChooseCategory' and method 'onClick'");
    target.mBtnChooseCategory = finder.castView(view, R.id.btn_choose_category, "field 'mBtnChooseCategory'", Button.class);
    chooseCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assessment_delete, "field 'mBtnAssessmentDelete' and method 'onClick'");
    target.mBtnAssessmentDelete = finder.castView(view, R.id.btn_assessment_delete, "field 'mBtnAssessmentDelete'", LinearLayout.class);
    assessmentDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the null check catch a repeated call, because the field is
    // set to null only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtTaskName = null;
    target.mEtTaskContent = null;
    target.mIvPreview = null;
    target.mIvAdd = null;
    target.mBtnChooseCategory = null;
    target.mBtnAssessmentDelete = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    addView.setOnClickListener(null);
    addView = null;
    chooseCategoryView.setOnClickListener(null);
    chooseCategoryView = null;
    assessmentDeleteView.setOnClickListener(null);
    assessmentDeleteView = null;

    this.target = null;
  }
}
