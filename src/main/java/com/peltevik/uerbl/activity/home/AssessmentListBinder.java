/*
 * Wires AssessmentListActivity's title, right-hand text and four menu entries, and sends a tap on
 * any entry to the activity's onClick with the tapped view. The entries are LinearLayouts, so the
 * whole row takes the tap. unbind undoes this once: it clears the six activity fields, detaches
 * the four listeners through the views kept here, then drops the target so a second call throws.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Binds the assessment menu's title bar and its four entries; each entry's tap goes to
 * target.onClick with the tapped view.
 */
public class AssessmentListBinder<T extends AssessmentListActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding is spent.
   */
  protected T target;

  /**
   * Kept apart from the activity's field so the listener can still be removed after unbind has
   * nulled that field.
   */
  private View doAssessmentView;

  private View assessmentStatisticsView;

  private View assessmentReportView;

  private View personalTaskView;

  public AssessmentListBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mTvTitle and mTvRight have no listener, so they need only the checked lookup and cast.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The description names both the field and onClick, and both show up in the exception if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.btn_do_assessment, "field 'mBtnDoAssessment' and method 'onClick'");
    target.mBtnDoAssessment = finder.castView(view, R.id.btn_do_assessment, "field 'mBtnDoAssessment'", LinearLayout.class);
    doAssessmentView = view;
    // The debouncing listener passes only the first of several quick taps to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assessment_statistics, "field 'mBtnAssessmentStatistics' and method 'onClick'");
    target.mBtnAssessmentStatistics = finder.castView(view, R.id.btn_assessment_statistics, "field 'mBtnAssessmentStatistics'", LinearLayout.class);
    assessmentStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assessment_report, "field 'mBtnAssessmentReport' and method 'onClick'");
    target.mBtnAssessmentReport = finder.castView(view, R.id.btn_assessment_report, "field 'mBtnAssessmentReport'", LinearLayout.class);
    assessmentReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_personal_task, "field 'mBtnPersonalTask' and method 'onClick'");
    target.mBtnPersonalTask = finder.castView(view, R.id.btn_personal_task, "field 'mBtnPersonalTask'", LinearLayout.class);
    personalTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mBtnDoAssessment = null;
    target.mBtnAssessmentStatistics = null;
    target.mBtnAssessmentReport = null;
    target.mBtnPersonalTask = null;

    // Removing each listener ends its hold on target, because the listener captured target to call
    // onClick.
    doAssessmentView.setOnClickListener(null);
    doAssessmentView = null;
    assessmentStatisticsView.setOnClickListener(null);
    assessmentStatisticsView = null;
    assessmentReportView.setOnClickListener(null);
    assessmentReportView = null;
    personalTaskView.setOnClickListener(null);
    personalTaskView = null;

    this.target = null;
  }
}
