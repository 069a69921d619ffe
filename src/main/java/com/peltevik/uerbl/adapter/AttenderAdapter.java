/*
 * Lists AttendPerson records with name, clock time and, depending on type, status; here it is used
 * inside another row's RecyclerView. It reads and refills the list handed to its constructor, so
 * the caller and the adapter share one list object.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AttendPerson;
import com.peltevik.uerbl.util.DateUtils;

import java.util.List;

public class AttenderAdapter extends RecyclerView.Adapter{
    /**
     * 0 hides the status view on every bound row; any other value shows the person's status text.
     */
    public int type;
    private List<AttendPerson> attendees;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int i){
        // The cast holds because inflateViewHolder builds every holder.
        fillViewHolder((ViewHolder) holder,i);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        return inflateViewHolder(viewGroup,i);
    }
    public void updateData(List<AttendPerson> dataList) {
        // the adapter may already hold this very list; clearing it would lose the data
        if (dataList == attendees) {
            return;
        }
        // Clearing and refilling changes the constructor's list in place, and anyone else holding
        // that list sees the change. The caller must still notify RecyclerView.
        attendees.clear();
        attendees.addAll(dataList);
    }
    public AttenderAdapter(Context context, List<AttendPerson> dataList, int type){
        this.type = type;
        this.context = context;
        attendees = dataList;
    }
    @Override
    public int getItemCount(){
        return attendees.size();
    }
    public void fillViewHolder(ViewHolder holder, int position){
        AttendPerson bean = attendees.get(position);
        holder.tv_attend_name.setText(bean.getName());
        // The L suffix keeps the seconds-to-milliseconds product in long arithmetic; only hours
        // and minutes are shown.
        holder.tv_attend_time.setText(DateUtils.formatMillis(bean.getTime()*1000L,"HH:mm"));
        if(type == 0) {
            holder.tv_attend_status.setVisibility(View.GONE);
        }else {
            holder.tv_attend_status.setText(bean.getStatus());
        }
    }
    public ViewHolder inflateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attend_detail_rv_item,parent,false);
        return new ViewHolder(view);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_attend_name)
        TextView tv_attend_name;
        @BindView(R.id.tv_attend_status)
        TextView tv_attend_status;
        @BindView(R.id.tv_attend_time)
        TextView tv_attend_time;
        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
