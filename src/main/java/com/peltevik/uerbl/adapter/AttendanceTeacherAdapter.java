/*
 * Shows a teacher's attendance as a RecyclerView of up to three row kinds built from one
 * AttendanceTeacherBean: a header of rates, a four-column grid of people who have not clocked in,
 * and a list of those who have. getItemViewType maps each position to a type, and
 * onCreateViewHolder picks the holder class for that type. onBindViewHolder then fills the header
 * directly or passes the absent or present list to bindData. The bean, the row count and the
 * screen width are shared by all holders. The list holders size their nested RecyclerView from the
 * width and the number of people.
 */
package com.peltevik.uerbl.adapter;

import com.peltevik.uerbl.util.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AttendPerson;
import com.peltevik.uerbl.bean.AttendanceTeacherBean;
import com.peltevik.uerbl.bean.UnAttendPerson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class AttendanceTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
private Activity activity;
    private AttendanceTeacherBean teacherBean;
    /**
     * The caller supplies this row count; it is not derived from the bean. getItemViewType returns
     * the position, and onCreateViewHolder builds holders only for types 0 to 2.
     */
    private int count = 0;
    /**
     * Pixel width of the display, read once in the constructor and not refreshed later.
     */
    private int screenWidth;

    public AttendanceTeacherAdapter(Activity activity, AttendanceTeacherBean teacherBean, int count) {
        this.activity = activity;
        this.teacherBean = teacherBean;
        this.count = count;
        initScreenWidth();
    }

    private void initScreenWidth() {
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
    /**
     * Nothing is notified here, so the caller must call notifyDataSetChanged, and setCount if the
     * number of rows changes, to redraw.
     */
    public void setTeacherBean(AttendanceTeacherBean teacherBean) {
        this.teacherBean = teacherBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Inflates the given layout without attaching it, so subclasses only pass a layout id.
     * bindData does nothing here, and the two list holders override it.
     */
    public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(viewId,
                    parent, false));
        }

        public void bindData(T data, int position) {
        }
    }

    public class HeaderViewHolder extends BaseViewHolder<AttendanceTeacherBean> {
@BindView(R.id.tv_attendance_rate)
        TextView tv_attendance_rate;
        @BindView(R.id.tv_attendance_rate_label)
        TextView tv_attendance_rate_label;
        @BindView(R.id.tv_rate_month)
        TextView tv_rate_month;
        @BindView(R.id.tv_rate_week)
        TextView tv_rate_week;

        public HeaderViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(viewId, parent, viewType);
            // ButterKnife runs after super has inflated itemView, so the annotated fields are
            // found in that row.
            ButterKnife.bind(this,this.itemView);
        }

    }

    /**
     * Row for people who have clocked in. Its nested adapter is made on the first bind and
     * refilled on later ones.
     */
    public class AttendViewHolder extends BaseViewHolder<List<AttendPerson>> {


        @BindView(R.id.rv_unattend_teacher)
       SuperRecyclerView rv_unattend_teacher;
        @BindView(R.id.tv_attend_count)
        TextView tv_attend_count;
        @BindView(R.id.ll_attendance_item)
        LinearLayout ll_attendance_item;
        AttenderAdapter attenderAdapter;
        private List<AttendPerson> attendData;

        public AttendViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(viewId, parent, viewType);
            ButterKnife.bind(this,this.itemView);
        }

        @Override
        public void bindData(List<AttendPerson> data, int position) {
            super.bindData(data, position);
            if (data == null || data.size() == 0) {
                // An empty or missing list hides the whole row but keeps its position in the adapter.
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                attendData = data;
                ViewGroup.LayoutParams layoutParams = rv_unattend_teacher.getLayoutParams();
                // Each person gets a tenth of the screen width, plus 20dp for the whole list. With
                // 1080px and 3 people that is 108*3 = 324px plus 20dp; the integer division
                // happens first.
                layoutParams.height = screenWidth / 10 * data.size() + dpToPx(20);
                rv_unattend_teacher.setLayoutParams(layoutParams);
                rv_unattend_teacher.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                if (attenderAdapter == null) {
                    // Type 1 makes AttenderAdapter show status. The adapter is handed the list
                    // getYes_atten returns, which is the same list onBindViewHolder passes in as
                    // data.
                    attenderAdapter = new AttenderAdapter(activity, teacherBean.getYes_atten(), 1);
                    rv_unattend_teacher.setAdapter(attenderAdapter);
                } else {
                    // updateData copies the bean's list into the adapter's list unless they are
                    // the same object, so a bean set later shows its own people.
                    attenderAdapter.updateData(teacherBean.getYes_atten());
                    attenderAdapter.notifyDataSetChanged();
                }
                ll_attendance_item.setVisibility(View.VISIBLE);
                // The heading count is read from the bean rather than from data; when called from
                // onBindViewHolder they are one list.
                tv_attend_count.setText(teacherBean.getDays() + "打卡记录(" + teacherBean.getYes_atten().size() + ")");
            }
        }
    }


    public class UnAttendViewHolder extends BaseViewHolder<List<UnAttendPerson>> {
        @BindView(R.id.rv_unattend_teacher)
        SuperRecyclerView rv_unattend_teacher;
        @BindView(R.id.tv_attend_count)
        TextView tv_attend_count;
        UnAttendanceAdapter unattendAdapter;
        private List<UnAttendPerson> unattendData;

        public UnAttendViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(viewId, parent, viewType);
            ButterKnife.bind(this,this.itemView);
        }

        @Override
        public void bindData(List<UnAttendPerson> data, int position) {
            super.bindData(data, position);
            if (data == null || data.size() == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                tv_attend_count.setText(teacherBean.getDays() + "未打卡记录(" + teacherBean.getNo_atten().size() + ")");
                unattendData = data;

                rv_unattend_teacher.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
                if (unattendAdapter == null) {
                    unattendAdapter = new UnAttendanceAdapter(activity, teacherBean.getNo_atten());
                    rv_unattend_teacher.setAdapter(unattendAdapter);
                } else {
                    unattendAdapter.updateData(teacherBean.getNo_atten());
                    unattendAdapter.notifyDataSetChanged();
                }
                ViewGroup.LayoutParams layoutParams = rv_unattend_teacher.getLayoutParams();
                // Rows are the number of people divided by four, rounded up. Each row gets a
                // sixteenth of the width, plus 10dp spacing per gap and 10dp overall: 9 people on
                // a 1080px screen give 3 rows, so 67*3 + 2*10dp + 10dp.
                int row = data.size() % 4 == 0 ? data.size() / 4 : (data.size() / 4 + 1);
                //item高度+间距*（行数-1）+dp（10）
                layoutParams.height = screenWidth / 16 * row + (row - 1) * dpToPx(10) + dpToPx(10);
                rv_unattend_teacher.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type outside 0 to 2.
        BaseViewHolder viewHolder = null;
        if (viewType == 0) {// 第1个条目总是头布局
            viewHolder = new HeaderViewHolder(R.layout.attend_teacher_rv_header, parent, viewType);
        } else if (viewType == 1) {// 第2，3个条目分别是未打卡和已打卡，若未打卡和已打卡的人数都为0只显示第二个未打卡条目
            // With two rows, the second row shows absent people if there are any, else present
            // people, else an empty absent row that bindData hides.
            if (count == 2) {
                if (teacherBean.getNo_atten() == null || teacherBean.getNo_atten().size() == 0) {
                    if (teacherBean.getYes_atten() == null || teacherBean.getYes_atten().size() == 0) {
                        viewHolder = new UnAttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
                    } else {
                        LogUtils.logInfo("type : " + 1 + " count : " + 2 + " 已打卡");
                        viewHolder = new AttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
                    }
                } else {
                    LogUtils.logInfo("type : " + 1 + " count : " + 2 + " 未打卡");
                    viewHolder = new UnAttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
                }

            } else {
                // Unless there are exactly two rows, type 1 always gets the absent-people holder.
                viewHolder = new UnAttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
            }
        } else if (viewType == 2) {// 第2，3个条目分别是未打卡和已打卡，若未打卡和已打卡的人数都为0只显示第二个未打卡条目
            // Type 2 comes from position 2, or from position 1 when there are two rows and nobody
            // is absent; both cases show the present list.
            viewHolder = new AttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, not by position, so each one binds its own data wherever
        // getItemViewType placed it.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder hHolder = (HeaderViewHolder) holder;
            hHolder.tv_attendance_rate.setText(teacherBean.getAtten_counts());
            hHolder.tv_attendance_rate_label.setText(teacherBean.getDays() + "出勤率");
            hHolder.tv_rate_month.setText("本月出勤率: " + teacherBean.getMonth_atten_counts());
            hHolder.tv_rate_week.setText("本周出勤率: " + teacherBean.getWeek_atten_counts());
        }
        if (holder instanceof AttendViewHolder) {
            ((AttendViewHolder) holder).bindData(teacherBean.getYes_atten(), position);
        }
        if (holder instanceof UnAttendViewHolder) {
            ((UnAttendViewHolder) holder).bindData(teacherBean.getNo_atten(), position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, except that with two rows and nobody absent position 1
        // takes type 2, the clocked-in kind, so a holder kept from another day fits its data.
        return position == 1 && count == 2 && (teacherBean.getNo_atten() == null || teacherBean.getNo_atten().size() == 0) ? 2 : position;
    }

    /**
     * Scales dp by the current density and rounds to the nearest pixel by adding 0.5 before
     * truncating: 10dp at density 2.625 is 26.25, which gives 26.
     */
    private int dpToPx(float dip) {
        float n = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, activity.getResources().getDisplayMetrics());
        return (int) (0.5f + n);
    }
}
