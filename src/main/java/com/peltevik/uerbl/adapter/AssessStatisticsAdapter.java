/*
 * Shows assessment statistics rows with name, post and average score. Each row's button opens
 * AssessmentTeacherListActivity for that assessment's id. The adapter reads from the list given to
 * its constructor, so the caller must notify it after changing that list.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.AssessmentTeacherListActivity;
import com.peltevik.uerbl.bean.AssessStatisticsBean;

import java.util.List;

public class AssessStatisticsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AssessStatisticsBean.Assessment> assessments;


    public AssessStatisticsAdapter(Context context, List<AssessStatisticsBean.Assessment> dataList){
        this.context = context;
        this.assessments = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Inflates rv_statistics_item without attaching it, because RecyclerView adds the row to
        // the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_statistics_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    /**
     * The assessment is captured as final, so the listener set on each bind opens the item now in
     * this row, not one the recycled row showed earlier.
     */
    public void bindViewHolder(ViewHolder holder, int position){
        final AssessStatisticsBean.Assessment assessment = assessments.get(position);
        holder.mTvAssessStatisticsName.setText(assessment.getAss_name());
        holder.mTvAssessStatisticsJob.setText(assessment.getPosts_name());
        // Here each value goes to the view whose id matches it, and the average score fills the
        // average-score view.
        holder.mTvAssessStatisticsAverageScore.setText(assessment.getAssess_counts_pj());
        holder.mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AssessmentTeacherListActivity.class);
                // Extras are matched by exact key, so the all-lowercase assessid is the name under
                // which the id travels.
                intent.putExtra("assessid",assessment.getId());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns zero for a null list, so no row is bound until data is set.
        return assessments == null ? 0 : assessments.size();
    }

    /**
     * Declared public, unlike the holders of the sibling adapters, so code outside this package
     * can name it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_assess_statistics_name)
        TextView mTvAssessStatisticsName;
        @BindView(R.id.tv_assess_statistics_average_score)
        TextView mTvAssessStatisticsAverageScore;
        @BindView(R.id.tv_assess_statistics_job)
        TextView mTvAssessStatisticsJob;
        @BindView(R.id.btn_check)
        Button mBtnCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
