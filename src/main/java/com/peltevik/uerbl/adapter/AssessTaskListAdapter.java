/*
 * Shows one row per assessment task, with a title, a status text, a toggle button and a detail
 * button. Each row's state comes from getStatus. For 0, the status reads "开启", the toggle reads
 * "关闭", and the detail button is clickable and highlighted. Any other value gives the opposite
 * texts and a grey, unclickable detail button. Detail clicks go to OnItemEnterListener and toggle
 * clicks go to OnItemSwitchListener; either may be left unset. The adapter does not change the
 * task's status itself; the caller updates the bean and notifies the adapter.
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
import com.peltevik.uerbl.bean.AssessTaskListBean;

import java.util.List;

public class AssessTaskListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AssessTaskListBean.AssessTaskBean> taskList;

    public AssessTaskListAdapter(Context context, List<AssessTaskListBean.AssessTaskBean> dataList) {
        this.context = context;
        this.taskList = dataList;
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(TaskViewHolder holder, final int position) {
        final AssessTaskListBean.AssessTaskBean taskBean = taskList.get(position);
        holder.titleView.setText(taskBean.getTask_name());
        // The status text and the toggle label are opposites: for status 0, "开启" is shown as the
        // current state and "关闭" is offered as the action.
        holder.statusView.setText(taskBean.getStatus() == 0 ? "开启" : "关闭");
        holder.switchButton.setText(taskBean.getStatus() == 0 ? "关闭" : "开启");
        if(taskBean.getStatus() == 0){
            // Clickability is set explicitly because a recycled row may have been made unclickable
            // by an earlier bind with a non-zero status.
            holder.detailButton.setClickable(true);
            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemEnterListener != null){
                        itemEnterListener.onItemEnter(position, taskBean);
                    }
                }
            });
            // The background color marks the button as usable; the else branch swaps it to grey,
            // so every bind sets one of the two.
            holder.detailButton.setBackgroundColor(context.getResources().getColor(R.color.tab_bg_old)) ;
        }else {
            // No new listener is set here, so one from an earlier status-0 bind of this row may
            // remain; turning clickability off is what keeps touches from reaching it.
            holder.detailButton.setClickable(false);
            holder.detailButton.setBackgroundColor(context.getResources().getColor(R.color.person_line_gray)) ;
        }
        // The toggle is wired for every status; the listener decides what a switch means from the
        // bean it receives.
        holder.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemSwitchListener != null){
                    itemSwitchListener.onItemSwitch(position, taskBean);
                }
            }
        });

    }

    public TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.assessment_rv_item, parent, false);
        return new TaskViewHolder(view);
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView statusView;
        public Button switchButton;
        public Button detailButton;

        public TaskViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_assess_title);
            statusView = (TextView) view.findViewById(R.id.tv_assess_status);
            switchButton = (Button) view.findViewById(R.id.btn_switch);
            detailButton = (Button) view.findViewById(R.id.btn_detail);
        }
    }

    /**
     * Independent optional callbacks; each is null-checked when its button is clicked.
     */
    private OnItemEnterListener itemEnterListener;
    private OnItemSwitchListener itemSwitchListener;

    public void setOnItemEnterListener(OnItemEnterListener onItemEnter) {
        itemEnterListener = onItemEnter;
    }
    public void setOnItemSwitchListener(OnItemSwitchListener onItemSwitch) {
        itemSwitchListener = onItemSwitch;
    }

    public interface OnItemEnterListener {
        void onItemEnter(int position, AssessTaskListBean.AssessTaskBean taskBean);
    }

    public interface OnItemSwitchListener {
        void onItemSwitch(int position, AssessTaskListBean.AssessTaskBean taskBean);
    }
}
