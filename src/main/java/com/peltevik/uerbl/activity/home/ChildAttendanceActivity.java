/*
 * Shows the attendance list for one day for the dean and nursery stored in SharedPrefs, and lets
 * the user switch days. onCreate binds views, builds the requester, installs an empty adapter and
 * wires the header button to a date picker, then loads today's list. Picking a date stores it in
 * selectedTime and reloads. Each non-null answer goes into one adapter, which is created on the
 * first answer and refilled afterwards. Tapping a row opens AttendanceDetailActivity for that
 * class with the same selectedTime.
 */
package com.peltevik.uerbl.activity.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.HeaderBottomItemAdapter;
import com.peltevik.uerbl.api.AttendanceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AttendanceListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class ChildAttendanceActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_dynamic)
    SuperRecyclerView rv_attendance;
    /**
     * Stays null until the first non-null answer. The placeholder set in setupViews is not kept
     * here, so that first answer builds a new adapter and attaches the row click listener exactly
     * once.
     */
    private HeaderBottomItemAdapter adapter;
    private Context context;
    private AttendanceApi attendanceRequester;
    /**
     * Chosen day in milliseconds since the epoch. The request sends it in seconds: for example,
     * 1500000000123 becomes "1500000000" after integer division by 1000.
     */
    private long selectedTime;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);
        context = this;
        attendanceRequester = new AttendanceApi();
        setupViews();
        setupDatePicker();
        loadAttendance();
    }

    private void setupViews() {
        pageTitle = getIntent().getStringExtra("title");
        setTitleText(pageTitle);
        setBackText("");

        // Starts at the current moment, so the first load, run from onCreate, covers today.
        selectedTime = System.currentTimeMillis();
        layoutManager = new LinearLayoutManager(context);
        rv_attendance.setLayoutManager(layoutManager);

        // An adapter over an empty bean gives the list something to draw until the first answer
        // replaces it.
        rv_attendance.setAdapter(new HeaderBottomItemAdapter(context, new
                AttendanceListBean()));
    }

    private void setupDatePicker() {
        setRightBackground(R.drawable.btn_header_attandence, new
                View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog always opens on today's date, not on the last pick. The calendar
                // keeps the time of day read here, and onDateSet only overwrites year, month and
                // day. So selectedTime becomes the picked date at that time of day.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                calendar.setTime(myDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);

                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int
                            dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        // Calendar and DatePicker both count months from 0, so monthOfYear is
                        // stored unchanged.
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedTime = calendar.getTimeInMillis();
                        loadAttendance();
                    }
                }, year, month, day).show();
            }
        });
    }

    private void loadAttendance() {
        rv_attendance.showProgress();
        // Ids go out as decimal strings. With nothing stored, they fall back to "0" and the
        // password to an empty string.
        attendanceRequester.getClassListSomeDay("" + SharedPrefs.prefs.getInt("deanid",
                0), SharedPrefs.prefs.getString("deanpwd", ""), "" + SharedPrefs.prefs
                .getInt("nurseryid", 0), "" + selectedTime / 1000, new
                GenericsCallback<AttendanceListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "请求考勤数据出错:");
                        UerbLeaderApplication.showToast(R.string.network_error);
                        // The list is shown again on failure too, so the progress view does not
                        // stay up.
                        rv_attendance.showRecycler();
                    }

                    @Override
                    public void onResponse(AttendanceListBean response, int id) {
                        handleAttendanceResult(response, id);
                    }

                    public void handleAttendanceResult(AttendanceListBean response, int id) {
                        // A null answer keeps whatever the list showed before; only the progress
                        // view is replaced below.
                        if (response != null) {
                            if (adapter == null) {
                                adapter = new HeaderBottomItemAdapter(context, response);
                                rv_attendance.setAdapter(adapter);
                                adapter.setItemClickListener(new HeaderBottomItemAdapter
                                        .OnAttendanceClickListener() {
                                    @Override
                                    public void onItemClick(int position, AttendanceListBean
                                            .AttendanceBean attendanceBean) {
                                        Intent intent = new Intent(context,
                                                AttendanceDetailActivity.class);
                                        intent.putExtra("classid", attendanceBean.getId());
                                        intent.putExtra("classname", attendanceBean.getClassname
                                                ());
                                        // Passes selectedTime as read at tap time, still in
                                        // milliseconds rather than the seconds sent to the server.
                                        intent.putExtra("time", selectedTime);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                adapter.setListBean(response);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        rv_attendance.showRecycler();
                    }
                });
    }
}
