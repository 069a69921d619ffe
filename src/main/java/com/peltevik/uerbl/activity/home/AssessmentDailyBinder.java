/*
 * Wires AssessmentDailyActivity's fields to the views of its layout and sends taps on six of them
 * to the activity's single onClick, which gets the tapped view. The constructor finds each view by
 * id, casts it to its field's type and keeps the clickable ones in private fields. unbind must run
 * only once; it clears the activity's fields, detaches the six listeners and drops the target.
 */
package com.peltevik.uerbl.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

/**
 * Binds the daily assessment screen's views; the shift tabs, the three pickers and the submit
 * button go to target.onClick with the tapped view.
 */
public class AssessmentDailyBinder<T extends AssessmentDailyActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind knows to throw.
   */
  protected T target;

  /**
   * Each kept view is the same object as the matching activity field. It is held here so unbind
   * can still reach it after that field is nulled.
   */
  private View frontTeacherView;

  private View backTeacherView;

  private View chooseTeacherView;

  private View chooseRckhView;

  private View chooseTimeView;

  private View postRckhView;

  public AssessmentDailyBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The title and the root layout get no listener, so a single call looks each one up and casts
    // it.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and the method in that error.
    view = finder.findRequiredView(source, R.id.tv_front_teacher, "field 'mTvFrontTeacher' and method 'onClick'");
    target.mTvFrontTeacher = finder.castView(view, R.id.tv_front_teacher, "field 'mTvFrontTeacher'", TextView.class);
    frontTeacherView = view;
    // A debouncing listener ignores a tap that follows another too soon, so a double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_teacher, "field 'mTvBackTeacher' and method 'onClick'");
    target.mTvBackTeacher = finder.castView(view, R.id.tv_back_teacher, "field 'mTvBackTeacher'", TextView.class);
    backTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_teacher, "field 'mTvChooseTeacher' and method 'onClick'");
    target.mTvChooseTeacher = finder.castView(view, R.id.tv_choose_teacher, "field 'mTvChooseTeacher'", TextView.class);
    chooseTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_rckh, "field 'mTvChooseRckh' and method 'onClick'");
    target.mTvChooseRckh = finder.castView(view, R.id.tv_choose_rckh, "field 'mTvChooseRckh'", TextView.class);
    chooseRckhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_time, "field 'mTvChooseTime' and method 'onClick'");
    target.mTvChooseTime = finder.castView(view, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
    chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_post_rckh, "field 'mBtnPostRckh' and method 'onClick'");
    target.mBtnPostRckh = finder.castView(view, R.id.btn_post_rckh, "field 'mBtnPostRckh'", Button.class);
    postRckhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityAssessmentDaily = finder.findRequiredViewAsType(source, R.id.activity_assessment_daily, "field 'mActivityAssessmentDaily'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first and listeners after. The views for the listeners come from this
    // binder's own fields, so nulling the activity's fields first does no harm.
    target.mTvTitle = null;
    target.mTvFrontTeacher = null;
    target.mTvBackTeacher = null;
    target.mTvChooseTeacher = null;
    target.mTvChooseRckh = null;
    target.mTvChooseTime = null;
    target.mBtnPostRckh = null;
    target.mActivityAssessmentDaily = null;

    frontTeacherView.setOnClickListener(null);
    frontTeacherView = null;
    backTeacherView.setOnClickListener(null);
    backTeacherView = null;
    chooseTeacherView.setOnClickListener(null);
    chooseTeacherView = null;
    chooseRckhView.setOnClickListener(null);
    chooseRckhView = null;
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    postRckhView.setOnClickListener(null);
    postRckhView = null;

    // Clearing target last is what makes a repeat call throw.
    this.target = null;
  }
}
