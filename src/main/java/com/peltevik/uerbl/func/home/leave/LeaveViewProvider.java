/*
 * Renders each LeaveListBean.Leave as one row of a MultiTypeAdapter list and opens its detail when
 * the row is tapped. The adapter calls onCreateViewHolder to inflate item_leave into a ViewHolder,
 * whose views ButterKnife binds. It then calls onBindViewHolder for each item, which fills the
 * type badge, status, title and date. The Activity passed in is used for colour resources and to
 * start LeaveDetialActivity for a result.
 */
package com.peltevik.uerbl.func.home.leave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.LeaveListBean;
import com.peltevik.uerbl.util.DateUtils;

import me.drakeet.multitype.ItemViewBinder;

public class LeaveViewProvider extends ItemViewBinder<LeaveListBean.Leave, LeaveViewProvider.ViewHolder> {

    /**
     * Used both as the source of colours and as the starter of the detail screen, so its result
     * comes back to this activity.
     */
    private Activity activity;


    public LeaveViewProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_leave, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LeaveListBean.Leave leave) {
        bindItem(holder, leave);
    }

    protected void bindItem(ViewHolder holder, LeaveListBean.Leave leave) {

        holder.mTvLeaveType.setText(leave.getType_name());
        // mutate() gives this row's background its own drawable state, so recolouring one recycled
        // row's badge does not recolour other rows that share the same background resource.
        GradientDrawable bgDrawable = (GradientDrawable) holder.mTvLeaveType.getBackground().mutate();
        bgDrawable.setColor(Color.parseColor(leave.getType_bgcolor()));

        //申请状态
        switch (leave.getApply_status()) {
            // Any apply_status other than "1" to "4" leaves the status view untouched, so it keeps
            // whatever it showed for the last item bound to this holder.
            case "1":
                holder.mTvLeaveStatus.setText(R.string.leave_text_status_waitcheck);
                holder.mTvLeaveStatus.setTextColor(activity.getResources().getColor(R.color.leave_text_status_waitcheck));
                break;
            case "2":
                holder.mTvLeaveStatus.setText(R.string.leave_text_status_pass);
                holder.mTvLeaveStatus.setTextColor(activity.getResources().getColor(R.color.leave_text_status_pass));
                break;
            case "3":
                holder.mTvLeaveStatus.setText(R.string.leave_text_status_nopass);
                holder.mTvLeaveStatus.setTextColor(activity.getResources().getColor(R.color.leave_text_status_nopass));
                break;
            case "4":
                holder.mTvLeaveStatus.setText(R.string.leave_text_status_gone);
                holder.mTvLeaveStatus.setTextColor(activity.getResources().getColor(R.color.leave_text_status_gone));
                break;
        }

        holder.mTvLeaveTitle.setText(leave.getDeanname() + "的" + leave.getType_name() + "申请");
        // apply_time is a second count in a string, multiplied by 1000 for formatMillis; only the
        // date part is shown.
        holder.mTvLeaveTime.setText(DateUtils.formatMillis(Long.valueOf(leave.getApply_time()) * 1000, "yyyy-MM-dd"));
        // The listener is replaced on every bind, so a recycled holder always opens the leave it
        // currently shows.
        holder.mRlLeaveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows always open the detail in type 99 mode, with request code 2.
                activity.startActivityForResult(new Intent(activity, LeaveDetialActivity.class).putExtra("id", leave.getId()).putExtra("type", 99), 2);
            }
        });
    }


    /**
     * Holds the row's views, which ButterKnife fills in the constructor; the row's root layout is
     * the click target.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_leave_type)
        TextView mTvLeaveType;
        @BindView(R.id.tv_leave_status)
        TextView mTvLeaveStatus;
        @BindView(R.id.tv_leave_title)
        TextView mTvLeaveTitle;
        @BindView(R.id.tv_leave_time)
        TextView mTvLeaveTime;
        @BindView(R.id.rl_leave_item)
        RelativeLayout mRlLeaveItem;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
