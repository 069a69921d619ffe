/*
 * MultiType row binder for LeaveCheck items. It inflates item_leave_check into a ViewHolder. It
 * fills in the type badge, tinted from type_bgcolor, and a status label and color chosen by
 * apply_status. It also sets a "name的type申请" title and the apply date. Tapping a row opens
 * LeaveDetialActivity for result on the host activity, with the item id, type 98 and request code
 * 2.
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
import com.peltevik.uerbl.bean.LeaveCheckListBean;
import com.peltevik.uerbl.util.DateUtils;

import me.drakeet.multitype.ItemViewBinder;

public class LeaveCheckViewProvider extends ItemViewBinder<LeaveCheckListBean.LeaveCheck,LeaveCheckViewProvider.ViewHolder>{

    /**
     * Host activity. It supplies the status colors and receives the request-code-2 result from the
     * detail screen.
     */
    private Activity activity;

    public LeaveCheckViewProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected LeaveCheckViewProvider.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(LeaveCheckViewProvider.ViewHolder holder, LeaveCheckListBean.LeaveCheck item) {
        bindLeaveCheck(holder, item);
    }

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_leave_check, parent, false);
        return new ViewHolder(root);
    }

    protected void bindLeaveCheck(ViewHolder holder,final  LeaveCheckListBean.LeaveCheck leaveCheck) {
        holder.mTvLeaveType.setText(leaveCheck.getType_name());

        // The badge background must be a GradientDrawable for this cast. Color.parseColor accepts
        // forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on text it
        // cannot parse.
        GradientDrawable background = (GradientDrawable) holder.mTvLeaveType.getBackground();
        background.setColor(Color.parseColor(leaveCheck.getType_bgcolor()));

        // Status codes "1" to "4" each set their own text and color. Any other code leaves the
        // status view as it is, which for a recycled row is the text last bound to it.
        switch (leaveCheck.getApply_status()) {
            case "1":
                holder.mTvLeaveStatus.setText(R.string.leave_text_status_nocheck);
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
        // For example, applicant A and type T give the title "A的T申请".
        holder.mTvLeaveTitle.setText(leaveCheck.getApplicant_name()+"的"+leaveCheck.getType_name()+"申请");
        // apply_time is taken as seconds, multiplied by 1000 and shown as "yyyy-MM-dd".
        holder.mTvLeaveTime.setText(DateUtils.formatMillis(Long.valueOf(leaveCheck.getApply_time())*1000,"yyyy-MM-dd"));

        // The listener is replaced on every bind and captures this row's leaveCheck, so a recycled
        // view opens the item currently shown.
        holder.mRlLeaveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, LeaveDetialActivity.class).
                                putExtra("id",leaveCheck.getId()).
                                putExtra("type",98),
                        2);
            }
        });

    }

    /**
     * Holds the row's views. The constructor binds the fields with Butter Knife through
     * LeaveCheckViewProvider$ViewHolder_ViewBinder.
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
