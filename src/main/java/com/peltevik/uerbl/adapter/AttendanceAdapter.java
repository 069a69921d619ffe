/*
 * Shows a list of AttendPerson records in a RecyclerView, one row per person with name, clock time
 * and status. RecyclerView calls onCreateViewHolder, which inflates a row and lets ButterKnife
 * fill the holder's three text fields. It then calls onBindViewHolder, which copies the person at
 * that position into those fields.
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

public class AttendanceAdapter extends RecyclerView.Adapter{
    private List<AttendPerson> persons;
    private Context context;

    public AttendanceAdapter(Context context, List<AttendPerson> persons){
        this.context = context;
        this.persons = persons;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int i){
        // The cast holds because inflateViewHolder builds every holder this adapter receives.
        fillViewHolder((ViewHolder) holder,i);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        return inflateViewHolder(viewGroup,i);
    }
    @Override
    public int getItemCount(){
        // The list passed to the constructor is read directly, so it must not be null, and changes
        // to it show only after RecyclerView is notified.
        return persons.size();
    }
    public void fillViewHolder(ViewHolder holder, int position){
        AttendPerson bean = persons.get(position);
        holder.tv_attend_name.setText(bean.getName());
        // getTime() is in seconds; it is shown only as hours and minutes.
        holder.tv_attend_time.setText(DateUtils.formatMillis(bean.getTime()*1000L,"HH:mm"));
        holder.tv_attend_status.setText(bean.getStatus());
    }
    public ViewHolder inflateViewHolder(ViewGroup parent,int viewType) {
       // Inflating with the parent but attachToRoot false gives the row the parent's layout params
       // and leaves attaching it to RecyclerView.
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
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
