/*
 * Lets the user choose which classes see a post, whether it is for staff only, and whether to sync
 * it to the website, then returns the choice to PublishActivity. Classes are fetched into
 * classList, which backs ClassSelectAdapter, and once they arrive the range passed in the
 * launching intent restores earlier checks. Check changes in the list arrive as SelectChangeEvent
 * through EventBus, registered in onCreate and unregistered in onDestroy, and keep rb_all in step.
 * The confirm button builds a comma-joined id string, the classAll flag and a display text, and
 * returns them with result code 1.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.ClassSelectAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DynamicClassBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.SelectChangeEvent;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.widget.FullyGridLayoutManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择发布范围
 */
public class SelectClassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_all)
    CheckBox rb_all;
    @BindView(R.id.rb_teacher_only)
    CheckBox rb_teacher_only;

    @BindView(R.id.rv_class_list)
    SuperRecyclerView rv_class_list;

    @BindView(R.id.ll_sync_website)
    LinearLayout mLlSyncWebsite;
    @BindView(R.id.cb_sync_website)
    CheckBox mCbSyncWebsite;
    /**
     * 0/1 from the sync checkbox, returned as "isWebsite".
     */
    private int syncWebsite = 0;

    private Context context;
    private ClassSelectAdapter classAdapter;
    /**
     * The same list object is given to the adapter, so changes to it show only after
     * notifyDataSetChanged.
     */
    private List<DynamicClassBean.ClassBean> classList = new ArrayList<DynamicClassBean.ClassBean>();
    private FullyGridLayoutManager layoutManager;
    private DynamicApi dynamicApi;

    /**
     * Filled on confirm with the checked classes; its first entry names the range text when
     * classAll is 0.
     */
    private List<DynamicClassBean.ClassBean> selectedClasses = new ArrayList<>();
    private int classAll = 1;//1：全园全体  0所选班级
    private int isAll = 1;//1：全部教职工、家长  0：仅教职工
    private String selectedIds;
    private String rangeText;//回显给发布页面的选择范围
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        // Must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        dynamicApi = new DynamicApi();
        context = this;
        activity = this;
        // initViews builds the adapter that the loadClasses callback notifies.
        initViews();
        loadClasses();
        initListeners();
    }

    private void initViews() {
        setTitleRes(R.string.title_select_range);
        setBackText("");
        classAdapter = new ClassSelectAdapter(context, classList);
        // Two columns per row.
        layoutManager = new FullyGridLayoutManager(context, 2);
        rv_class_list.setLayoutManager(layoutManager);
        rv_class_list.setAdapter(classAdapter);
    }

    private void initListeners() {
        setRightText(R.string.com_btn_ok, new View.OnClickListener() {
            // 选择完班级 返回照片Activity
            @Override
            public void onClick(View v) {
                // Both are reset on every press. classAll starts at 1 and drops to 0 at the first
                // unchecked class. Example: checked ids 3 and 7 with one unchecked class give
                // "3,7," and classAll 0.
                selectedIds = "";
                classAll = 1;
                for (DynamicClassBean.ClassBean classBean : classList) {
                    if (classBean.isChecked()) {
                        selectedIds = selectedIds + classBean.getId() + ",";
                        selectedClasses.add(classBean);
                    }else {
                        classAll=0;
                    }
                }
                // With nothing checked a toast is shown and the screen stays open.
                if (!selectedIds.equals("")) {
                    // Removes the trailing comma: "3,7," becomes "3,7".
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                    returnResult();
                } else {
                    UerbLeaderApplication.showToast("至少选择一个班级!");
                }
            }
        });
        mCbSyncWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncWebsite = mCbSyncWebsite.isChecked() ? 1 : 0;
                LogUtils.logInfo("是否同步官网:"+syncWebsite);
            }
        });

        // Both checkboxes are handled in onClick.
        rb_all.setOnClickListener(this);
        rb_teacher_only.setOnClickListener(this);
    }

    /**
     * 返回结果给发布界面
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("isAll", isAll);//0:仅教职工  1:全部教职工家长
        intent.putExtra("classAll", classAll);//0:选择班级  1:全园全体
        intent.putExtra("currentClassId",selectedIds);
        rangeText="";
        // classAll 0 gives the first selected class name followed by "等班级"; 1 gives "全园全体"; isAll
        // 0 then appends "(仅教工)".
        switch (classAll) {
            case 0:
                rangeText = rangeText + selectedClasses.get(0).getClassname() + "等班级";
                break;
            case 1:
                rangeText = rangeText + "全园全体";
                break;

        }
        switch (isAll) {
            case 0:
                rangeText = rangeText + "(仅教工)";
                break;

        }
        intent.putExtra("rangeContent",rangeText);
        intent.putExtra("isWebsite",syncWebsite);
        // PublishActivity matches this result by request code and non-null data, not by this code.
        setResult(1, intent);
        finish();
    }

    private void loadClasses() {
        // Sends the stored id and nursery id as text (0 when absent) and the stored password.
        dynamicApi.getDynamicBanjiList(SharedPrefs.prefs.getInt("deanid", 0) + "", SharedPrefs.prefs.getString("deanpwd", ""),
                SharedPrefs.prefs.getInt("nurseryid", 0) + "", new GenericsCallback<DynamicClassBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure a toast is shown and the list stays empty.
                        showToast(R.string.network_error);
                        LogUtils.logError(e, "请求班级数据出错");
                    }

                    @Override
                    public void onResponse(DynamicClassBean response, int id) {
                        //handle result
                        onClassesLoaded(response);
                    }
                });
    }

    private void onClassesLoaded(DynamicClassBean response) {
        // A null response leaves the list and checks unchanged.
        if (response != null) {
            classList.addAll(response.getData());
            // Extras exist because PublishActivity always puts labelId. Missing values default to
            // 1, and a null currentClassId means no earlier range, so nothing is pre-checked.
            isAll=getIntent().getExtras().getInt("isAll",1);
            classAll = getIntent().getExtras().getInt("classAll",1);
            selectedIds = getIntent().getExtras().getString("currentClassId");
            LogUtils.logInfo("isall:"+isAll+"    classall: " +classAll+ " currentclassid: "+ selectedIds);
            if (selectedIds!=null){

                if (isAll==0){
                    rb_teacher_only.setChecked(true);
                }
                // classAll 1 checks every class; otherwise only classes whose id, compared as
                // text, appears in the split list. Ids not in the list are ignored.
                if (classAll==1) {
                    selectAll(true);
                }else {
                    String[] clazzs = selectedIds.split(",");
                    for (String clazzId : clazzs) {
                        for (DynamicClassBean.ClassBean classBean : classList) {
                            if (clazzId.equals(classBean.getId() + "")) {
                                classBean.setChecked(true);
                            }
                        }
                    }
                }
            }
            classAdapter.notifyDataSetChanged();
        }
    }

    //全选
    private void selectAll(boolean isCheck) {
        for (DynamicClassBean.ClassBean classBean : classList) {
            classBean.setChecked(isCheck);
        }
        classAdapter.notifyDataSetChanged();
    }

    //item的全部选中和全不选中回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectChangeEvent event) {
        // rb_all ends checked only if every class is checked. An empty list leaves it checked,
        // since allChecked stays true.
        boolean allChecked = true;
        for (DynamicClassBean.ClassBean classBean : classList) {
            // Once one unchecked class sets allChecked to false, the && keeps it false for the
            // rest of the loop.
            if (allChecked && classBean.isChecked())
                allChecked = true;
            else allChecked = false;
        }
        if (!allChecked) {
            rb_all.setChecked(false);
        } else {
            rb_all.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_all://全园
                // CompoundButton toggles before the click listener runs, so isChecked already
                // gives the new state.
                if (rb_all.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                break;
            case R.id.rb_teacher_only://全部是教师
                // A checked staff-only box sets isAll to 0, and an unchecked one sets it to 1.
                if (rb_teacher_only.isChecked()) {
                    isAll = 0;
                } else {
                    isAll = 1;
                }
                break;
        }
    }
}
