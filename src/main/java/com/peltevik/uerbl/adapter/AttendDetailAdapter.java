/*
 * Shows one day's attendance in at most two rows: people without a clock-in in a four-column grid,
 * and clocked-in people in a vertical list. Each row holds a nested SuperRecyclerView whose height
 * is set from the screen width and the number of people. The caller sets the row count, and detail
 * supplies both lists. The view type picks the holder kind and the holder kind picks the list.
 * setDetail and setCount do not notify, so the caller must refresh the adapter after using them.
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
import com.peltevik.uerbl.bean.AttendDetailBean;
import com.peltevik.uerbl.bean.AttendPerson;
import com.peltevik.uerbl.bean.UnAttendPerson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class AttendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private AttendDetailBean detail;
    /**
     * Number of rows to show, supplied by the caller rather than counted from detail. The code
     * handles 1 and 2.
     */
    private int count = 0;
    /**
     * Width in pixels, measured once in the constructor and used in every height calculation.
     */
    private int screenWidth;

    public AttendDetailAdapter(Activity activity, AttendDetailBean detail, int count) {
        this.activity = activity;
        this.detail = detail;
        this.count = count;
        measureScreen();
    }

    private void measureScreen() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
    }

    /**
     * Replaces the data without notifying. Rows change only after the caller refreshes the
     * adapter.
     */
    public void setDetail(AttendDetailBean detailBean) {
        this.detail = detailBean;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * With one row, the holder kind follows the data: the absent list wins if it is non-empty,
     * otherwise the clocked-in list. With more rows, the view type decides.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.logInfo("viewtype: " + viewType + "  /  count:  " + count);
        if (count == 1) {
            if (detail.getNo_atten() != null) {
                LogUtils.logInfo("1");
                if (detail.getNo_atten().size() != 0) {
                    LogUtils.logInfo("2");
                    return new UnAttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
                }
            }
            if (detail.getYes_atten() != null) {
                LogUtils.logInfo("3");
                if (detail.getYes_atten().size() != 0) {
                    LogUtils.logInfo("4");
                    return new AttendViewHolder(R.layout.unattend_teacher_rv_item, parent, viewType);
                }
            }
        }
        // Type 0 gives the absent row and type 1 the clocked-in row. Both inflate the same layout.
        // Any other type returns null.
        return viewType == 0 ? new UnAttendViewHolder(R.layout.unattend_teacher_rv_item, parent,viewType) :
                viewType == 1 ? new AttendViewHolder(R.layout.unattend_teacher_rv_item, parent,viewType) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof AttendViewHolder) {
                ((AttendViewHolder) holder).bindItem(detail.getYes_atten(), position);
            }
            if (holder instanceof UnAttendViewHolder) {
                ((UnAttendViewHolder) holder).bindItem(detail.getNo_atten(), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * With count 2, positions 0 and 1 get types 0 and 1. With count 1 and an empty or null absent
     * list, row 0 gets type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so row 0 and row 1 never share recycled holders, except
        // that a single row with nobody absent takes type 1, the clocked-in kind, so a holder kept
        // from another day fits its data.
        return position == 0 && count == 1 && (detail.getNo_atten() == null || detail.getNo_atten().size() == 0) ? 1 : position;
    }

    /**
     * Base holder that inflates the given layout into parent without attaching it. The viewType
     * argument is not used here.
     */
    public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        public ItemViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(((LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(viewId, parent, false));
        }

        /**
         * Does nothing here. Subclasses fill their row from the list passed in.
         */
        public void bindItem(T data, int position) {
        }
    }

    /**
     * Row for clocked-in people: a header with the count and a vertical nested list sized to fit
     * them.
     */
    public class AttendViewHolder extends ItemViewHolder<List<AttendPerson>> {
        @BindView(R.id.tv_attend_count)
        TextView tv_attend_count;
        @BindView(R.id.tv_attendance_status)
        TextView tv_attendance_status;
        @BindView(R.id.ll_attendance_item)
        LinearLayout ll_attendance_item;
        @BindView(R.id.rv_unattend_teacher)
        SuperRecyclerView rv_unattend_teacher;
        private List<AttendPerson> attendPersons;
        AttenderAdapter attenderAdapter;

        public AttendViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(viewId, parent, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(List<AttendPerson> data, int position) {
            super.bindItem(data, position);
            // An empty list hides the row but keeps its slot, and the next non-empty bind makes it
            // visible again.
            if (data.size() == 0) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            this.attendPersons = data;
            ViewGroup.LayoutParams layoutParams = rv_unattend_teacher.getLayoutParams();
            // Integer division happens first: on a 1080-pixel screen with 3 people, that is 108 ×
            // 3 = 324, plus 20dp (60 pixels at density 3), so 384 pixels.
            layoutParams.height = screenWidth / 10 * data.size() + dipToPx(20);
            rv_unattend_teacher.setLayoutParams(layoutParams);
            // A new layout manager is set on every bind. The inner adapter is kept, as the
            // following code does.
            rv_unattend_teacher.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // The inner adapter is created once per holder. Later binds copy the new list into it.
            if (attenderAdapter == null) {
                attenderAdapter = new AttenderAdapter(activity, data, 0);
                rv_unattend_teacher.setAdapter(attenderAdapter);

            } else {
                attenderAdapter.updateData(data);
                attenderAdapter.notifyDataSetChanged();
            }
            // Shows the list container and hides the status text for a row that has data.
            ll_attendance_item.setVisibility(View.VISIBLE);
            tv_attendance_status.setVisibility(View.GONE);
            // The header is the day from detail followed by the clocked-in total, taken from
            // detail and equal to data's size because data is that same list.
            tv_attend_count.setText(detail.getDays() + "打卡记录(" + detail.getYes_atten().size() + ")");
        }
    }

    /**
     * Row for people without a clock-in: a header with the count and a four-column grid sized to
     * its rows.
     */
    public class UnAttendViewHolder extends ItemViewHolder<List<UnAttendPerson>> {
        @BindView(R.id.tv_attend_count)
        TextView tv_attend_count;
        @BindView(R.id.rv_unattend_teacher)
        SuperRecyclerView rv_unattend_teacher;
        private List<UnAttendPerson> unAttendPersons;
        UnAttendanceAdapter unAttendanceAdapter;

        public UnAttendViewHolder(int viewId, ViewGroup parent, int viewType) {
            super(viewId, parent, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(List<UnAttendPerson> data, int position) {
            super.bindItem(data, position);
            if (data.size() == 0) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            tv_attend_count.setText(detail.getDays() + "未打卡记录(" + detail.getNo_atten().size() + ")");
            this.unAttendPersons = data;
            rv_unattend_teacher.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
            if (unAttendanceAdapter == null) {
                // Uses detail's absent list, which is the same list onBindViewHolder passed in as
                // data.
                unAttendanceAdapter = new UnAttendanceAdapter(activity, detail.getNo_atten());
                rv_unattend_teacher.setAdapter(unAttendanceAdapter);

            } else {
                unAttendanceAdapter.updateData(detail.getNo_atten());
                unAttendanceAdapter.notifyDataSetChanged();
            }
            ViewGroup.LayoutParams layoutParams = rv_unattend_teacher.getLayoutParams();
            // Ceiling of size / 4: 8 people give 2 rows and 9 give 3. Size is at least 1 here, so
            // rows is at least 1.
            int rows = data.size() % 4 == 0 ? data.size() / 4 : data.size() / 4 + 1;
            // Each row is one sixteenth of the screen, plus 10dp between rows and 10dp extra. With
            // 1080 pixels, 9 people and density 3: 67 × 3 = 201, plus 3 × 30 = 90, so 291 pixels.
            layoutParams.height = screenWidth / 16 * rows + (rows - 1) * dipToPx(10) + dipToPx(10);
            rv_unattend_teacher.setLayoutParams(layoutParams);
        }
    }
    /**
     * Converts dp to pixels with the activity's display density and rounds to the nearest pixel by
     * adding 0.5 before truncating, so 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
     */
    private int dipToPx(float dip) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
        return (int) (px + 0.5f);
    }
}
