/*
 * Shows the websites of one category in a list that supports pull-to-refresh and load-more. The
 * category id arrives through the constructor and is read back from the fragment arguments in
 * initViews. loadWebsites replaces the whole list and serves both the first display and a refresh.
 * loadMore appends the next page, which it requests with the id of the last website held. Each
 * reply rebuilds items from the full websites list and hands it to the adapter, and each callback
 * returns early once mRvWebsite has been unbound.
 */
package com.peltevik.uerbl.func.home.website;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseFragment;
import com.peltevik.uerbl.bean.Website;
import com.peltevik.uerbl.bean.WebsiteBean;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.Call;

/**
 * The lint suppression covers the public constructor that takes an argument.
 */
@SuppressLint("ValidFragment")
public class WebsiteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    ServiceApi api;
    @BindView(R.id.rv_website)
    SuperRecyclerView mRvWebsite;
    /**
     * Holds the id of the last website at the time the latest load-more request was sent.
     */
    private String lastItemId;
    private String typeId;
    private Context context;
    Unbinder unbinder;
    /**
     * Keeps every website loaded so far; items is rebuilt from this list after each reply.
     */
    private List<Website> websites = new ArrayList<>();
    private Items items;
    private MultiTypeAdapter adapter;
    private Gson gson;

    public WebsiteFragment() {
    }

    /**
     * typeId selects which category's list is requested. It is kept in the arguments too, so a
     * fragment the system rebuilds through the no-argument constructor gets it back.
     */
    public WebsiteFragment(String typeId) {
        this.typeId = typeId;
        Bundle arguments = new Bundle();
        arguments.putString("typeId", typeId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_website_list, container, false);
        // The unbinder is kept so that onDestroyView can release the bound list view.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The arguments are set whenever the one-argument constructor was used; without them,
        // typeId keeps its current value.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
        api = new ServiceApi();
        context = getActivity();
        items = new Items();
        gson = new Gson();
        adapter = new MultiTypeAdapter();
        // WebsiteViewProvider draws each Website item in the list.
        adapter.register(Website.class, new WebsiteViewProvider(getActivity()));
        setupRecyclerView(mRvWebsite, this, adapter);
        // The progress view stays until a first-load reply or error calls showRecycler.
        mRvWebsite.showProgress();
        // Registers this fragment for onMoreAsked, with 20 as the count SuperRecyclerView uses to
        // decide when to ask for more.
        mRvWebsite.setupMoreListener(this, 20);
        loadWebsites();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets mRvWebsite to null, and pending callbacks check for that and return.
        unbinder.unbind();
    }

    /**
     * 加载网站资源
     */
    public void loadWebsites() {
        api.getWebsiteList(typeId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The list view is unbound once the user has left the screen.
                if (mRvWebsite == null) {
                    return;
                }
                mRvWebsite.showRecycler();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRvWebsite == null) {
                    return;
                }
                LogUtils.logInfo(response);
                try {
                    WebsiteBean bean = gson.fromJson(response, WebsiteBean.class);
                    if (bean.getStatus().equals("1")) {
                        // A successful reply replaces the list rather than appending to it, which
                        // is what a refresh needs.
                        websites.clear();
                        websites.addAll(bean.getData());
                        LogUtils.logInfo(websites);
                        items.clear();
                        items.addAll(websites);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    } else {
                        LogUtils.logInfo("没有数据");
                    }
                } catch (Exception e) {
                    LogUtils.logError(e, "出错了");
                }
                mRvWebsite.showRecycler();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the start and replaces everything loaded so far, including pages
        // that loadMore added.
        loadWebsites();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // loadMore hides the more-progress shown here on every path, as long as the view is still
        // bound.
        mRvWebsite.showMoreProgress();
        loadMore();
    }

    private void loadMore() {
        // With no websites loaded there is no last id to page from. Nothing is requested, but
        // hideMoreProgress() is still called.
        if (websites.size() != 0) {
            // Example: with 20 websites held, the id of the 20th is sent, and the reply's websites
            // are appended after it, giving 20 plus the reply's count.
            lastItemId = websites.get(websites.size() - 1).getId();
            api.getWebsiteList(typeId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (mRvWebsite == null) {
                        return;
                    }
                    mRvWebsite.hideMoreProgress();
                    LogUtils.logError(e, "请求更多数据出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (mRvWebsite == null) {
                        return;
                    }
                    LogUtils.logInfo(response);
                    try {
                        WebsiteBean bean = gson.fromJson(response, WebsiteBean.class);
                        if (bean.getStatus().equals("1")) {
                            websites.addAll(bean.getData());
                            LogUtils.logInfo(websites);
                            // items is rebuilt from the whole websites list, not only from the new
                            // page.
                            items.clear();
                            items.addAll(websites);
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            LogUtils.logInfo("没有数据");
                        }
                    } catch (Exception e) {
                        LogUtils.logError(e, "出错了");
                    }
                    mRvWebsite.hideMoreProgress();
                }
            }, lastItemId);
        } else {
            mRvWebsite.hideMoreProgress();
        }
    }
}
