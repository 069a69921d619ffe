/*
 * Shows a list of attachment beans as RecyclerView rows, each with a name, a formatted date and a
 * button. onCreateViewHolder inflates a row and caches its three views in AttachViewHolder.
 * onBindViewHolder casts the holder and hands it to bindItem, which fills the views and wires the
 * button to the optional OnAttachItemClickListener. The adapter keeps the caller's list by
 * reference, so later changes to that list appear only after the caller notifies the adapter.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AssessAttachBean;
import com.peltevik.uerbl.util.DateUtils;

import java.util.List;

public class AssessAttachAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Assigned from the constructor argument, not copied; it must be non-null, since getItemCount
     * and bindItem dereference it.
     */
    private List<AssessAttachBean.AttachBean> attachList;

    public AssessAttachAdapter(Context context, List<AssessAttachBean.AttachBean> dataList) {
        this.context = context;
        this.attachList = dataList;
    }

    @Override
    public int getItemCount() {
        return attachList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only factory and the adapter declares
        // a single view type.
        bindItem((AttachViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(AttachViewHolder holder, final int position) {
        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        final AssessAttachBean.AttachBean attachBean = attachList.get(position);
        holder.titleView.setText(attachBean.getFj_name());
        // fj_time is treated as seconds.
        holder.timeView.setText(DateUtils.formatMillis(attachBean.getFj_time() * 1000, "yyyy-MM-dd"));
        // Each bind installs a new listener, replacing the one a recycled row carried for its
        // previous item.
        holder.attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still receives
                // clicks; with none set the click does nothing.
                if(listener != null){
                    listener.onAttachItemClick(position, attachBean);
                }
            }
        });
    }

    public AttachViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.assessment_attatch_rv_item, parent, false);
        return new AttachViewHolder(view);
    }

    class AttachViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public Button attachButton;

        public AttachViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_attatch_title);
            timeView = (TextView) view.findViewById(R.id.tv_attatch_time);
            attachButton = (Button) view.findViewById(R.id.btn_attach);
        }
    }
    /**
     * Optional callback for the attachment button.
     */
    private OnAttachItemClickListener listener;

    public void setOnAttachItemClickListener(OnAttachItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public interface OnAttachItemClickListener {
        void onAttachItemClick(int position, AssessAttachBean.AttachBean attachBean);
    }
}
