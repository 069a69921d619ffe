/*
 * Shows one leave request and lets the user act on it, in one of two modes chosen by the "type"
 * extra. onCreate reads the "id" and "type" extras and binds the views. bindActions then wires the
 * two buttons to the matching ServiceApi actions, and loadDetail fetches the matching detail bean.
 * The bean goes to showDetail or showCheckDetail, which fill the views and decide which buttons
 * are visible. Every path that ends a successful action or leaves by back sets RESULT_OK before
 * finishing, so a caller that used startActivityForResult is told to refresh.
 */
package com.peltevik.uerbl.func.home.leave;

import com.peltevik.uerbl.util.LogUtils;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.LeaveCheckDetailBean;
import com.peltevik.uerbl.bean.LeaveDetailBean;
import com.peltevik.uerbl.bean.ResultBean;
import com.peltevik.uerbl.util.DateUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 请假详情页面
 * <p>
 * id
 * 请假id
 * type
 * 请假类型：99：普通请假，98：审批请假
 */

public class LeaveDetialActivity extends BaseActivity {

    @BindView(R.id.tv_leave_detail_type)
    TextView mTvLeaveDetailType;
    @BindView(R.id.tv_leave_detail_start_time)
    TextView mTvLeaveDetailStartTime;
    @BindView(R.id.tv_leave_detail_end_time)
    TextView mTvLeaveDetailEndTime;
    @BindView(R.id.tv_leave_detail_content)
    TextView mTvLeaveDetailContent;
    @BindView(R.id.btn_leave_done)
    Button mBtnLeaveDone;
    @BindView(R.id.btn_leave_cancle)
    Button mBtnLeaveCancle;
    @BindView(R.id.tv_leave_title)
    TextView mTvLeaveTitle;
    @BindView(R.id.tv_leave_type)
    TextView mTvLeaveType;
    @BindView(R.id.tv_leave_status)
    TextView mTvLeaveStatus;
    @BindView(R.id.tv_leave_done_status)
    TextView mTvLeaveDoneStatus;
    private String leaveId;
    /**
     * Holds -1 when the "type" extra is missing; -1 matches neither 99 nor 98, so no button is
     * wired and no detail is requested.
     */
    private int leaveType;
    private ServiceApi leaveService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detial);
        // Binding must come before initView, bindActions and the load, because the @BindView
        // fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        leaveId = getIntent().getStringExtra("id");
        leaveType = getIntent().getIntExtra("type", -1);
        leaveService = new ServiceApi();
        initView();
        bindActions();
        loadDetail();
    }

    private void initView() {
        setTitleText("请假详情");
        setBackText("");
    }

    /**
     * 绑定操作按钮的事件
     * 99类型下为销假和撤销请假
     * 98类型下为通过和拒绝
     */
    private void bindActions() {
        // One callback instance is shared by both buttons in either mode, so every action ends the
        // same way: toast the server's info text, and on "success" close with RESULT_OK.
        Callback callback = new GenericsCallback<ResultBean>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(ResultBean response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                LogUtils.logError(e, "请求错误");
            }

            public void handleResponse(ResultBean response, int id) {
                // Only the exact status string "success" counts as done; any other status keeps
                // the screen open after showing the info text.
                if (response.getStatus().equals("success")) {
                    UerbLeaderApplication.showToast(response.getInfo());
                    // The result must be set before finish(), because the result is handed to the
                    // caller when the activity finishes.
                    LeaveDetialActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    UerbLeaderApplication.showToast(response.getInfo());
                }
            }
        };
        // In mode 99 the button texts come from the layout; the done button calls updateSickStatus
        // and the cancel button calls revokeLeave.
        if (leaveType == 99) {

            mBtnLeaveDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveService.updateSickStatus(leaveId, callback);
                }
            });

            mBtnLeaveCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveService.revokeLeave(leaveId, callback);
                }
            });


        } else if (leaveType == 98) {

            // Mode 98 reuses the same two buttons, relabelled as reject and approve, and both call
            // updateApproveStatus with false or true.
            mBtnLeaveCancle.setText("拒绝");
            mBtnLeaveDone.setText("通过");

            mBtnLeaveCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveService.updateApproveStatus(leaveId, false, callback);
                }
            });

            mBtnLeaveDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveService.updateApproveStatus(leaveId, true, callback);
                }
            });
        }

    }

    /**
     * Mode 99 fetches with getLeaveDetail into LeaveDetailBean, and mode 98 fetches with
     * getApproveDetail into LeaveCheckDetailBean; each bean has its own show method.
     */
    private void loadDetail() {
        if (leaveType == 99) {
            leaveService.getLeaveDetail(leaveId, new GenericsCallback<LeaveDetailBean>(new JsonGenericsSerializator()) {
                @Override
                public void onResponse(LeaveDetailBean response, int id) {
                    handleResponse(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                    e.printStackTrace();
                }

                public void handleResponse(LeaveDetailBean response, int id) {
                    // A null parsed bean closes the screen and shows the retry toast instead of
                    // rendering empty views.
                    if (response != null) {
                        showDetail(response);
                    } else {
                        LeaveDetialActivity.this.finish();
                        UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                    }
                }
            });
        } else if (leaveType == 98) {
            leaveService.getApproveDetail(leaveId, new GenericsCallback<LeaveCheckDetailBean>(new JsonGenericsSerializator()) {
                @Override
                public void onResponse(LeaveCheckDetailBean response, int id) {
                    handleResponse(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                    e.printStackTrace();
                }

                public void handleResponse(LeaveCheckDetailBean response, int id) {
                    if (response != null) {
                        showCheckDetail(response);
                    } else {
                        LeaveDetialActivity.this.finish();
                        UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                    }
                }
            });
        }

    }

    /**
     * Fills the views for mode 98 and shows both action buttons while the request is still
     * awaiting a decision.
     */
    private void showCheckDetail(LeaveCheckDetailBean leaveCheckDetail) {
        mTvLeaveType.setText(leaveCheckDetail.getType_name());
        // Assumes the label's background is a GradientDrawable. Color.parseColor throws
        // IllegalArgumentException if the type_bgcolor string is not a colour it can parse.
        GradientDrawable bgDrawable = (GradientDrawable) mTvLeaveType.getBackground();
        bgDrawable.setColor(Color.parseColor(leaveCheckDetail.getType_bgcolor()));
        mTvLeaveTitle.setText(leaveCheckDetail.getApplicant_name() + "的" + leaveCheckDetail.getType_name() + "申请");
        // Only the string "1" reads as 已销假; every other value, including "0", shows 未销假.
        mTvLeaveDoneStatus.setText(leaveCheckDetail.getSick_status().equals("1") ? "已销假" : "未销假");
        //申请状态
        switch (leaveCheckDetail.getApply_status()) {
            // Here status "1" shows the nocheck string in the waitcheck colour, while showDetail
            // uses the waitcheck string. Values outside "1" to "4" leave the status view
            // unchanged.
            case "1":
                mTvLeaveStatus.setText(R.string.leave_text_status_nocheck);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_waitcheck));
                break;
            case "2":
                mTvLeaveStatus.setText(R.string.leave_text_status_pass);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_pass));
                break;
            case "3":
                mTvLeaveStatus.setText(R.string.leave_text_status_nopass);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_nopass));
                break;
            case "4":
                mTvLeaveStatus.setText(R.string.leave_text_status_gone);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_gone));
                break;
        }
        setStyledText("请假类型: " + leaveCheckDetail.getType_name(), mTvLeaveDetailType);
        // Times arrive as second counts in strings and are multiplied by 1000 for formatMillis;
        // for example, "60" becomes 60000 ms. A non-numeric string throws NumberFormatException.
        setStyledText("开始时间: " + DateUtils.formatMillis(Long.valueOf(leaveCheckDetail.getStart_time()) * 1000, "yyyy-MM-dd HH:mm"), mTvLeaveDetailStartTime);
        setStyledText("结束时间: " + DateUtils.formatMillis(Long.valueOf(leaveCheckDetail.getEnd_time()) * 1000, "yyyy-MM-dd HH:mm"), mTvLeaveDetailEndTime);
        setStyledText("请假事由: " + leaveCheckDetail.getLeave_content(), mTvLeaveDetailContent);
        //操作状态
        if (leaveCheckDetail.getApply_status().equals("1")) {
            mBtnLeaveCancle.setVisibility(View.VISIBLE);
            mBtnLeaveDone.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示请假详情
     */
    private void showDetail(LeaveDetailBean leaveDetail) {
        mTvLeaveType.setText(leaveDetail.getType_name());
        GradientDrawable bgDrawable = (GradientDrawable) mTvLeaveType.getBackground();
        bgDrawable.setColor(Color.parseColor(leaveDetail.getType_bgcolor()));
        // The title uses the dean's name, where the mode 98 title uses the applicant's name.
        mTvLeaveTitle.setText(leaveDetail.getDean_name() + "的" + leaveDetail.getType_name() + "申请");
        mTvLeaveDoneStatus.setText(leaveDetail.getSick_status().equals("1") ? "已销假" : "未销假");
        //申请状态
        switch (leaveDetail.getApply_status()) {
            case "1":
                mTvLeaveStatus.setText(R.string.leave_text_status_waitcheck);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_waitcheck));
                break;
            case "2":
                mTvLeaveStatus.setText(R.string.leave_text_status_pass);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_pass));
                break;
            case "3":
                mTvLeaveStatus.setText(R.string.leave_text_status_nopass);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_nopass));
                break;
            case "4":
                mTvLeaveStatus.setText(R.string.leave_text_status_gone);
                mTvLeaveStatus.setTextColor(getResources().getColor(R.color.leave_text_status_gone));
                break;
        }
        setStyledText("请假类型: " + leaveDetail.getType_name(), mTvLeaveDetailType);
        setStyledText("开始时间: " + DateUtils.formatMillis(Long.valueOf(leaveDetail.getStart_time()) * 1000, "yyyy-MM-dd HH:mm"), mTvLeaveDetailStartTime);
        setStyledText("结束时间: " + DateUtils.formatMillis(Long.valueOf(leaveDetail.getEnd_time()) * 1000, "yyyy-MM-dd HH:mm"), mTvLeaveDetailEndTime);
        setStyledText("请假事由: " + leaveDetail.getLeave_content(), mTvLeaveDetailContent);
        //操作显示状态
        if (leaveDetail.getApply_status().equals("2") && leaveDetail.getSick_status().equals("0")) {
            mBtnLeaveDone.setVisibility(View.VISIBLE);
        } else {
            mBtnLeaveDone.setVisibility(View.GONE);
        }

        // Revoking is offered only while the request is still waiting ("1").
        if (leaveDetail.getApply_status().equals("1")) {
            mBtnLeaveCancle.setVisibility(View.VISIBLE);
        } else {
            mBtnLeaveCancle.setVisibility(View.GONE);
        }
    }


    /**
     * Colours the first five characters, which is the four-character label plus its colon. For
     * example, in "开始时间: 12:00" only "开始时间:" is tinted, while the space and the value keep the
     * default colour. Content shorter than five characters would make setSpan throw.
     */
    private void setStyledText(String content, TextView tv) {
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#667274"));
        spannableString.setSpan(colorSpan, 0, 5, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed(), because the default back handling
        // finishes the activity, and the caller only gets a result set before that.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

}
