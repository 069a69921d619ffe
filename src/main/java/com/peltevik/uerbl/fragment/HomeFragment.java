/*
 * Shows the home screen: a three-column grid of feature modules, a logo banner and
 * pull-to-refresh. On creation it reads two cached JSON documents, the module list and the article
 * label list, and then refreshes. When the network is up, the module list and the label list are
 * requested side by side; when it is down, both are reloaded from the cache. Each response is
 * shown and then written back to the local cache under its own key. The label list supplies the
 * ids that openModule passes on when a tapped module opens the notice, diet or plan listings.
 */
package com.peltevik.uerbl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.activity.home.AssessmentDailyActivity;
import com.peltevik.uerbl.activity.home.AssessmentListActivity;
import com.peltevik.uerbl.activity.home.ChildAttendanceActivity;
import com.peltevik.uerbl.activity.home.DynamicActivity;
import com.peltevik.uerbl.activity.home.FeedBackActivity;
import com.peltevik.uerbl.activity.home.TeacherAttendanceActivity;
import com.peltevik.uerbl.adapter.HomeGridAdapter;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseFragment;
import com.peltevik.uerbl.bean.DynamicLabelBean;
import com.peltevik.uerbl.bean.HomeInfoBean;
import com.peltevik.uerbl.bean.HomeMoudel;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.CommonCacheDao;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.func.home.leave.AskForLeaveActivity;
import com.peltevik.uerbl.func.home.website.WebsiteActivity;
import com.peltevik.uerbl.util.JsonUtils;
import com.peltevik.uerbl.util.SystemUtils;
import com.peltevik.uerbl.util.ViewUtils;
import com.peltevik.uerbl.widget.MySwipeRefreshLayout;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own refresh listener, so a pull on the swipe layout and the first load in
 * onCreateView both run through onRefresh.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipe_container)
    MySwipeRefreshLayout myRefresh;
    @BindView(R.id.gridview)
    RecyclerView gridview;
    private ApiClient homeApi;
    private Context context;
    private HomeGridAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared on each refresh and appended to by
     * showHomeData, and click positions index into it.
     */
    private List<HomeInfoBean> homeInfos = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private CommonCacheDao dataCache;
    /**
     * Two distinct keys in the cache table, one for the module-list JSON and one for the label
     * JSON. Each is inserted the first time and updated afterwards.
     */
    private int homeCacheKey = 2, labelCacheKey = 7;
    // 通知id，食谱id，计划id
    private int noticeLabelId, dietLabelId, planLabelId;
    @BindView(R.id.iv_home_title)
    ImageView iv_home_title;
    private DynamicApi labelApi;
    /**
     * Last label list, taken from the cache or the network; findLabelIds reads it. The ids it
     * yields stay in their fields even after onRefresh empties this list, and they stay 0 until a
     * label with a matching name is seen.
     */
    private DynamicLabelBean labelBean;
    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The host activity serves as the context for the cache, adapter, toasts and image loading
        // below.
        context = getActivity();
        homeApi = new ApiClient();
        labelApi = new DynamicApi();
        dataCache = CacheDbHolder.getInstance(context);
        // Binding must come before initViews, which uses myRefresh, gridview and iv_home_title.
        ButterKnife.bind(this, view);
        initViews(view);
        // The cache is read first so label ids are known even without a network. onRefresh then
        // clears the grid list and refills it from the network or, when offline, from the cache
        // again.
        loadCache();
        onRefresh();
        return view;
    }

    private void initViews(View view) {
        setTitleText(view, SharedPrefs.prefs.getString("nursery_name",""));
        hideBackButton(view);
        myRefresh.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);
        myRefresh.setOnRefreshListener(this);
        // Three modules per row.
        layoutManager = new GridLayoutManager(context,3);
        gridview.setLayoutManager(layoutManager);
        gridview.setItemAnimator(new DefaultItemAnimator());
        adapter = new HomeGridAdapter(context,homeInfos);
        gridview.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeGridAdapter.HomeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is an index into homeInfos, the same list the adapter shows, so the
                // two must stay in step.
                openModule(homeInfos.get(position));
            }
        });
        // 设置图片显示容器的长度和宽度，按比例配置
        ViewUtils.setViewSize(context, iv_home_title, 1f, 0.42f);
        // The stored logo path is appended to the server base URL. If the path is missing or the
        // load fails, the bundled default logo is shown.
        Picasso.with(context).load("http://app-server.example" + SharedPrefs.prefs.getString("index_logo", ""))
                .error(R.drawable.index_logo_default)
                .into(iv_home_title);
    }

    // 打开对应的功能选项
    private void openModule(HomeInfoBean home) {
        // Dispatches on the module id sent by the server, and every target receives the module's
        // display name as its title. The three listing modules all open DynamicActivity and differ
        // only in labelId, set by findLabelIds, and in typeId 6, 5 or 4.
        switch (home.getId()) {
            case 28: // 意见反馈
                Intent feed = new Intent(context, FeedBackActivity.class);
                feed.putExtra("title", home.getZh());
                startActivity(feed);
                break;
            case 29: // 通知公告
                Intent note = new Intent(context, DynamicActivity.class);
                note.putExtra("title", home.getZh());
                note.putExtra("labelId", noticeLabelId);
                note.putExtra("typeId", 6);
                startActivity(note);
                break;

            case 30: // 教学计划
                Intent plan = new Intent(context, DynamicActivity.class);
                plan.putExtra("title", home.getZh());
                plan.putExtra("labelId", planLabelId);
                plan.putExtra("typeId", 5);
                startActivity(plan);
                break;

            case 31: // 食谱
                Intent diet = new Intent(context, DynamicActivity.class);
                diet.putExtra("title", home.getZh());
                diet.putExtra("labelId", dietLabelId);
                diet.putExtra("typeId", 4);
                startActivity(diet);
                break;

            case 32: // 教师考勤
                Intent teacherAttend = new Intent(context, TeacherAttendanceActivity.class);
                teacherAttend.putExtra("title", home.getZh());
                startActivity(teacherAttend);
                break;

            case 33: // 幼儿考勤
                Intent childAttend = new Intent(context, ChildAttendanceActivity.class);
                childAttend.putExtra("title", home.getZh());
                startActivity(childAttend);
                break;
            case 36: // 评估列表
                Intent assess = new Intent(context, AssessmentListActivity.class);
                assess.putExtra("title", home.getZh());
                startActivity(assess);
                break;
            case 39: // 评估日记
                Intent daily = new Intent(context, AssessmentDailyActivity.class);
                daily.putExtra("title", home.getZh());
                startActivity(daily);
                break;
            case 49: // 请假
                Intent leave = new Intent(context, AskForLeaveActivity.class);
                leave.putExtra("title", home.getZh());
                startActivity(leave);
                break;
            case 53: // 网站
                Intent website = new Intent(context, WebsiteActivity.class);
                website.putExtra("title", home.getZh());
                startActivity(website);
                break;
            // Any module id not handled above only shows a toast asking the user to update the
            // app.
            default:
                showToast("您当前的版本还不支持该功能,请及时更新!");
                break;
        }
    }

    private void loadCache() {
        // A missing or empty cache entry is skipped, which leaves the grid and the label ids as
        // they were.
        String cacheResult = dataCache.getJsonCache(homeCacheKey);
        if (cacheResult != null && !cacheResult.equals("")) {
            // showHomeData also writes this same JSON back into the cache.
            showHomeData(JsonUtils.fromJson(cacheResult,HomeMoudel.class));
        }
        String cacheLabel = dataCache.getJsonCache(labelCacheKey);
        if (cacheLabel != null && !cacheLabel.equals("")) {

            labelBean = JsonUtils.fromJson(cacheLabel,DynamicLabelBean.class);
            findLabelIds();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before the requests stops the appended responses from duplicating entries. The
        // adapter is notified at once, so the grid empties while loading.
        if (homeInfos != null)
            homeInfos.clear();
        adapter.notifyDataSetChanged();
        // Only the label list is emptied; the ids already found are kept.
        if (labelBean != null && labelBean.getData() != null)
            labelBean.getData().clear();
        if (SystemUtils.isNetworkAvailable()) {
            requestHome();
            requestLabels();
        } else {
            loadCache();
        }

    }


    private void requestHome() {
        // The credentials and nursery id come from shared preferences. The ids default to 0 and
        // are turned into strings with +"".
        homeApi.loginWithNursery(
                SharedPrefs.prefs.getInt("deanid",0)+"",
                SharedPrefs.prefs.getString("deanpwd",""),
                SharedPrefs.prefs.getInt("nurseryid",0)+"",
                new GenericsCallback<HomeMoudel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list stays empty, since onRefresh cleared it. The spinner
                        // is stopped here because showHomeData is not reached.
                        UerbLeaderApplication.showToast(R.string.network_error);
                        myRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(HomeMoudel response, int id) {
                        showHomeData(response);
                    }
                });
    }

    private void showHomeData(HomeMoudel response) {
        // Stops the spinner on both the network path and the cache path.
        myRefresh.setRefreshing(false);
        // A null module list leaves the grid empty and the cache untouched, so an earlier good
        // cache is kept.
        if (response.getModulelist()!=null) {
            // Appends rather than replaces, so callers must clear homeInfos first.
            homeInfos.addAll(response.getModulelist());
            adapter.setData(homeInfos);
            adapter.notifyDataSetChanged();
            // Updates the row if one exists for this key; otherwise inserts it.
            if (dataCache.hasCache(homeCacheKey)) {
                // 更新缓存数据
                dataCache.updateJsonCache(homeCacheKey, (JsonUtils.toJson(response)));
            } else {
                // 保存首页缓存
                dataCache.insertJsonCache(homeCacheKey, (JsonUtils.toJson(response)));
            }
        }
    }

    private void requestLabels(){
        labelApi.getDynamicClassList(
                SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd",""),
                new GenericsCallback<DynamicLabelBean>(new JsonGenericsSerializator()) {
            // A failed label request is ignored, and the ids keep whatever values the cache or an
            // earlier response gave them.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(DynamicLabelBean response, int id) {
                // Replaces the bean, including the one that onRefresh emptied.
                labelBean = response;
                if (labelBean != null){
                    if (dataCache.hasCache(labelCacheKey)) {
                        // 更新缓存数据
                        dataCache.updateJsonCache(labelCacheKey, (JsonUtils.toJson(response)));
                    } else {
                        // 保存标签缓存
                        dataCache.insertJsonCache(labelCacheKey, (JsonUtils.toJson(response)));
                    }
                    // Recomputes the ids from the new list. A name absent from the list leaves
                    // that id unchanged.
                    findLabelIds();
                }
            }
        });
    }
    /**
     * Compares each label's class name with three fixed names and keeps the id of each match. If
     * several labels share a name, the last one in the list wins.
     */
    private void findLabelIds() {
        if (labelBean.getData() != null && labelBean.getData().size() > 0) {
            for (DynamicLabelBean.LabelBean label : labelBean.getData()) {
                if (label.getClass_name().equals("通知")) {
                    noticeLabelId = label.getId();
                }
                if (label.getClass_name().equals("食谱")) {
                    dietLabelId = label.getId();
                }
                if (label.getClass_name().equals("教学计划")) {
                    planLabelId = label.getId();
                }
            }
        }
    }
}
