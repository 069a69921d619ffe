/*
 * Shows the attendance detail for one class at one moment. The class id, class name and time come
 * from intent extras. onCreate sets the title and a linear layout, then makes a single
 * getClassInfo request with the dean and nursery identity from shared preferences. The reply and a
 * count of its non-empty attendance groups go to an AttendDetailAdapter, which is created on the
 * first reply and updated in place on later ones.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AttendDetailAdapter;
import com.peltevik.uerbl.api.AttendanceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AttendDetailBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AttendanceDetailActivity extends BaseActivity {
    @BindView(R.id.rv_dynamic)
    SuperRecyclerView rv_attendance_detail;

    private Activity activity;

    private LinearLayoutManager layoutManager;

    private AttendanceApi api;

    private int classId;
    private long time;

    private AttendDetailAdapter adapter;

    private String className;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);

        activity = this;
        api = new AttendanceApi();

        // Missing extras default to class 0 and time 0.
        classId = getIntent().getIntExtra("classid", 0);
        time = getIntent().getLongExtra("time", 0);
        className = getIntent().getStringExtra("classname");

        setupViews();

        loadDetail();
    }

    private void setupViews() {
        setTitleText(className);
        setBackText("");
        layoutManager = new LinearLayoutManager(activity);
        rv_attendance_detail.setLayoutManager(layoutManager);
    }

    /**
     * Integer division drops the milliseconds, so a time of 1500000000123 is sent as "1500000000".
     */
    private void loadDetail() {
        // the time extra is in milliseconds, the request takes seconds
        api.getClassInfo("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0), "" + classId,
                "" + time / 1000,
                new GenericsCallback<AttendDetailBean>(new JsonGenericsSerializator()) {

                    @Override public void onError(Call call, Exception e, int id) {
                        // A failure only shows a toast, and nothing on the list changes.
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override public void onResponse(AttendDetailBean detail, int id) {
                        LogUtils.logInfo(new Gson().toJson(detail));
                        if (detail != null) {
                            // count is the number of non-empty groups, from 0 to 2. Both groups
                            // filled gives 2, only the attended group filled gives 1, and none
                            // filled gives 0.
                            int count = 0;
                            if (detail.getNo_atten() != null
                                    && detail.getNo_atten().size() != 0) {
                                count++;
                            }
                            if (detail.getYes_atten() != null
                                    && detail.getYes_atten().size() != 0) {
                                count++;
                            }
                            LogUtils.logInfo("count: " + count);
                            // The adapter is built lazily because its constructor needs the detail
                            // and the count. Any later reply reuses it through its setters and a
                            // data change notice.
                            if (adapter == null) {
                                adapter = new AttendDetailAdapter(activity, detail, count);
                                rv_attendance_detail.setAdapter(adapter);
                            } else {
                                adapter.setDetail(detail);
                                adapter.setCount(count);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
