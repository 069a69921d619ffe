/*
 * Shows the dean's assessment reports as a list that can be pulled to refresh and that loads more
 * pages as the user scrolls. The dean id, dean password and nursery id come from shared
 * preferences, and every request sends them. Each resume shows a progress view and calls
 * onRefresh, which replaces the whole list with the result of getReportIndex. Scrolling near the
 * end calls getReportIndexPaged with the id of the last loaded report and appends what it returns.
 * One reports list is created in setupViews and shared with the adapter, so every loader changes
 * it in place and then notifies the adapter.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessReportAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.bean.AssessReportBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssessmentReportActivity extends BaseAutoLayoutActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_report_list)
    SuperRecyclerView mRvReportList;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same instance, so after setupViews the list is only cleared and
     * refilled, never replaced.
     */
    private List<AssessReportBean.Report> reports;
    private AssessReportAdapter adapter;

    private AssessmentApi api;
    private String deanId;
    private String deanPwd;
    private String nurseryId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_report);
        ButterKnife.bind(this);
        api = new AssessmentApi();

        setupViews();
    }

    private void setupViews() {
        setBackText("");
        // The ids are stored as ints but sent as strings, so a missing key sends "0".
        deanId = "" + SharedPrefs.prefs.getInt("deanid", 0);
        deanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        nurseryId = "" + SharedPrefs.prefs.getInt("nurseryid", 0);
        mTvTitle.setText(R.string.assessment_btn_report);
        layoutManager = new LinearLayoutManager(context);

        reports = new ArrayList<>();
        adapter = new AssessReportAdapter(this, reports);

        mRvReportList.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        mRvReportList.setLayoutManager(layoutManager);
        mRvReportList.setAdapter(adapter);
        mRvReportList.setRefreshListener(this);
        // The listener is registered with a threshold of 10 items, and each trigger first shows
        // the bottom spinner and then requests the next page.
        mRvReportList.setupMoreListener(new OnMoreListener() {
            @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                    int maxLastVisiblePosition) {
                mRvReportList.showMoreProgress();
                loadMoreReports();
            }
        }, 10);
    }

    private void loadMoreReports() {
        // An empty list has no last id to page from, so the spinner is just hidden and no request
        // is made.
        if (reports.size() != 0) {
            // the next page starts after the last loaded report
            String minid = reports.get(reports.size() - 1).getId();
            api.getReportIndexPaged(deanId, deanPwd, nurseryId, minid,
                    new GenericsCallback<AssessReportBean>(new JsonGenericsSerializator()) {
                        // After a failure the spinner is hidden and loading-more is switched off,
                        // so a later scroll can ask for more again.
                        @Override public void onError(Call call, Exception e, int id) {
                            LogUtils.logError(e, "\u8bf7\u6c42\u66f4\u591a\u6570\u636e\u51fa\u9519");
                            UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                            mRvReportList.hideMoreProgress();
                            mRvReportList.setLoadingMore(false);
                        }

                        // A reply with no data keeps the loaded items and only hides the spinner.
                        @Override public void onResponse(AssessReportBean response, int id) {
                            if (response != null && response.getData() != null) {
                                reports.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                            mRvReportList.hideMoreProgress();
                        }
                    });
        } else {
            mRvReportList.hideMoreProgress();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The full-screen progress view stays up until either callback of loadReports calls
        // showRecycler.
        mRvReportList.showProgress();

        // Each return to the screen reloads the list from the start, which drops any pages that
        // scrolling had appended.
        onRefresh();
    }

    @Override public void onRefresh() {
        // Loading waits until setupViews has built the list and the adapter.
        if (reports != null && adapter != null) {
            loadReports();
        }
    }

    private void loadReports() {
        // No start id is passed here, unlike the paged call, which passes the id of the last
        // report.
        api.getReportIndex(deanId, deanPwd, nurseryId, null,
                new GenericsCallback<AssessReportBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "\u8bf7\u6c42\u51fa\u9519");
                        mRvReportList.showRecycler();
                        UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                    }

                    @Override public void onResponse(AssessReportBean response, int id) {
                        LogUtils.logInfo(new Gson().toJson(response));
                        // The list view replaces the progress view whatever the reply contains.
                        mRvReportList.showRecycler();
                        if (response != null && response.getData() != null) {
                            // The old items are cleared only when new data arrived, so an empty
                            // reply leaves the current list on screen.
                            reports.clear();
                            reports.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            mRvReportList.hideMoreProgress();
                        }
                    }
                });
    }
}
