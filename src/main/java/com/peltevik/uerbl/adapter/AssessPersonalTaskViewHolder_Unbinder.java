/*
 * Fills four fields of an AssessPersonalTaskAdapter.ViewHolder with views found by resource id,
 * and clears them again. The constructor stores the holder and resolves each view through the
 * ButterKnife Finder, which throws if a required view is missing. unbind nulls the same four
 * fields and then the stored holder, so each instance can be unbound only once.
 */
package com.peltevik.uerbl.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class AssessPersonalTaskViewHolder_Unbinder<T extends AssessPersonalTaskAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public AssessPersonalTaskViewHolder_Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvPersonalTaskName = finder.findRequiredViewAsType(source, R.id.tv_assess_statistics_name,
                "field 'mTvPersonalTaskName'", TextView.class);
        target.mTvPersonalTaskTime = finder.findRequiredViewAsType(source, R.id.tv_assess_statistics_job,
                "field 'mTvPersonalTaskTime'", TextView.class);
        target.mTvPersonalTaskCategory = finder.findRequiredViewAsType(source,
                R.id.tv_assess_statistics_average_score, "field 'mTvPersonalTaskCategory'",
                TextView.class);
        target.mBtnCheck= finder.findRequiredViewAsType(source, R.id.btn_check,
                "field 'mBtnCheck'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The stored holder is null only after a completed unbind, so a second call fails here
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvPersonalTaskName = null;
        target.mTvPersonalTaskTime= null;
        target.mTvPersonalTaskCategory = null;
        target.mBtnCheck= null;

        this.target = null;
    }
}
