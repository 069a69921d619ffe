/*
 * Lists the teachers in one assessment with each one's name and total score. A row's button opens
 * BaseWebActivity with that teacher's URL and a fixed title. Rows come from the list reference
 * given to the constructor, and a null list gives no rows.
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
import com.peltevik.uerbl.base.BaseWebActivity;
import com.peltevik.uerbl.bean.AssessTeatherListBean;

import java.util.List;

public class AssessTeacherListAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AssessTeatherListBean.AssessTeacher> teachers;

    public AssessTeacherListAdapter(Context context, List<AssessTeatherListBean.AssessTeacher> dataList){
        this.context = context;
        this.teachers = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Uses its own rv_assess_teacher_item row, not the shared statistics row, and inflates it
        // without attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_assess_teacher_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    /**
     * The teacher is final so the click listener opens the teacher bound now, and each rebind
     * replaces the listener on a recycled row.
     */
    public void bindViewHolder(ViewHolder holder, int position){
        final AssessTeatherListBean.AssessTeacher assessTeacher = teachers.get(position);
        holder.mTvAssessTeatherName.setText(assessTeacher.getTeachername());
        // Concatenating with "" turns the score into a String, so setText treats it as text and
        // not as a resource id.
        holder.mTvAssessTeatherTotal.setText("" + assessTeacher.getT_t_score());
        holder.mBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,BaseWebActivity.class);
                intent.putExtra("url",assessTeacher.getUrl());
                // The title is the same constant for every teacher. Only the URL varies.
                intent.putExtra("title","考核详情");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * The three fields are bound by ButterKnife in the constructor, before any bind reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_assess_teather_name)
        TextView mTvAssessTeatherName;
        @BindView(R.id.tv_assess_teather_total)
        TextView mTvAssessTeatherTotal;
        @BindView(R.id.btn_check)
        Button mBtnCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
