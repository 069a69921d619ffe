/*
 * Lists assessment reports in rows that show name, post and time span. A row's button logs the
 * report URL and opens BaseWebViewActivity with that URL and a fixed title. The list is held by
 * reference, and changes to it appear only after the caller notifies the adapter.
 */
package com.peltevik.uerbl.adapter;

import com.peltevik.uerbl.util.LogUtils;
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
import com.peltevik.uerbl.base.BaseWebViewActivity;
import com.peltevik.uerbl.bean.AssessReportBean;

import java.util.List;

public class AssessReportAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AssessReportBean.Report> reports;


    public AssessReportAdapter(Context context, List<AssessReportBean.Report> dataList){
        this.context = context;
        this.reports = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Uses the same rv_statistics_item row as the other assessment lists, inflated without
        // attaching to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_statistics_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    /**
     * The report is captured as final so each row's listener opens the report bound to it, and a
     * rebind replaces the listener.
     */
    public void bindViewHolder(ViewHolder holder, int position){
        final AssessReportBean.Report report = reports.get(position);
        holder.mTvAssessReportName.setText(report.getAss_name());
        holder.mTvAssessReportJob.setText(report.getPosts_name());
        // Start and end share the average-score view, one per line. A start of A and an end of B
        // show as "A", a line break, then "B".
        holder.mTvAssessReportTime.setText(report.getStart_time() + "\n" + report.getEnd_time());
        holder.mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is logged before the launch, so the address that was opened can be found
                // in the log.
                LogUtils.logInfo("url: " + report.getUrl());
                Intent intent = new Intent(context,BaseWebViewActivity.class);
                intent.putExtra("url",report.getUrl());
                // The title is a constant, the same for every report.
                intent.putExtra("title","报表详情");
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list means an empty screen rather than a crash.
        return reports == null ? 0 : reports.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_assess_statistics_name)
        TextView mTvAssessReportName;
        @BindView(R.id.tv_assess_statistics_average_score)
        TextView mTvAssessReportTime;
        @BindView(R.id.tv_assess_statistics_job)
        TextView mTvAssessReportJob;
        @BindView(R.id.btn_check)
        Button mBtnCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
