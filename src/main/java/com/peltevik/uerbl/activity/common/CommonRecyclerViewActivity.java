/*
 * Shows a list screen whose data source is picked by the int extra "request": 1 loads a teacher
 * list filtered by the "type" extra, and 2 loads an rckh list. Both requests send the id, password
 * and nursery extras. onCreate reads the extras, then setupRecyclerView registers one view binder
 * per item class, shows a progress view and calls loadData. Either callback swaps the progress
 * view for the list. For any other request value no call is made and the progress view stays up.
 */
package com.peltevik.uerbl.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.RckhBean;
import com.peltevik.uerbl.bean.TeacherBean;
import com.peltevik.uerbl.itemviewbinder.AssessRckhViewBinder;
import com.peltevik.uerbl.itemviewbinder.AssessTeacherViewBinder;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.Call;

public class CommonRecyclerViewActivity extends AutoLayoutActivity {
	@BindView(R.id.tv_back)
	TextView mTvBack;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.rv_common)
	SuperRecyclerView mRvCommon;

	private LinearLayoutManager layoutManager;
	private MultiTypeAdapter adapter;
	private int requestType;
	private AssessmentApi apiService;
	private String type,title,deanId,deanPwd,nurseryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_recycler_view);
		ButterKnife.bind(this);
		Intent intent=getIntent();
		// Falls back to -1 when the extra is absent, which matches neither branch in loadData.
		requestType=intent.getIntExtra("request", -1);
		// Only the teacher request takes a type, so the extra is read only for that case.
		if(requestType==1){
			type=intent.getStringExtra("type");
		}
		title=intent.getStringExtra("title");
		deanId=intent.getStringExtra("deanid");
		deanPwd=intent.getStringExtra("deanpwd");
		nurseryId=intent.getStringExtra("nurseryid");
		apiService=new AssessmentApi();

		// Must run after the extras are read, because it uses title and starts loadData, which
		// needs the credentials.
		setupRecyclerView();
	}


	private void setupRecyclerView() {
		mTvTitle.setText(title);
		adapter=new MultiTypeAdapter();
		layoutManager = new LinearLayoutManager(this);
		// Each binder is tied to one item class, so a list can mix Teacher and Rckh items and each
		// row picks its own binder.
		adapter.register(TeacherBean.Teacher.class,new AssessTeacherViewBinder(this));
		adapter.register(RckhBean.Rckh.class,new AssessRckhViewBinder(this));
		mRvCommon.setLayoutManager(layoutManager);
		mRvCommon.setAdapter(adapter);
		// Stays visible until a callback calls showRecycler.
		mRvCommon.showProgress();
		loadData();
	}

	private void loadData() {
		if(requestType==1){
			apiService.getTeacherList(deanId, deanPwd, nurseryId, type, new GenericsCallback<TeacherBean>(new JsonGenericsSerializator()) {
				@Override
				public void onResponse(TeacherBean response, int id) {
					showData(response);
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					// On failure the list is shown with whatever items it already had, and no
					// retry is made.
					mRvCommon.showRecycler();
				}
			});
		}else if(requestType==2){
			apiService.getRckhList(deanId, deanPwd, nurseryId,new GenericsCallback<RckhBean>(new JsonGenericsSerializator()) {
				@Override
				public void onResponse(RckhBean response, int id) {
					showData(response);
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					mRvCommon.showRecycler();
				}
			});
		}
	}
	
	/**
	 * Any response that is not a TeacherBean is cast to RckhBean, so only those two types may be
	 * passed. The raw List lets either bean's data feed the same Items.
	 */
	private <T> void showData(T response) {
		List listData ;
		if(response instanceof TeacherBean){
			TeacherBean bean= (TeacherBean) response;
			listData=bean.getData();
		}else {
			RckhBean bean= (RckhBean) response;
			listData=bean.getData();
		}
		// showRecycler() is called before the null check, so it also runs when the list is null.
		mRvCommon.showRecycler();
		if(listData!=null){
			Items items=new Items();
			items.addAll(listData);
			// Replaces the whole item list rather than appending to it, and notifyDataSetChanged
			// redraws every row.
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}


	@OnClick(R.id.tv_back)
	public void onClick() {
		finish();
		
	}
}
