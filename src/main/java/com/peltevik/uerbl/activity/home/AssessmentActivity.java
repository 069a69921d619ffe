/*
 * Lists the nursery's assessment tasks with pull-to-refresh and paging, and lets the user open a
 * task or switch its status. onCreate binds the views, attaches the adapter under a progress view,
 * registers the listeners and refreshes. Refresh loads the first page, and paging asks for tasks
 * after lastTaskId. Both replies go through handleTasks, which appends them and records the new
 * last id until a reply without data sets noMoreData.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessTaskListAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AssessTaskListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class AssessmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_assessment)
    SuperRecyclerView rv_assessment;
    private String title;

    private Context context;
    private AssessmentApi api;

    /**
     * Shared with the adapter and changed in place: handleTasks appends to it and onRefresh
     * empties it.
     */
    private List<AssessTaskListBean.AssessTaskBean> tasks;
    private AssessTaskListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Id of the last listed task, sent with each load-more request. It is 0 until a page arrives.
     */
    private int lastTaskId;
    /**
     * Once set, reaching the end only hides the progress footer instead of requesting. loadTasks
     * clears it.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        context = this;
        api = new AssessmentApi();
        ButterKnife.bind(this);
        initList();
        initListeners();
        onRefresh();
    }

    private void initList() {
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        setBackText("");

        tasks = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        rv_assessment.setLayoutManager(layoutManager);
        adapter = new AssessTaskListAdapter(context, tasks);
        rv_assessment.setAdapter(adapter);
        // The progress view stays until the first reply or error calls showRecycler.
        rv_assessment.showProgress();
    }

    private void initListeners() {
        rv_assessment.setRefreshListener(this);
        rv_assessment.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!noMoreData) {
                    loadMoreTasks();
                } else {
                    rv_assessment.hideMoreProgress();
                }
            }
        }, 10);
        adapter.setOnItemEnterListener(new AssessTaskListAdapter.OnItemEnterListener() {
            @Override
            public void onItemEnter(int position, AssessTaskListBean.AssessTaskBean entity) {
                Intent intent = new Intent(context, AssessmentIndexActivity.class);
                // The task screen receives the task id, its assessment id and a parent of 0.
                intent.putExtra("taskid", entity.getId());
                intent.putExtra("assessid", entity.getAssessid());
                intent.putExtra("parent", 0);
                startActivity(intent);
            }
        });
        adapter.setOnItemSwitchListener(new AssessTaskListAdapter.OnItemSwitchListener() {
            @Override
            public void onItemSwitch(int position, AssessTaskListBean.AssessTaskBean entity) {
                // Flips the status: a task at 0 is sent 1, and any other value is sent 0.
                if (entity.getStatus() == 0) {
                    updateTaskStatus(entity, 1);
                } else {
                    updateTaskStatus(entity, 0);
                }
            }
        });
    }

    private void updateTaskStatus(final AssessTaskListBean.AssessTaskBean entity, final int status) {
        // Only the request is sent here; the row changes once the server agrees.
        api.updateTaskStatus("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                "" + entity.getId(),
                "" + status,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged. The task keeps its status and the user
                        // sees nothing.
                        LogUtils.logError(e, "请求出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The server's info text is shown whatever the outcome. Only
                                // status "success" copies the new value into the task and redraws,
                                // so otherwise the row keeps its old status. A reply that is not
                                // JSON changes nothing and shows no toast.
                                UerbLeaderApplication.showToast(jsonObject.optString("info"));
                                if (jsonObject.optString("status").equals("success")) {
                                    entity.setStatus(status);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
    }

    private void loadTasks() {
        // Reset here so paging works again after a refresh, even if the previous list had reached
        // its end.
        noMoreData = false;
        api.getTaskList(
                "" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                new GenericsCallback<AssessTaskListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(AssessTaskListBean taskListBean, int id) {
                        LogUtils.logInfo(new Gson().toJson(taskListBean));
                        handleTasks(taskListBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        // showRecycler replaces the progress view with the list.
                        rv_assessment.showRecycler();
                    }
                });
    }

    private void loadMoreTasks() {
        api.getTaskListMore(
                "" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                "" + lastTaskId,
                new GenericsCallback<AssessTaskListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(AssessTaskListBean taskListBean, int id) {
                        // Pages share the first load's handler, so a load-more reply without data
                        // also ends paging.
                        handleTasks(taskListBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        rv_assessment.hideMoreProgress();
                        // Clears the loading-more flag, so a later scroll to the end can ask for
                        // the same page again.
                        rv_assessment.setLoadingMore(false);
                    }
                });
    }

    private void handleTasks(AssessTaskListBean taskListBean) {
        // Runs first on every reply, so the initial progress view goes away even when the reply is
        // null.
        rv_assessment.showRecycler();
        if (taskListBean == null) {
            rv_assessment.hideMoreProgress();
        } else {
            if (taskListBean.getData() == null) {
                // A reply without data marks the end of the list. A null reply only stops the
                // progress and leaves paging open.
                noMoreData = true;
                rv_assessment.hideMoreProgress();
            } else {
                tasks.addAll(taskListBean.getData());
                // 记录最后一条任务的 id，供加载更多时使用
                if (tasks.size() != 0) {
                    // For example, after appending tasks with ids 12, 9 and 5, lastTaskId is 5 and
                    // the next load-more request sends "5". The size check covers an empty page
                    // arriving while the list is still empty.
                    lastTaskId = tasks.get(tasks.size() - 1).getId();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so it stays empty if the request fails. This
        // runs without the network check that ContactActivity uses.
        // Rows on screen are told they are gone; at open there are none, and the progress stays.
        if (!tasks.isEmpty()) {
            tasks.clear();
            adapter.notifyDataSetChanged();
            // Told of the emptied list, the list would ask for a next page from the old last
            // task; it asks again once the refresh has answered.
            rv_assessment.setLoadingMore(true);
        }
        loadTasks();
    }
}
