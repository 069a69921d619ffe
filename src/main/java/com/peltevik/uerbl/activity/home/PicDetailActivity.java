/*
 * Shows the pictures of one growth record in a grid and lets the user select some of them and
 * delete them. onCreate reads the record and flags from the intent before the layout is set,
 * because initView builds the adapter from the record's picture list. Tapping a picture opens
 * ChildPhotoDetail. The edit button toggles selection mode, and the delete button joins the
 * selected ids into selectedIds, which deletePics then sends to the server.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.PicChooseAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.widget.NoScrollGridView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PicDetailActivity extends BaseActivity {

    private DynamicListBean.DynamicBean dynamicBean;

    private NoScrollGridView gridView;
    private PicChooseAdapter adapter;
    private TextView titleView;

    private Button deleteButton;
    private LinearLayout bottomOption;

    private DynamicApi dynamicApi;
    private String selectedIds, childId;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childId = getIntent().getStringExtra("childid");
        isClass = getIntent().getBooleanExtra("isClass", false);
        dynamicApi = new DynamicApi();
        context = this;
        editMode = false;
        // The record arrives as a Serializable extra under "growth"; initView reads its picture
        // list right away, so this has to happen before initView.
        dynamicBean = (DynamicListBean.DynamicBean) getIntent().getSerializableExtra("growth");
        setContentView(R.layout.growth_pic_detail);
        initView();
        initListeners();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.pic_detail);

        editView = (TextView) findViewById(R.id.tv_right);
        editView.setText(R.string.edit);

        gridView = (NoScrollGridView) findViewById(R.id.gv_pic);
        adapter = new PicChooseAdapter(context, dynamicBean.getPic_list(), false);
        gridView.setAdapter(adapter);

        deleteButton = (Button) findViewById(R.id.btn_delete);
        bottomOption = (LinearLayout) findViewById(R.id.ll_bottom_option);
    }

    private void initListeners() {
        setBackText("");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int gvPostion, long id) {
                Intent intent = new Intent(context, ChildPhotoDetail.class);
                // ChildPhotoDetail takes its list from a static field rather than from the intent,
                // so the field must be set before startActivity; only the tapped position travels
                // as an extra.
                ChildPhotoDetail.photoList = dynamicBean.getPic_list();
                intent.putExtra("position", gvPostion);
                context.startActivity(intent);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                selectedIds = "";
                // Each selected picture's id is followed by a comma, so ids 3 and 7 give "3,7,".
                // The trailing comma is then cut below, leaving "3,7".
                for (int i = 0; i < adapter.getSelectedPics().size(); i++) {
                    selectedIds += adapter.getSelectedPics().get(i).getId() + ",";
                }
                if (selectedIds.length() > 0) {
                    selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                }
                // With nothing selected the string stays empty and no request is sent.
                if (TextUtils.isEmpty(selectedIds)) {
                    showToast("请选择要删除的照片!");
                } else {
                    deletePics();
                }
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The adapter's selection mode, the button label and the bottom bar holding the
                // delete button all follow editMode. notifyDataSetChanged redraws the cells in the
                // new mode.
                editMode = !editMode;
                adapter.setSelectMode(editMode);
                if (editMode) {
                    editView.setText(R.string.cancel);
                    bottomOption.setVisibility(View.VISIBLE);
                } else {
                    editView.setText(R.string.edit);
                    bottomOption.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void deletePics() {
                // selectedIds must already hold the joined ids built by the delete button; the
                // record id and the stored credentials identify what gets deleted.
                dynamicApi.deleteDynamicPic(
                        "" + SharedPrefs.prefs.getInt("deanid", 0),
                        SharedPrefs.prefs.getString("deanpwd", ""),
                        dynamicBean.getId() + "",
                        selectedIds, new StringCallback() {
                            @Override public void onError(Call call, Exception e, int id) {
                                UerbLeaderApplication.showToast(R.string.network_error);
                            }

                            @Override public void onResponse(String response, int id) {
                                if (response != null) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(response);
                                        UerbLeaderApplication.showToast(jsonObj.optString("info"));
                                        // The server's info message is shown for any answer that
                                        // parses. Only a "success" status also sends message 0 to
                                        // the main tab's handler and closes this screen.
                                        if (jsonObj.optString("status").equals("success")) {
                                            UerbLeaderApplication.showToast(jsonObj.getString("info"));
                                            MainTabActivity.instance.handler.sendEmptyMessage(0);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    private boolean isClass, editMode;

    private ArrayList<String> pics = new ArrayList<>();
    private TextView editView;

}
