/*
 * Fills four fields of an AssessReportAdapter.ViewHolder with views looked up by resource id, and
 * releases them again. The constructor keeps the holder and resolves each required view through
 * the ButterKnife Finder, which throws if a view is missing. unbind nulls the same fields and then
 * drops the holder, so a second unbind on one instance is rejected.
 */
package com.peltevik.uerbl.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AssessReportViewHolder_Unbinder<T extends AssessReportAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public AssessReportViewHolder_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvAssessReportName = finder.findRequiredViewAsType(source, R.id.tv_assess_statistics_name,
                "field 'mTvAssessReportName'", TextView.class);
        target.mTvAssessReportJob = finder.findRequiredViewAsType(source, R.id.tv_assess_statistics_job,
                "field 'mTvAssessReportJob'", TextView.class);
        target.mTvAssessReportTime = finder.findRequiredViewAsType(source,
                R.id.tv_assess_statistics_average_score, "field 'mTvAssessReportTime'",
                TextView.class);
        target.mBtnCheck= finder.findRequiredViewAsType(source, R.id.btn_check,
                "field 'mBtnCheck'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After a completed unbind the stored holder is null, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvAssessReportName = null;
        target.mTvAssessReportJob= null;
        target.mTvAssessReportTime = null;
        target.mBtnCheck= null;

        this.target = null;
    }
}
