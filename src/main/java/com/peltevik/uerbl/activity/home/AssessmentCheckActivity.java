/*
 * Shows the teachers' scores for one assessment task and sends all of them back in one request.
 * onCreate reads the task id and the "zd_id" id, sets up the list, then calls onRefresh. onRefresh
 * empties checkList and refills it from getAssessInfo. Tapping a row opens
 * AssessmentAttachAcitivty for that row's id. The score button joins every row's id, score and
 * name into parallel comma-separated strings for submitScore.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessCheckAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AssessCheckListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.peltevik.uerbl.util.LogUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * *  @Description:    查看考核分数
 */

public class AssessmentCheckActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_assess_check) SuperRecyclerView rv_assessment;
    private Context context;

    private LinearLayoutManager layoutManager;
    private AssessCheckAdapter adapter;
    private List<AssessCheckListBean.CheckBean> checkList;
    private AssessmentApi api;
    /**
     * Parallel comma-separated lists that score() rebuilds on each click; the nth entry of each
     * belongs to the same row.
     */
    private String names, ids, scores;
    /**
     * From the "taskid" and "zd_id" extras, 0 when missing; zdId is passed on to the attachment
     * screen under the key "zbId".
     */
    private int taskId, zdId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_check);

        taskId = getIntent().getIntExtra("taskid", 0);
        zdId = getIntent().getIntExtra("zd_id", 0);

        context = this;
        api = new AssessmentApi();
        ButterKnife.bind(this);

        setupList();
        setupItemClicks();
        onRefresh();
    }

    private void setupList() {
        setTitleText("考核");
        setBackText("");
        checkList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        rv_assessment.setLayoutManager(layoutManager);
        adapter = new AssessCheckAdapter(context, checkList);
        rv_assessment.setAdapter(adapter);
    }

    private void setupItemClicks() {
        adapter.setOnCheckItemClickListener(new AssessCheckAdapter.OnCheckItemClickListener() {
            @Override
            public void onCheckItemClick(int position, AssessCheckListBean.CheckBean checkBean) {
                // The three extras use the keys AssessmentAttachAcitivty reads: zdId goes as
                // "zbId" and the row id as "tId".
                Intent intent = new Intent(context, AssessmentAttachAcitivty.class);
                intent.putExtra("zbId", zdId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("tId", checkBean.getId());

                startActivity(intent);
            }
        });
    }

    /**
     * Appends to checkList and relies on onRefresh to clear it first; score() later sends its
     * values from this same list.
     */
    private void loadChecks() {
        api.getAssessInfo(SharedPrefs.prefs.getInt("deanid", 0) + "",
            SharedPrefs.prefs.getString("deanpwd", ""),
            SharedPrefs.prefs.getInt("nurseryid", 0) + "",
            taskId+"",
            zdId + "",
            new GenericsCallback<AssessCheckListBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    UerbLeaderApplication.showToast(R.string.network_error);
                }

                @Override
                public void onResponse(AssessCheckListBean response, int id) {
                    LogUtils.logInfo(new Gson().toJson(response));
                    if (response!=null && response.getData() != null) {
                        checkList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
    }

    @Override
    public void onRefresh() {
        checkList.clear();
        loadChecks();
    }

    @OnClick(R.id.btn_check_score)
    void score() {
        ids = "";
        scores = "";
        names = "";
        // Example: rows with ids 3 and 5, scores 90 and 80, and names A and B give "3,5,",
        // "90,80," and "A,B," before trimming.
        for (AssessCheckListBean.CheckBean bean : checkList) {
            ids += bean.getId()+",";
            scores += bean.getTeacherscore()+",";
            names += bean.getTeachername()+",";
        }

        // Drops the single trailing comma from each string; with no rows, all three stay empty and
        // the request is still sent.
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length()-1);
            scores = scores.substring(0, scores.length()-1);
            names = names.substring(0, names.length()-1);
        }

        api.submitScore(SharedPrefs.prefs.getInt("deanid", 0) + "",
            SharedPrefs.prefs.getString("deanpwd", ""),
            SharedPrefs.prefs.getInt("nurseryid", 0) + "",
            zdId + "", taskId + "",
            ids, scores, names, new StringCallback() {
                @Override public void onError(Call call, Exception e, int id) {
                    UerbLeaderApplication.showToast(R.string.network_error);
                }

                // Whatever the status, the server's info text is shown as a toast; parse errors
                // are only logged.
                @Override public void onResponse(String response, int id) {
                    try {
                        if (response != null) {
                            JSONObject obj = new JSONObject(response);
                            UerbLeaderApplication.showToast(obj.optString("info"));
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e, "考核页面打分出错");
                    }
                }
            });
    }
}
