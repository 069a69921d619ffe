/*
 * Shows the dean's assessment statistics as a list that can be pulled to refresh and that loads
 * more pages as the user scrolls. Identity fields come from shared preferences, and every request
 * sends them. Loading starts once in onCreate: setupViews shows a progress view and calls
 * onRefresh, which replaces the list with the result of getAssessCount. Scrolling near the end
 * calls getAssessCountPaged with the id of the last loaded assessment and appends the reply. The
 * assessments list is shared with the adapter and is only changed in place.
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
import com.peltevik.uerbl.adapter.AssessStatisticsAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.bean.AssessStatisticsBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssessmentStatisticsActivity extends BaseAutoLayoutActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_statistics_list)
    SuperRecyclerView mRvStatisticsList;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    private LinearLayoutManager layoutManager;
    private List<AssessStatisticsBean.Assessment> assessments;
    private AssessStatisticsAdapter adapter;

    private String deanId;
    private String deanPwd;
    private String nurseryId;
    private AssessmentApi api;
    /**
     * Holds the start id sent by the most recent load-more request; it is set just before each
     * paged call.
     */
    private String lastId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_statistics);
        ButterKnife.bind(this);
        api = new AssessmentApi();

        setupViews();
    }

    private void setupViews() {
        setBackText("");
        // A missing int key gives "0", so every request still has an id string.
        deanId = "" + SharedPrefs.prefs.getInt("deanid", 0);
        deanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        nurseryId = "" + SharedPrefs.prefs.getInt("nurseryid", 0);

        mTvTitle.setText(R.string.assessment_statistics);
        layoutManager = new LinearLayoutManager(context);
        mRvStatisticsList.setLayoutManager(layoutManager);
        mRvStatisticsList.setRefreshingColorResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        assessments = new ArrayList<>();
        // The adapter keeps this instance, so the loaders clear and refill it rather than replace
        // it.
        adapter = new AssessStatisticsAdapter(this, assessments);
        mRvStatisticsList.setAdapter(adapter);

        mRvStatisticsList.setRefreshListener(this);
        // The listener is registered with a threshold of 10 items, and each trigger shows the
        // bottom spinner before it requests the next page.
        mRvStatisticsList.setupMoreListener(new OnMoreListener() {
            @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                    int maxLastVisiblePosition) {
                mRvStatisticsList.showMoreProgress();
                loadMoreAssessments();
            }
        }, 10);

        // The first load runs here at creation rather than on resume, so returning to this screen
        // does not reload it.
        mRvStatisticsList.showProgress();
        onRefresh();
    }

    private void loadMoreAssessments() {
        // With no items there is no last id to page from, so only the spinner is hidden.
        if (assessments.size() != 0) {
            // the next page starts after the last loaded assessment
            lastId = assessments.get(assessments.size() - 1).getId();
            api.getAssessCountPaged(deanId, deanPwd, nurseryId, lastId,
                    new GenericsCallback<AssessStatisticsBean>(new JsonGenericsSerializator()) {
                        // On failure the list is unchanged, the spinner is hidden and loading-more
                        // is switched off so a later scroll can try again.
                        @Override public void onError(Call call, Exception e, int id) {
                            LogUtils.logError(e, "\u8bf7\u6c42\u66f4\u591a\u6570\u636e\u51fa\u9519");
                            UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                            mRvStatisticsList.hideMoreProgress();
                            mRvStatisticsList.setLoadingMore(false);
                        }

                        @Override
                        public void onResponse(AssessStatisticsBean response, int id) {
                            // New items are appended after the existing ones; a reply without data
                            // only hides the spinner.
                            if (response != null && response.getData() != null) {
                                assessments.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                            mRvStatisticsList.hideMoreProgress();
                        }
                    });
        } else {
            mRvStatisticsList.hideMoreProgress();
        }
    }

    @Override public void onRefresh() {
        // Skips the load until setupViews has created the list and the adapter, and guards the
        // call made from setupViews itself.
        if (assessments != null && adapter != null) {
            loadAssessments();
        }
    }

    private void loadAssessments() {
        // No start id is passed here, while getAssessCountPaged receives the id of the last
        // assessment.
        api.getAssessCount(deanId, deanPwd, nurseryId, null,
                new GenericsCallback<AssessStatisticsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logError(e, "\u8bf7\u6c42\u51fa\u9519");
                        mRvStatisticsList.showRecycler();
                        UerbLeaderApplication.showToast(R.string.tip_load_data_error);
                    }

                    @Override public void onResponse(AssessStatisticsBean response, int id) {
                        LogUtils.logInfo(new Gson().toJson(response));
                        // The progress or refresh view is replaced by the list before the data is
                        // checked.
                        mRvStatisticsList.showRecycler();
                        if (response != null && response.getData() != null) {
                            // The list is cleared only when data arrived, so an empty reply keeps
                            // the current list.
                            assessments.clear();
                            assessments.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            mRvStatisticsList.hideMoreProgress();
                        }
                    }
                });
    }
}
