/*
 * Shows attendance in a RecyclerView as one summary header followed by one row per class entry in
 * an AttendanceListBean. The constructor sets headerCount to 1 and footerCount to 0 for
 * BaseMultipleItemAdapter, which builds rows through the create*ViewHolder hooks and asks
 * getDataItemCount how many content rows there are. Both holders fill their fields with
 * ButterKnife. A tap on a row's detail area reports the row's position and its bean to an optional
 * OnAttendanceClickListener.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AttendanceListBean;

public class HeaderBottomItemAdapter extends BaseMultipleItemAdapter {


    /**
     * Read on every bind and click. Replacing it through setListBean does not notify the adapter,
     * so the caller must refresh the view.
     */
    private AttendanceListBean listBean;
    private OnAttendanceClickListener itemClickListener;

    public HeaderBottomItemAdapter(Context context, AttendanceListBean listBean) {
        super(context);
        this.listBean = listBean;
        // One header means adapter position 0 is the header, and data entry i sits at position i +
        // 1.
        headerCount = 1;
        footerCount = 0;
    }

    public void setListBean(AttendanceListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder hHolder = (HeaderViewHolder) holder;
                hHolder.tv_attendance_rate.setText(listBean.getAtten_counts());
                // Shows the two counts as "first / second", e.g. 18 and 20 give "18 / 20".
                hHolder.tv_attendance_rate_detail.setText(listBean.getP_c_r_counts() + " / " + listBean.getChild_counts());

                hHolder.tv_attendance_rate_label.setText(listBean.getDays() + "出勤率");
                hHolder.tv_rate_month.setText("本月出勤率: " + listBean.getMonth_atten_counts());
                hHolder.tv_rate_week.setText("本周出勤率: " + listBean.getWeek_atten_counts());

                hHolder.tv_attend_count.setText(listBean.getDays()+"出勤统计");
            }
            if (holder instanceof ContentViewHolder) {
                // With no data list there are no content rows (getDataItemCount returns 0), and
                // the row is left unfilled.
                if (listBean.getData() == null) {
                    return;
                }
                // The header takes position 0, so position 3 reads data index 2.
                AttendanceListBean.AttendanceBean attendanceBean = listBean.getData().get(position - 1);
                ContentViewHolder cHolder = (ContentViewHolder) holder;
                cHolder.tv_attend_rate.setText(attendanceBean.getAtten_counts());
                cHolder.tv_attendance_class.setText(attendanceBean.getClassname());
                cHolder.tv_suppose_num.setText(attendanceBean.getChild_counts());
                cHolder.tv_real_num.setText(attendanceBean.getP_c_r_counts());
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.attendance_rv_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.attendance_rv_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
        // footerCount is 0, so no bottom row is requested and null is returned.
        return null;
    }

    @Override
    public int getDataItemCount() {
        return listBean.getData() == null ? 0 : listBean.getData().size();
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_attendance_rate)
        TextView tv_attendance_rate;
        @BindView(R.id.tv_rate_month)
        TextView tv_rate_month;
        @BindView(R.id.tv_rate_week)
        TextView tv_rate_week;
        @BindView(R.id.tv_attend_count)
        TextView tv_attend_count;
        @BindView(R.id.tv_attendance_rate_label)
        TextView tv_attendance_rate_label;
        @BindView(R.id.tv_attendance_rate_detail)
        TextView tv_attendance_rate_detail;


        HeaderViewHolder(View view) {
            super(view);
            // ButterKnife fills each @BindView field from this row's view, matched by resource id.
            ButterKnife.bind(this, view);
        }


    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_attend_rate)
        TextView tv_attend_rate;
        @BindView(R.id.tv_suppose_num)
        TextView tv_suppose_num;
        @BindView(R.id.tv_real_num)
        TextView tv_real_num;
        @BindView(R.id.tv_attendance_class)
        TextView tv_attendance_class;

        ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.fl_attendance_detail)
        void onItemClick(){
            if (itemClickListener != null){
                // getLayoutPosition counts the header too, so 1 is subtracted to reach the data
                // index, the same offset onBindViewHolder uses.
                itemClickListener.onItemClick(getLayoutPosition(),listBean.getData().get(getLayoutPosition() - 1));
            }
        }


    }

    public void setItemClickListener(OnAttendanceClickListener onItemClick){
        this.itemClickListener = onItemClick;
    }

    public interface OnAttendanceClickListener{
        void onItemClick(int position,AttendanceListBean.AttendanceBean attendanceBean);
    }
}
