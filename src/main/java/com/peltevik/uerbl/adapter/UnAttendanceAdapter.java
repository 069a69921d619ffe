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
import com.peltevik.uerbl.bean.UnAttendPerson;

import java.util.List;

/**
 * Single-view-type list of absent people's names. Holders are cast to ViewHolder when binding.
 */
public class UnAttendanceAdapter extends RecyclerView.Adapter{


    private Context context;
    private List<UnAttendPerson> persons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ViewHolder)holder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too.
     * That same list is kept as it is. This does not notify the adapter.
     */
    public void updateData(List<UnAttendPerson> persons) {
        // the adapter may already hold this very list; clearing it would lose the data
        if (persons == this.persons) {
            return;
        }
        this.persons.clear();
        this.persons.addAll(persons);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_attend_name)
        TextView tv_attend_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public UnAttendanceAdapter(Context context,List<UnAttendPerson> persons){
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public void bindItem(ViewHolder holder,int position){
        UnAttendPerson bean = persons.get(position);
        holder.tv_attend_name.setText(bean.getName());

    }

    /**
     * The int argument is the view type from onCreateViewHolder, and it is not used.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent,int viewType){
        View layout = LayoutInflater.from(context).inflate(R.layout.unattend_detail_rv_item,parent,false);
        return new ViewHolder(layout);
    }
}
