/*
 * Shows the nursery's contact list, first from a cached JSON copy of the last reply and then from
 * the server. onCreate binds the views, builds the adapter over the teachers list, replays the
 * cache and then refreshes. Cached and live replies both pass through handleResponse, which writes
 * the reply back to the cache and turns each dean into a teacher row placed ahead of the teachers.
 */
package com.peltevik.uerbl.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.ContactAdapter;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.ContactBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.CommonCacheDao;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.JsonUtils;
import com.peltevik.uerbl.util.SystemUtils;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_dynamic)
    SuperRecyclerView rv_dynamic;

    private LinearLayoutManager layoutManager;
    private ContactAdapter adapter;

    private ApiClient api;
    private Context context;
    private List<ContactBean.TeacherBean> teachers = new ArrayList<>();

    private CommonCacheDao cache;

    /**
     * Cache key for the stored reply. It stays 1, so the whole list lives under one entry, the key
     * ConversationActivity reads contacts from.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);
        context = this;
        api = new ApiClient();
        cache = CacheDbHolder.getInstance(context);
        // initViews must run before loadCache, because handleResponse uses the adapter and list it
        // sets up.
        initViews();
        loadCache();
        // With a network this clears the cached rows again and fetches fresh ones. Without a
        // network the cached rows stay.
        onRefresh();
    }

    private void loadCache() {
        String cacheResult = cache.getJsonCache(page);
        // A missing or empty entry means nothing was stored yet, so the list stays empty until the
        // request answers.
        if (cacheResult != null && !cacheResult.equals("")) {
            ContactBean contactBean = JsonUtils.fromJson(cacheResult, ContactBean.class);
            handleResponse(contactBean);
        }
    }

    private void initViews() {
        setTitleRes(R.string.title_contact);
        setBackText("");

        layoutManager = new LinearLayoutManager(context);
        rv_dynamic.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(context, teachers);
        rv_dynamic.setRefreshListener(this);
    }

    private void requestContacts() {
        // Sends the dean id, password and nursery id from SharedPrefs, or 0 and empty text when
        // unset. The fourth argument is null.
        api.getContactList(
                "" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""),
                "" + SharedPrefs.prefs.getInt("nurseryid", 0),
                null,
                new GenericsCallback<ContactBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                        // A null reply only stops the more-progress indicator and still attaches
                        // the adapter, so the rows already held are shown.
                        handleResponse(null);
                    }

                    @Override
                    public void onResponse(ContactBean contactBean, int id) {
                        LogUtils.logInfo(new Gson().toJson(contactBean));
                        handleResponse(contactBean);
                    }
                });
    }

    private void handleResponse(ContactBean contactBean) {
        if (contactBean == null) {
            rv_dynamic.hideMoreProgress();
        } else {
            if (cache.hasCache(page)) {
                cache.updateJsonCache(page, JsonUtils.toJson(contactBean));
            } else {
                cache.insertJsonCache(page, JsonUtils.toJson(contactBean));
            }
            // 园长也作为联系人条目显示
            if (contactBean.getDean() != null) {
                for (ContactBean.DeanBean deanBean : contactBean.getDean()) {
                    // TeacherBean is an inner class, so each row is created through this reply
                    // object. For example, one dean and three teachers give four rows, with the
                    // dean first.
                    ContactBean.TeacherBean teacherBean = contactBean.new TeacherBean();
                    teacherBean.setRid(deanBean.getRid());
                    teacherBean.setId(deanBean.getId());
                    teacherBean.setTeacheravatar(deanBean.getDeanavatar());
                    teacherBean.setNurseryname(deanBean.getNurseryname());
                    teacherBean.setTeacheremail(deanBean.getDeanemail());
                    teacherBean.setTeachername(deanBean.getDeanname());
                    teacherBean.setTeacherweixin(deanBean.getDeanweixin());
                    teacherBean.setTeachertel(deanBean.getDeantel());
                    teacherBean.setLastaction(deanBean.getLastaction());
                    teachers.add(teacherBean);
                }
            }
            teachers.addAll(contactBean.getTeacher());
            adapter.notifyDataSetChanged();
        }
        // The adapter is attached once, on the first reply of any kind; later replies reach it
        // through notifyDataSetChanged.
        if (rv_dynamic.getAdapter() == null) {
            rv_dynamic.setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh() {
        // Without a network nothing is cleared or requested, so rows already shown, such as cached
        // ones, stay.
        if (SystemUtils.isNetworkAvailable()) {
            // Clearing first keeps the reply from being appended to the old rows.
            teachers.clear();
            adapter.notifyDataSetChanged();
            requestContacts();
        }
    }
}
