/*
 * Fills a RecyclerView with personal tasks. Each row shows a task's name, date and class name, and
 * its button opens AssessmentAddTaskActivity for that task. The adapter keeps the list reference
 * passed to its constructor, so later changes to that list show only after the caller notifies the
 * adapter.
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
import com.peltevik.uerbl.activity.home.AssessmentAddTaskActivity;
import com.peltevik.uerbl.bean.AssessPersonalTaskBean;

import java.util.List;

public class AssessPersonalTaskAdapter  extends android.support.v7.widget.RecyclerView.Adapter{
    private Context context;
    private List<AssessPersonalTaskBean.PersonalTask> tasks;

    public AssessPersonalTaskAdapter(Context context, List<AssessPersonalTaskBean.PersonalTask> dataList){
        this.context = context;
        this.tasks = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * Inflates the shared rv_statistics_item row. The parent supplies layout params, but the row
     * is not attached because RecyclerView attaches rows itself.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.rv_statistics_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    /**
     * The task is final so the click listener captures this row's item. Each rebind replaces the
     * listener, so a recycled row never opens the task it showed before.
     */
    public void bindViewHolder(ViewHolder holder, int position){
        final AssessPersonalTaskBean.PersonalTask task = tasks.get(position);
        holder.mTvPersonalTaskName.setText(task.getMywork_name());
        // The row layout is shared with the statistics lists: the date goes into the job view and
        // the class name into the average-score view.
        holder.mTvPersonalTaskTime.setText(task.getMywork_date());
        holder.mTvPersonalTaskCategory.setText(task.getClass_name());
        holder.mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AssessmentAddTaskActivity.class);
                // The fixed type 2 is sent together with the task id as extras.
                intent.putExtra("taskType",2);
                intent.putExtra("taskId",task.getId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * ButterKnife fills all four fields in the constructor, before bindViewHolder reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_assess_statistics_name)
        TextView mTvPersonalTaskName;
        @BindView(R.id.tv_assess_statistics_average_score)
        TextView mTvPersonalTaskCategory;
        @BindView(R.id.tv_assess_statistics_job)
        TextView mTvPersonalTaskTime;
        @BindView(R.id.btn_check)
        Button mBtnCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
