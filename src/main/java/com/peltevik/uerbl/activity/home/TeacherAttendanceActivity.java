/*
 * Shows one day's teacher attendance in a SuperRecyclerView and lets the user pick another day
 * from a date dialog. dateMillis starts at the current time. Picking a date stores the new time
 * and calls loadData, which sends that day in Unix seconds together with selectedOption. Each
 * answer either creates the adapter on first use or updates the existing one. The number of
 * sections passed to the adapter depends on which attendance lists come back non-empty.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AttendanceTeacherAdapter;
import com.peltevik.uerbl.api.AttendanceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AttendanceTeacherBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class TeacherAttendanceActivity extends BaseActivity {
    @BindView(R.id.rv_dynamic)
    SuperRecyclerView rv_attendance;
    private String title;
    private TextView titleView;
    private Activity activity;
    private AttendanceApi attendanceApi;
    private AttendanceTeacherAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The day shown, as a time in milliseconds. loadData sends it divided by 1000, so
     * 1700000000123 ms becomes "1700000000".
     */
    private long dateMillis;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);
        activity = this;
        attendanceApi = new AttendanceApi();
        initView();
        loadData();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        titleView = setTitleText(title);
        setBackText("");
        dateMillis = System.currentTimeMillis();
        layoutManager = new LinearLayoutManager(activity);
        rv_attendance.setLayoutManager(layoutManager);
        // This placeholder adapter, built from an empty bean with a count of 0, is not stored in
        // the adapter field. The first answer therefore still creates a new adapter and replaces
        // it.
        rv_attendance.setAdapter(new AttendanceTeacherAdapter(activity, new AttendanceTeacherBean(), 0));
        setRightBackground(R.drawable.btn_header_attandence, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The calendar starts at the current moment each time the dialog opens, and the
                // listener below overwrites only year, month and day. The stored time therefore
                // keeps the current time of day.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                calendar.setTime(myDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpDialog = new DatePickerDialog(activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                            int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                // DatePicker's month is zero-based like Calendar's, so it is
                                // stored without adjustment.
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                dateMillis = calendar.getTimeInMillis();
                                loadData();
                            }
                        }, year, month, day);
                dpDialog.show();
            }
        });
        if ("uerb".equals("lfey")) {
            setTitleText(options[0]);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, 40, 40);
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(5);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    TeacherAttendanceActivity.this.showOptionDialog();
                }
            });
        }
    }

    private String[] options = {"全部教师出勤", "前勤教师出勤", "后请教师出勤"};
    /**
     * Index into options of the chosen filter, sent to the server as a string; 0 selects the first
     * entry.
     */
    private int selectedOption = 0;

    void showOptionDialog() {
        new AlertDialog.Builder(activity).setItems(options,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row in options, so the title, the
                        // filter and the request stay in step.
                        TeacherAttendanceActivity.this.titleView.setText(options[which]);
                        selectedOption = which;
                        loadData();
                    }
                }).create().show();
    }

    private void loadData() {
        // The full progress is shown on every load, and both callbacks call showRecycler to clear
        // it.
        rv_attendance.showProgress();
        attendanceApi.getTeacherSomeDay("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""), "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                "" + (dateMillis / 1000),
                "" + selectedOption,
                new GenericsCallback<AttendanceTeacherBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "请求考勤数据出错:");
                        UerbLeaderApplication.showToast(R.string.network_error);
                        rv_attendance.showRecycler();
                    }

                    @Override public void onResponse(AttendanceTeacherBean response, int id) {
                        LogUtils.logInfo(new Gson().toJson(response));
                        // A null answer leaves the previous rows on screen.
                        if (response != null) {
                            // count is 1 plus one for each attendance list that is non-null and
                            // non-empty. Only getNo_atten non-empty gives 2, and both lists
                            // non-empty give 3; the adapter receives this value as its count.
                            int count = 1;
                            if (response.getNo_atten() != null && response.getNo_atten().size() != 0) count++;
                            if (response.getYes_atten() != null && response.getYes_atten().size() != 0) count++;
                            // After the first answer the adapter is reused, and only its bean and
                            // count are replaced before the redraw.
                            if (adapter == null) {
                                adapter = new AttendanceTeacherAdapter(activity, response, count);
                                rv_attendance.setAdapter(adapter);
                            } else {
                                adapter.setTeacherBean(response);
                                adapter.setCount(count);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        rv_attendance.showRecycler();
                    }
                });
    }
}
