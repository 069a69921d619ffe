/*
 * Shows a paged feedback list in a pull-to-refresh SuperRecyclerView. onCreate binds the view,
 * sets up the adapter over feedList and the refresh and load-more listeners, and then calls
 * onRefresh to fetch the first page. The first page and each later page are requested with the
 * stored credentials, and later pages are keyed by lastId. Both kinds of answer go through
 * showData, which replaces or appends to feedList, moves lastId and notifies the adapter. feedList
 * is therefore the one list the adapter reads.
 */
package com.peltevik.uerbl.activity.home;

import com.peltevik.uerbl.util.LogUtils;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.FeedBackAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.FeedBackBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.NetworkUtils;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeedBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_dynamic)
    SuperRecyclerView rv_dynamic;

    private DynamicApi schoolApi;
    private List<FeedBackBean.FeedBean> feedList = new ArrayList<>();
    private FeedBackAdapter adapter;
    private LinearLayoutManager layoutManager;

    private int pageSize = 8;
    /**
     * Id of the last row in feedList, sent as the cursor for the next page. It stays 0 until a
     * page with rows arrives; for example, rows with ids 40 down to 33 leave it at 33.
     */
    private int lastId;
    private Context context;
    private boolean noMoreData = false;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);
        schoolApi = new DynamicApi();
        context = this;
        initView();
        setupListeners();
        onRefresh();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        setBackText("");
        adapter = new FeedBackAdapter(context, feedList);
        layoutManager = new LinearLayoutManager(context);
        rv_dynamic.setLayoutManager(layoutManager);
        rv_dynamic.setAdapter(adapter);
        // The full-screen progress stays up until the first answer; both callbacks of
        // loadFirstPage call showRecycler, which replaces it.
        rv_dynamic.showProgress();
    }

    private void setupListeners() {
        rv_dynamic.setRefreshListener(this);
        // The 10 sets how few items may remain past the last visible one before onMoreAsked fires.
        // The more-progress shown there is hidden by both callbacks of loadMore.
        rv_dynamic.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                rv_dynamic.showMoreProgress();
                loadMore();
            }
        }, 10);
    }

    private void loadFirstPage() {
        // The ids are stored as ints and sent as strings, with 0 when no value is stored.
        schoolApi.getFeedbackList("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                new GenericsCallback<FeedBackBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        rv_dynamic.showRecycler();
                        LogUtils.logError(e, "请求数据出错");
                    }

                    // Passing true makes showData replace the rows instead of appending, so a
                    // refresh does not double them.
                    @Override public void onResponse(FeedBackBean response, int id) {
                        showData(response, true);
                    }
                });
    }

    private void loadMore() {
        schoolApi.getFeedbackListMore("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                "" + lastId,
                new GenericsCallback<FeedBackBean>(new JsonGenericsSerializator()) {
                    @Override public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        LogUtils.logError(e, "请求更多数据出错");
                        rv_dynamic.hideMoreProgress();
                    }

                    @Override public void onResponse(FeedBackBean response, int id) {
                        showData(response, false);
                        rv_dynamic.hideMoreProgress();
                    }
                });
    }


    @Override public void onRefresh() {
        // The pull gesture's spinner is stopped at once rather than when the answer arrives.
        rv_dynamic.setRefreshing(false);
        // A network type of 0 is taken as no connection. In that case the list is emptied,
        // load-more is marked as busy so scrolling does not ask for a next page, and no request is
        // made.
        if (NetworkUtils.getNetworkType(this) == 0) {
            UerbLeaderApplication.showToast(R.string.tip_network_error);
            feedList.clear();
            adapter.notifyDataSetChanged();
            rv_dynamic.setLoadingMore(true);
        } else {
            if (feedList != null && adapter != null) {
                // Rows on screen are told they are gone; at open there are none, and the progress
                // stays.
                if (!feedList.isEmpty()) {
                    feedList.clear();
                    adapter.notifyDataSetChanged();
                    // Told of the emptied list, the list would ask for a next page from the old
                    // last row; it asks again once the first page has answered.
                    rv_dynamic.setLoadingMore(true);
                }
                loadFirstPage();
            }
        }
    }

    /**
     * A null response only hides the more-progress, and a response without data also sets
     * noMoreData. Otherwise the rows are appended, or they replace feedList when isRefresh is set,
     * and lastId moves to the new last row. Every path ends in showRecycler, which clears the
     * full-screen progress left by initView.
     */
    private void showData(FeedBackBean response, boolean isRefresh) {
        if (response == null) {
            rv_dynamic.hideMoreProgress();
        } else if (response.getData() == null) {
            noMoreData = true;
            rv_dynamic.hideMoreProgress();
        } else {
            if (isRefresh) feedList.clear();
            feedList.addAll(response.getData());
            // An empty result leaves lastId at its old value, so the next page request keeps the
            // previous cursor.
            if (feedList.size() != 0) {
                lastId = feedList.get(feedList.size() - 1).getId();
            }
            adapter.notifyDataSetChanged();
        }
        rv_dynamic.showRecycler();
    }
}
