/*
 * Shows website categories as swipeable tabs. On create it binds the views, reads the screen title
 * from the launching intent and links the scrolling tab strip to the pager, then asks the server
 * for the category list. When the reply's status is "1", each category adds one tab title and one
 * WebsiteFragment for its id, in the same order. Only after that are the adapter and the titles
 * handed to the pager and the tab strip. With no network, a failed call or any other status, only
 * a toast is shown and the pager stays empty.
 */
package com.peltevik.uerbl.func.home.website;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseFragmentActivity;
import com.peltevik.uerbl.bean.WebsiteTypeBean;
import com.peltevik.uerbl.util.NetworkUtils;
import com.peltevik.uerbl.widget.HorizontalScrollTabView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WebsiteActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.header_content_tab)
    LinearLayout mHeaderContentTab;
    @BindView(R.id.scroll_tab_view)
    HorizontalScrollTabView mScrollTabView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_containor)
    LinearLayout mLayoutContainor;
    private Context context;
    private ServiceApi api;
    private Gson gson;
    /**
     * loadTypes fills this list in step with fragments, so index N in both lists is the Nth
     * category.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<WebsiteFragment> fragments = new ArrayList<>();
    private WebsitePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        // This must follow setContentView, because the bindings look the views up in the layout
        // just inflated.
        ButterKnife.bind(this);
        context = this;
        api = new ServiceApi();
        gson = new Gson();
        initViews();
        // This runs after initViews, so the tab strip is already tied to the pager when the titles
        // arrive.
        loadTypes();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleText(title);
        setBackText("");
        mScrollTabView.setViewPager(mViewPager);
        mScrollTabView.setAnim(true);
    }

    /**
     * 加载分类
     */
    private void loadTypes() {
        // A network type of 0 is handled as no connection: a toast is shown and no request is
        // made.
        if (NetworkUtils.getNetworkType(context) == 0) {
            LogUtils.logInfo("chucuo ");
            showToast(R.string.net_error);
        } else {
            api.getWebsiteTypes(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logError(e, "chucuo ");
                    showToast(R.string.net_error);
                }

                @Override
                public void onResponse(String response, int id) {
                    WebsiteTypeBean typeBean = gson.fromJson(response, WebsiteTypeBean.class);
                    if (typeBean.getStatus().equals("1")) {
                        List<WebsiteTypeBean.TypeBean> types = typeBean.getData();
                        for (WebsiteTypeBean.TypeBean type : types) {
                            tabTitles.add(type.getClass_name());
                            fragments.add(new WebsiteFragment(type.getId()));
                        }

                        // The adapter is built only after the loop, so its count, taken from
                        // types, matches the size of the fragments list.
                        pagerAdapter = new WebsitePagerAdapter(getSupportFragmentManager(), types);
                        mScrollTabView.setTabNum(tabTitles.size());
                        mScrollTabView.setAllTitle(tabTitles);
                        mViewPager.setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无分类内容");
                    }
                }
            });
        }
    }

    public class WebsitePagerAdapter extends FragmentPagerAdapter {
        private List<WebsiteTypeBean.TypeBean> entities;

        public WebsitePagerAdapter(FragmentManager fm, List<WebsiteTypeBean.TypeBean> entities) {
            super(fm);
            this.entities = entities;
        }

        @Override
        public Fragment getItem(int position) {
            // This indexes the activity's fragments list, which loadTypes fills in the same order
            // as entities, so each position returns the fragment for that category.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return entities != null ? entities.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // When no category list was given, the title falls back to two spaces.
            return entities != null ? entities.get(position).getClass_name() : "  ";
        }
    }
}
