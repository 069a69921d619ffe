/*
 * Lists the teachers for the assessment whose id arrives as the "assessid" intent extra. The list
 * can be pulled to refresh, and it loads more as the user scrolls. Each resume shows a progress
 * view and calls onRefresh, which asks ServiceApi.getTeacherList for that assessment and replaces
 * the list. A load-more calls the same method and also passes lastTeacherId, then appends the
 * reply. After every load that returns data and leaves the list non-empty, lastTeacherId is set to
 * the id of the last teacher, and the next load-more page starts from it.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessTeacherListAdapter;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.bean.AssessTeatherListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssessmentTeacherListActivity extends BaseAutoLayoutActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_teather_list)
    SuperRecyclerView mRvTeatherList;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * The intent is kept so that onResume can read the assessment id again.
     */
    private Intent intent;
    private String assessId;

    private ServiceApi api;

    private LinearLayoutManager layoutManager;
    private List<AssessTeatherListBean.AssessTeacher> teachers;
    private AssessTeacherListAdapter adapter;

    /**
     * Cursor for paging: it is null until the first non-empty load and is then passed to each
     * load-more request.
     */
    private String lastTeacherId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_teacher_list);
        ButterKnife.bind(this);
        intent = getIntent();
        assessId = intent.getStringExtra("assessid");
        api = new ServiceApi();
        setupViews();
    }

    private void setupViews() {
        setBackText("");
        mTvTitle.setText(R.string.assessment_statistics);
        layoutManager = new LinearLayoutManager(context);
        teachers = new ArrayList<>();
        adapter = new AssessTeacherListAdapter(this, teachers);

        mRvTeatherList.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        mRvTeatherList.setLayoutManager(layoutManager);
        mRvTeatherList.setAdapter(adapter);
        mRvTeatherList.setRefreshListener(this);
        // No threshold is given here, unlike the other lists, so SuperRecyclerView uses its
        // default.
        mRvTeatherList.setOnMoreListener(new OnMoreListener() {
            @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                    int maxLastVisiblePosition) {
                mRvTeatherList.showMoreProgress();
                loadMoreTeachers();
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // The full-screen progress view stays until either callback of loadTeachers calls
        // showRecycler.
        mRvTeatherList.showProgress();
        // The id is read again from the intent saved in onCreate before each reload.
        assessId = intent.getStringExtra("assessid");
        onRefresh();
    }

    @Override public void onRefresh() {
        loadTeachers();
    }

    private void loadTeachers() {
        // The first page is requested without a cursor, and that is the only difference from the
        // load-more call.
        api.getTeacherList(assessId,
                new GenericsCallback<AssessTeatherListBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "\u8bf7\u6c42\u51fa\u9519");
                        mRvTeatherList.showRecycler();
                        UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                    }

                    @Override public void onResponse(AssessTeatherListBean response, int id) {
                        LogUtils.logInfo(new Gson().toJson(response));
                        // On success the old items are replaced. For example, a reply of three
                        // teachers sets lastTeacherId to the third teacher's id.
                        if (response != null && response.getData() != null) {
                            teachers.clear();
                            teachers.addAll(response.getData());
                            if (!teachers.isEmpty()) {
                                lastTeacherId = teachers.get(teachers.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The list view is shown after every response, including an empty one.
                        mRvTeatherList.showRecycler();
                    }
                });
    }

    private void loadMoreTeachers() {
        // The same request as loadTeachers, but with lastTeacherId as a trailing argument so that
        // the reply continues after the loaded teachers.
        api.getTeacherList(assessId,
                new GenericsCallback<AssessTeatherListBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "\u8bf7\u6c42\u51fa\u9519");
                        // A failed load-more only hides the spinner and reports the error, so the
                        // list stays as it was.
                        mRvTeatherList.hideMoreProgress();
                        UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                    }

                    @Override public void onResponse(AssessTeatherListBean response, int id) {
                        if (response != null && response.getData() != null) {
                            // New teachers are appended and the cursor moves to the last one, so
                            // repeated load-more calls advance page by page.
                            teachers.addAll(response.getData());
                            if (!teachers.isEmpty()) {
                                lastTeacherId = teachers.get(teachers.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        mRvTeatherList.hideMoreProgress();
                    }
                }, lastTeacherId);
    }
}
