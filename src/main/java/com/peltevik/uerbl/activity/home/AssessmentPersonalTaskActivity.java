/*
 * Lists the user's personal assessment tasks with pull-to-refresh and paged loading. Each onResume
 * shows the progress view and calls onRefresh, which fetches the first page through getMyworkList
 * and replaces taskList. Scrolling near the end calls loadMore, which asks getMyworkListPaged for
 * the page after the last loaded task's id and appends it. The header's right button opens
 * AssessmentAddTaskActivity, and onResume reloads the list when the user returns.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessPersonalTaskAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.bean.AssessPersonalTaskBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.ViewUtils;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssessmentPersonalTaskActivity extends BaseAutoLayoutActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv_personal_task_list)
    SuperRecyclerView mRvPersonalTaskList;
    private Context mContext;
    private String deanId;
    private String deanPwd;
    private String nurseryId;
    private AssessmentApi assessApi;
    private List<AssessPersonalTaskBean.PersonalTask> taskList;
    private LinearLayoutManager layoutManager;
    private AssessPersonalTaskAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_personal_task);
        ButterKnife.bind(this);
        mContext = this;
        assessApi = new AssessmentApi();
        initViews();
    }

    private void initViews() {
        setBackText("");
        // Missing ids become "0" and a missing password an empty string; these three strings go
        // with every list request.
        deanId = "" +  SharedPrefs.prefs.getInt("deanid", 0);
        deanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        nurseryId = "" + SharedPrefs.prefs.getInt("nurseryid", 0);
        mTvRight.setBackgroundResource(R.drawable.btn_header_add);
        ViewUtils.setViewSize(this, mTvRight, 0.07f, 0.07f);
        mTvTitle.setText(R.string.assessment_btn_personal_task);
        layoutManager = new LinearLayoutManager(mContext);
        taskList = new ArrayList<>();
        taskAdapter = new AssessPersonalTaskAdapter(this, taskList);
        mRvPersonalTaskList.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRvPersonalTaskList.setLayoutManager(layoutManager);
        mRvPersonalTaskList.setAdapter(taskAdapter);
        mRvPersonalTaskList.setRefreshListener(this);
        // The 10 is the threshold handed to SuperRecyclerView for asking for more items; each
        // request shows the bottom progress and starts loadMore.
        mRvPersonalTaskList.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                mRvPersonalTaskList.showMoreProgress();
                loadMore();
            }
        }, 10);
    }

    private void loadMore() {
        // With no loaded tasks there is no cursor to page from, so the bottom progress is hidden
        // and nothing is requested.
        if (taskList.size() != 0) {
            // The last task's id is the paging cursor: if the last row has id 57, the next page is
            // requested with minid 57.
            String minid = taskList.get(taskList.size()-1).getId();
            assessApi.getMyworkListPaged(deanId, deanPwd, nurseryId, minid, new GenericsCallback<AssessPersonalTaskBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logError(e, "请求更多数据出错");
                    UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                    // On failure both the progress and the loading-more flag are cleared, so more
                    // items can be asked for again later.
                    mRvPersonalTaskList.hideMoreProgress();
                    mRvPersonalTaskList.setLoadingMore(false);
                }

                @Override
                public void onResponse(AssessPersonalTaskBean response, int id) {
                    LogUtils.logInfo(new Gson().toJson(response));
                    if (response != null && response.getData() != null) {
                        // Pages are appended, so the next cursor moves to the last item of this
                        // page.
                        taskList.addAll(response.getData());
                        taskAdapter.notifyDataSetChanged();
                    }
                    mRvPersonalTaskList.hideMoreProgress();
                }
            });
        } else {
            mRvPersonalTaskList.hideMoreProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every return to the screen, tasks added in
        // AssessmentAddTaskActivity appear without a manual refresh.
        mRvPersonalTaskList.showProgress();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Skips the request when called before initViews has created the list and adapter.
        if (taskList != null && taskAdapter != null) {
            refreshTaskList();
        }
    }

    private void refreshTaskList() {
        // Passing null as the cursor argument fetches the first page, unlike loadMore, which sends
        // the last task's id.
        assessApi.getMyworkList(deanId, deanPwd, nurseryId, null, new GenericsCallback<AssessPersonalTaskBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logError(e, "请求出错");
                // An error switches back to the list view and shows a toast, leaving taskList
                // untouched.
                mRvPersonalTaskList.showRecycler();
                UerbLeaderApplication.showToast(R.string.tip_load_data_error);
            }

            @Override
            public void onResponse(AssessPersonalTaskBean response, int id) {
                LogUtils.logInfo(new Gson().toJson(response));
                mRvPersonalTaskList.hideProgress();
                mRvPersonalTaskList.showRecycler();
                if (response != null && response.getData() != null) {
                    // The list is cleared only once new data arrives, so an empty reply keeps the
                    // tasks already shown.
                    taskList.clear();
                    taskList.addAll(response.getData());
                    taskAdapter.notifyDataSetChanged();
                } else {
                    mRvPersonalTaskList.hideMoreProgress();
                }
            }
        });
    }

    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        Intent intent = new Intent(mContext, AssessmentAddTaskActivity.class);
        // The add screen receives taskType 1; when the user comes back, onResume reloads the list.
        intent.putExtra("taskType", 1);
        startActivity(intent);
    }
}
