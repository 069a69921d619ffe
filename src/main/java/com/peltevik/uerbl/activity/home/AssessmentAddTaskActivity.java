/*
 * Shows one assessment task screen in one of three modes chosen by the integer "taskType" extra: 1
 * creates a task, 2 edits an existing one and offers delete, and 3 shows it read-only. Setup reads
 * the dean and nursery credentials from SharedPrefs once. In modes 2 and 3 it then fetches the
 * task detail, and in every mode it fetches the category list. The fetched category names and
 * category bean back the picker dialog, whose choice sets categoryId; the detail response can also
 * set categoryId. Submitting validates the fields, encodes the picked image if there is one, and
 * saves through AssessmentApi, closing the screen on a "success" status; deleting works the same
 * way after a confirmation dialog.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.bean.AssessTaskCategoryBean;
import com.peltevik.uerbl.bean.AssessTaskDetailBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.service.UploadDynamicService;
import com.google.gson.Gson;
import com.peltevik.uerbl.util.LogUtils;
import com.squareup.picasso.Picasso;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * *  @Description:    添加/编辑/查看考核任务
 */

public class AssessmentAddTaskActivity extends BaseAutoLayoutActivity {

    /**
     * Kept so initTaskMode can read the "taskId" extra after onCreate.
     */
    private Intent launchIntent;
    /**
     * Screen mode from the "taskType" extra, 0 when missing; values outside 1 to 3 leave the title
     * and right-button text as the layout sets them and leave taskId null.
     */
    private int taskType;
    private AssessmentApi api;
    private LoadingDialog loadingDialog;
    /**
     * Credentials read in initTaskMode and passed as the first three arguments of every
     * AssessmentApi call here; the ids are ints turned into strings, so a missing id becomes "0".
     */
    private String deanId;
    private String deanPwd;
    private String nurseryId;
    /**
     * Null in add mode, and the save call receives it that way; set from the "taskId" extra in
     * edit and view modes.
     */
    private String taskId = null;
    /**
     * Chosen category id; set either by the detail response or by the picker dialog, and checked
     * in submitTask.
     */
    private String categoryId = null;
    /**
     * Absolute path of the picked image; while it is null, submitTask sends no picture data.
     */
    private String picPath;
    /**
     * Category names in the same order as categoryBean's data list, so a dialog index points to
     * the same entry in both; stays null until a non-empty category list arrives.
     */
    private String[] categoryNames;
    private AssessTaskCategoryBean categoryBean;
    @BindView(R.id.tv_back) TextView mTvBack;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_right) TextView mTvRight;
    @BindView(R.id.et_task_name) EditText mEtTaskName;
    @BindView(R.id.et_task_content) EditText mEtTaskContent;
    @BindView(R.id.btn_choose_category) Button mBtnChooseCategory;
    @BindView(R.id.iv_preview) ImageView mIvPreview;
    @BindView(R.id.iv_add) ImageView mIvAdd;
    @BindView(R.id.btn_assessment_delete) LinearLayout mBtnAssessmentDelete;

    /**
     * ButterKnife.bind must run before initTaskMode, which writes to the bound views; context and
     * launchIntent are set first because initTaskMode and the network callbacks use them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_add_task);
        ButterKnife.bind(this);
        context = this;
        launchIntent = getIntent();
        taskType = launchIntent.getIntExtra("taskType", 0);
        api = new AssessmentApi();
        initTaskMode();
    }

    /**
     * The credentials must be loaded before loadTaskDetail and loadCategories, which send them.
     */
    private void initTaskMode() {
        setBackText("");
        deanId = SharedPrefs.prefs.getInt("deanid", 0) + "";
        deanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        nurseryId = SharedPrefs.prefs.getInt("nurseryid", 0) + "";
        switch (taskType) {
            case 1:
                mTvTitle.setText(R.string.assessment_add_task);
                mTvRight.setText(R.string.commit);
                break;
            case 2:
                mTvTitle.setText(R.string.assessment_edit_task);
                mBtnAssessmentDelete.setVisibility(View.VISIBLE);
                taskId = launchIntent.getStringExtra("taskId");
                mTvRight.setText(R.string.commit);

                loadTaskDetail();

                break;
            // Read-only mode: clearing the key listeners stops typing in both fields, and hiding
            // the category button and the add icon removes the other ways to change the task.
            case 3:
                mTvTitle.setText(R.string.assessment_check_task);
                mTvRight.setText("");
                mBtnChooseCategory.setVisibility(View.INVISIBLE);
                mEtTaskContent.setKeyListener(null);
                mEtTaskName.setKeyListener(null);
                taskId = launchIntent.getStringExtra("taskId");
                mIvAdd.setVisibility(View.INVISIBLE);

                loadTaskDetail();

                break;
        }

        // Runs in every mode, including view mode where the picker is hidden; it is independent of
        // loadTaskDetail, and the two responses may arrive in either order.
        loadCategories();
    }

    @OnClick({
        R.id.iv_add, R.id.btn_choose_category, R.id.btn_assessment_delete, R.id.tv_right
    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(true);
                selector.count(1);
                selector.single();
                // Request code 4 is the one onActivityResult matches; count 1 plus single mode
                // limits the picker to one image.
                selector.start((Activity) context, 4);
                break;
            case R.id.btn_choose_category:
                showCategoryDialog();
                break;
            case R.id.btn_assessment_delete:
                confirmDelete();
                break;
            case R.id.tv_right:
                // 提交
                submitTask();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result list of exactly one path shows and stores that file if it exists, while any
        // other size clears the preview and picPath; a cancelled picker leaves the previous choice
        // in place.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path.size() == 1) {
                File file = new File(path.get(0));
                if (file.isFile() & file.exists()) {
                    mIvPreview.setVisibility(View.VISIBLE);
                    picPath = file.getAbsolutePath();
                    LogUtils.logInfo("本地图片地址为：" + picPath);
                    Picasso.with(context).load(file).into(mIvPreview);
                }
            } else {
                mIvPreview.setVisibility(View.GONE);
                picPath = null;
            }
        }
    }

    /**
     * Fills the form from the server's copy of taskId; a null detail leaves the fields as they
     * are, and errors are only logged.
     */
    private void loadTaskDetail() {
        api.getMyworkDetail(deanId, deanPwd, nurseryId, taskId,
            new GenericsCallback<AssessTaskDetailBean>(new JsonGenericsSerializator()) {
                @Override public void onError(Call call, Exception e, int id) {
                    LogUtils.logError(e, "请求出错");
                }

                @Override public void onResponse(AssessTaskDetailBean response, int id) {
                    LogUtils.logInfo(new Gson().toJson(response));
                    AssessTaskDetailBean.TaskDetail detail = response.getData();

                    if (detail != null) {
                        mEtTaskName.setText(detail.getMywork_name());
                        mEtTaskContent.setText(detail.getContent());
                        mBtnChooseCategory.setText(detail.getClass_name());
                        categoryId = detail.getClass_id();
                        // An empty image path hides the preview; otherwise the relative path is
                        // appended to the server base and shown. picPath stays null here, so a
                        // resubmit without picking again sends no picture data.
                        if (detail.getMywork_path().equals("")) {
                            mIvPreview.setVisibility(View.GONE);
                        } else {
                            mIvPreview.setVisibility(View.VISIBLE);
                            Picasso.with(context)
                                .load("http://app.example" + detail.getMywork_path())
                                .into(mIvPreview);
                        }
                    }
                }
            });
    }

    /**
     * Keeps the whole response in categoryBean and builds categoryNames from its class names; an
     * empty list leaves categoryNames null, so the picker only shows a toast and submitTask skips
     * the category check.
     */
    private void loadCategories() {
        api.getMyworkClassList(deanId, deanPwd, nurseryId,
            new GenericsCallback<AssessTaskCategoryBean>(new JsonGenericsSerializator()) {
                @Override public void onError(Call call, Exception e, int id) {
                    LogUtils.logError(e, "请求出错");
                }

                @Override public void onResponse(AssessTaskCategoryBean response, int id) {
                    categoryBean = response;
                    if (response != null && response.getData().size() != 0) {
                        categoryNames = new String[response.getData().size()];
                        for (int i = 0; i < response.getData().size(); i++) {
                            categoryNames[i] = response.getData().get(i).getClass_name();
                        }
                    }
                }
            });
    }

    /**
     * Checks in order: a category must be picked when categories exist, then the name and content
     * must both be non-empty after trimming. If categories never loaded, categoryNames is null and
     * the save goes ahead with categoryId as it stands, possibly null.
     */
    private void submitTask() {
        String taskName = mEtTaskName.getText().toString().trim();
        String taskContent = mEtTaskContent.getText().toString().trim();

        if ((categoryNames != null) & (categoryId == null)) {
            UerbLeaderApplication.showToast(R.string.assessment_have_not_task_categoty);
        } else {
            if (TextUtils.isEmpty(taskName) | TextUtils.isEmpty(taskContent)) {
                UerbLeaderApplication.showToast(R.string.assessment_no_content_or_name);
            } else {
                // Kept in a field so the save callback can mark it as succeeded or failed.
                loadingDialog = new LoadingDialog(this).setLoadingText("请稍等...").setSuccessText("提交成功").setFailedText("网络错误");
                loadingDialog.show();

                String picData = null;

                // Picture data is the encoded file, the literal separator and the time in whole
                // seconds, so 1,234,567 ms gives a suffix of 1234; without a picked image, picData
                // stays null.
                if (picPath != null) {
                    picData = UploadDynamicService.encodeFile(picPath)
                        + "<=(@_@)=>"
                        + System.currentTimeMillis() / 1000;
                }

                // The same call serves both add and edit; only taskId differs, and it is null when
                // adding.
                api.saveMywork(deanId, deanPwd, nurseryId, categoryId, taskName, taskContent,
                    picData, taskId, new StringCallback() {
                        @Override public void onError(Call call, Exception e, int id) {
                            loadingDialog.loadFailed();
                            LogUtils.logError(e, "请求出错");
                        }

                        @Override public void onResponse(String response, int id) {
                            LogUtils.logInfo(response);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                String status = obj.optString("status");
                                // Only status "success" closes the screen. Other statuses leave
                                // the loading dialog as it is; a parse error fails it.
                                if (status.equals("success")) {
                                    loadingDialog.loadSuccess();
                                    AssessmentAddTaskActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.loadFailed();
                            }
                        }
                    });
            }
        }
    }

    /**
     * Needs loadCategories to have finished with a non-empty list; until then it only shows a
     * toast.
     */
    private void showCategoryDialog() {
        if (categoryNames != null) {

            new AlertDialog.Builder(context).setItems(categoryNames, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    mBtnChooseCategory.setText(categoryNames[which]);
                    // The index is looked up in categoryBean, which works because categoryNames
                    // was built from the same list in the same order.
                    categoryId = categoryBean.getData().get(which).getId();
                }
            }).create().show();
        } else {
            UerbLeaderApplication.showToast(R.string.assessment_no_task_categoty);
        }
    }

    /**
     * Asks for confirmation, then deletes taskId on the server. Only a "success" status shows the
     * server's info text and closes the screen; any other status does nothing, and network or
     * parse errors show a try-later toast.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(context).setTitle(R.string.assessment_btn_delete)
            .setMessage(R.string.if_sure_to_delete)
            .setCancelable(true)
            .setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {

                    api.deleteMywork(deanId, deanPwd, nurseryId, taskId,
                        new StringCallback() {
                            @Override public void onError(Call call, Exception e, int id) {
                                LogUtils.logError(e, "请求出错");
                                UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                            }

                            @Override public void onResponse(String response, int id) {
                                LogUtils.logInfo(new Gson().toJson(response));
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optString("status").equals("success")) {
                                        UerbLeaderApplication.showToast(jsonObject.optString("info"));
                                        AssessmentAddTaskActivity.this.finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                                }
                            }
                        });
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create()
            .show();
    }
}
