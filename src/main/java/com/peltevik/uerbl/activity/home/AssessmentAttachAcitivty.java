/*
 * Lists the attachments of one teacher's task and opens each one either in the app's WebActivity
 * or through the system. onCreate reads three integer ids from the launch intent, builds the list
 * and its click handler, then calls onRefresh. onRefresh clears attachList and requests the
 * attachments again. The adapter is given attachList when it is built, and each response is
 * appended to that list before notifyDataSetChanged.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.AssessAttachAdapter;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.AssessAttachBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * *  @Description:    查看任务附件
 */

public class AssessmentAttachAcitivty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_assess_attach) SuperRecyclerView rv_assessment;
    private Context context;

    private LinearLayoutManager layoutManager;
    private AssessAttachAdapter adapter;
    private List<AssessAttachBean.AttachBean> attachList = new ArrayList<>();
    private AssessmentApi api;
    /**
     * Ids from the "tId", "taskid" and "zbId" extras, each 0 when absent, and sent as strings in
     * the attachments request.
     */
    private int tId, taskId, zbId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_attach);

        taskId = getIntent().getIntExtra("taskid", 0);
        zbId = getIntent().getIntExtra("zbId", 0);
        tId = getIntent().getIntExtra("tId", 0);
        context = this;
        api = new AssessmentApi();
        ButterKnife.bind(this);

        setupList();
        setupItemClicks();
        onRefresh();
    }

    private void setupList() {

        setTitleText("附件列表");
        setBackText("");
        layoutManager = new LinearLayoutManager(context);
        rv_assessment.setLayoutManager(layoutManager);
        adapter = new AssessAttachAdapter(context, attachList);
        rv_assessment.setAdapter(adapter);
    }

    private void setupItemClicks() {
        adapter.setOnAttachItemClickListener(new AssessAttachAdapter.OnAttachItemClickListener() {
            @Override
            public void onAttachItemClick(int position, AssessAttachBean.AttachBean attachBean) {
                // Picks the viewer by substring, not by suffix, and case-sensitively: "a.jpg"
                // opens in WebActivity, while "a.PNG" or a PDF goes to an ACTION_VIEW intent.
                if (attachBean.getFj_url().contains(".png")
                    || attachBean.getFj_url().contains(".jpg")
                    || attachBean.getFj_url().contains(".jpeg")
                    ) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", attachBean.getFj_url());
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse(attachBean.getFj_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends to attachList rather than replacing it, so it relies on onRefresh clearing the list
     * first; a network error only shows a toast.
     */
    private void  loadAttachments() {
        api.getTeacherAttachments(SharedPrefs.prefs.getInt("deanid", 0) + "",
            SharedPrefs.prefs.getString("deanpwd", ""),
            SharedPrefs.prefs.getInt("nurseryid", 0) + "",
            zbId+"",
            taskId+"",
            tId + "",
            new GenericsCallback<AssessAttachBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    UerbLeaderApplication.showToast(R.string.network_error);
                }

                @Override
                public void onResponse(AssessAttachBean response, int id) {
                    if (response != null && response.getData() != null) {
                        attachList.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
    }

    @Override
    public void onRefresh() {
        // Clearing before the request stops a refresh from adding the server's rows a second time.
        attachList.clear();
        loadAttachments();
    }
}
