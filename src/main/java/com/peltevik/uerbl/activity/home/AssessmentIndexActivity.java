/*
 * Shows one level of a tree of assessment entries for a task and lets the user walk down it.
 * onCreate reads taskid, assessid and parent from the intent, builds the list and its click
 * handler, then calls onRefresh. onRefresh empties indexList and asks AssessmentApi.getAssessList
 * for entries using taskId, assessId and parentId. Tapping an entry whose str_manage is 0 opens
 * this same screen one level deeper; any other value opens AssessmentCheckActivity for that entry.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessIndexAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AssessIndexListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssessmentIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private AssessmentApi assessApi;
    @BindView(R.id.rv_assess_index)
    SuperRecyclerView rv_assessment;
    private List<AssessIndexListBean.IndexBean> indexList;
    private AssessIndexAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private int taskId;
    private int assessId;
    private int parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_index);
        // Missing extras default to 0 and are sent to the server as the string "0".
        taskId = getIntent().getIntExtra("taskid", 0);
        assessId = getIntent().getIntExtra("assessid", 0);
        parentId = getIntent().getIntExtra("parent", 0);
        mContext = this;
        assessApi = new AssessmentApi();
        // Binding must precede setupList, which configures rv_assessment, and setupList must
        // precede setupItemClick and onRefresh, which use the adapter and list it creates.
        ButterKnife.bind(this);
        setupList();
        setupItemClick();
        onRefresh();
    }


    private void setupList() {
        setTitleText("考核项");
        setBackText("");
        indexList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        rv_assessment.setLayoutManager(layoutManager);
        // The adapter shares indexList, so rows added later appear after notifyDataSetChanged
        // without replacing the adapter.
        listAdapter = new AssessIndexAdapter(mContext, indexList);
        rv_assessment.setAdapter(listAdapter);
    }

    private void setupItemClick() {
        listAdapter.setOnIndexItemClickListener(new AssessIndexAdapter.OnIndexItemClickListener() {
            @Override
            public void onIndexItemClick(int position, AssessIndexListBean.IndexBean indexBean) {
                // A value of 0 treats the entry as a branch: the child screen keeps the task id,
                // takes this entry's assessid and uses its id as the new parent. Any other value
                // opens the check screen with the entry id as zd_id.
                if (indexBean.getStr_manage() == 0) {
                    Intent intent = new Intent(mContext, AssessmentIndexActivity.class);
                    intent.putExtra("taskid", taskId);
                    intent.putExtra("assessid", indexBean.getAssessid());
                    intent.putExtra("parent", indexBean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AssessmentCheckActivity.class);
                    intent.putExtra("zd_id", indexBean.getId());
                    intent.putExtra("taskid", taskId);
                    startActivity(intent);
                }
            }
        });
    }


    private void requestIndexData() {
        assessApi.getAssessList("" + SharedPrefs.prefs.getInt("deanid", 0)
                , SharedPrefs.prefs.getString("deanpwd", "")
                , "" + SharedPrefs.prefs.getInt("nurseryid", 0)
                , "" + taskId
                , "" + assessId
                , "" + parentId
                , new GenericsCallback<AssessIndexListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(AssessIndexListBean response, int id) {
                        LogUtils.logInfo(new Gson().toJson(response));
                        // Results are appended to the list that onRefresh cleared; a null body or
                        // null data leaves it empty.
                        if (response != null && response.getData() != null) {
                            indexList.addAll(response.getData());
                            listAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors only show a toast, leaving the list as onRefresh left it, which
                        // is empty.
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clearing before the request removes the old rows at once rather than when the reply
        // arrives.
        indexList.clear();
        requestIndexData();
    }
}
