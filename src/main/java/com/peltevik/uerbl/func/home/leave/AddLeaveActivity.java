/*
 * Collects and submits one leave request. The leave types are loaded from the server into a
 * picker, two DateTimePicker dialogs set the start and end, and the reason is typed into a text
 * box. The choices are kept as strings in typeId, startTime and endTime, and the button handler
 * checks them before posting them with ServiceApi.addLeave. onCreate must run initViews before
 * loadLeaveTypes, because api is only created in initViews. On a "success" status the screen sets
 * RESULT_OK and finishes, so the screen that opened it can react.
 */
package com.peltevik.uerbl.func.home.leave;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.LeaveTypeListBean;
import com.peltevik.uerbl.bean.ResultBean;
import com.peltevik.uerbl.util.DateUtils;
import com.peltevik.uerbl.widget.DateTimePicker;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AddLeaveActivity extends BaseActivity {


    @BindView(R.id.tv_leave_tpye)
    TextView mTvLeaveTpye;
    @BindView(R.id.tv_leave_start_time)
    TextView mTvLeaveStartTime;
    @BindView(R.id.tv_leave_end_time)
    TextView mTvLeaveEndTime;
    @BindView(R.id.et_leave_content)
    EditText mEtLeaveContent;
    @BindView(R.id.btn_post_leave)
    Button mBtnPostLeave;
    @BindView(R.id.ll_btn_leave_choose_type)
    LinearLayout mLlBtnLeaveChooseType;
    @BindView(R.id.ll_btn_leave_choose_start_time)
    LinearLayout mLlBtnLeaveChooseStartTime;
    @BindView(R.id.ll_btn_leave_choose_end_time)
    LinearLayout mLlBtnLeaveChooseEndTime;

    /**
     * Created in initViews. It is used by loadLeaveTypes and by the submit branch of
     * onViewClicked.
     */
    private ServiceApi api;

    private OptionsPickerView typePicker;
    /**
     * Server leave types. Picker row i maps to leaveTypes.get(i), because leaveTypeNames is built
     * from this list in the same order.
     */
    private List<LeaveTypeListBean.LeaveType> leaveTypes = new ArrayList<>();
    /**
     * Display names given to typePicker. This exact list object is filled in place by
     * loadLeaveTypes, so it must be cleared and refilled, never reassigned.
     */
    private List<String> leaveTypeNames = new ArrayList<>();

    private DateTimePicker startTimePicker;
    private DateTimePicker endTimePicker;

    /**
     * Each of these stays null until the user makes that choice. The null checks in the submit
     * branch depend on that.
     */
    private String typeId=null;
    private String startTime=null;
    private String endTime=null;
    private String content=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leave);
        ButterKnife.bind(this);
        initViews();
        loadLeaveTypes();

    }

    /**
     * Replaces both leave type lists with the server's list. A null response leaves the previous
     * contents, which start empty.
     */
    private void loadLeaveTypes() {
        api.getLeaveTypes(new GenericsCallback<LeaveTypeListBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LeaveTypeListBean response, int id) {
                if (response != null) {
                    leaveTypes.clear();
                    leaveTypeNames.clear();
                    leaveTypes.addAll(response.getData());
                    // Adds names in the same order as leaveTypes, so picker index and list index
                    // match.
                    for (LeaveTypeListBean.LeaveType type :
                            leaveTypes) {
                        leaveTypeNames.add(type.getName());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                e.printStackTrace();
            }
        });
    }

    private void initViews() {
        setTitleText("请假");
        setBackText("");

        api=new ServiceApi();

        // Both pickers open at the moment the screen was built.
        final Calendar currentCa=Calendar.getInstance();
        currentCa.setTime(new Date());

        startTimePicker=new DateTimePicker(this,currentCa);
        startTimePicker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                // Only year, month, day, hour and minute are set. SECOND and MILLISECOND keep the
                // values from when the callback ran. monthOfYear is zero-based, the same as
                // Calendar.MONTH.
                Calendar startCa=Calendar.getInstance();
                startCa.set(Calendar.YEAR,year);
                startCa.set(Calendar.MONTH,monthOfYear);
                startCa.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                startCa.set(Calendar.HOUR_OF_DAY,hourOfDay);
                startCa.set(Calendar.MINUTE,minute);
                // Kept as the string DateUtils.toUnixTime returns. The submit branch parses it
                // with Long.valueOf for the order check and sends it unchanged as "start_time".
                startTime=DateUtils.toUnixTime(startCa.getTime());
                mTvLeaveStartTime.setText(DateUtils.formatDate(startCa.getTime(),"yyyy-MM-dd HH:mm"));
            }
        });

        endTimePicker=new DateTimePicker(this,currentCa);
        endTimePicker.setOnDateTimeSetListener(new DateTimePicker.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                Calendar endCa=Calendar.getInstance();
                endCa.set(Calendar.YEAR,year);
                endCa.set(Calendar.MONTH,monthOfYear);
                endCa.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                endCa.set(Calendar.HOUR_OF_DAY,hourOfDay);
                endCa.set(Calendar.MINUTE,minute);
                // Same conversion as the start picker. The value is sent as "end_time".
                endTime=DateUtils.toUnixTime(endCa.getTime());
                mTvLeaveEndTime.setText(DateUtils.formatDate(endCa.getTime(),"yyyy-MM-dd HH:mm"));
            }
        });

        typePicker=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into leaveTypeNames. It also indexes leaveTypes because
                // both lists share one order.
                mTvLeaveTpye.setText(leaveTypes.get(options1).getName());
                typeId=leaveTypes.get(options1).getId();
            }
        }).build();

        // Passed before loadLeaveTypes has answered. The picker relies on the list being filled
        // later through the same reference.
        typePicker.setPicker(leaveTypeNames);

    }

    @OnClick({R.id.ll_btn_leave_choose_type, R.id.ll_btn_leave_choose_start_time, R.id.ll_btn_leave_choose_end_time, R.id.btn_post_leave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_leave_choose_type:
                typePicker.show();
                break;
            case R.id.ll_btn_leave_choose_start_time:
                startTimePicker.showPicker();
                break;
            case R.id.ll_btn_leave_choose_end_time:
                endTimePicker.showPicker();
                break;
            case R.id.btn_post_leave:
                // Trimmed first, so text that is only spaces counts as empty and is rejected
                // below.
                content=mEtLeaveContent.getText().toString().trim();
                if(typeId==null||startTime==null||endTime==null||TextUtils.isEmpty(content))
                {
                    UerbLeaderApplication.showToast("请完整填写全部请假内容");
                }
                else if(Long.valueOf(startTime)>Long.valueOf(endTime))
                {
                    UerbLeaderApplication.showToast("时间选择错误，请确认！");
                }
                else
                {
                    // Form fields for addLeave: the type id, the two time strings as stored, and
                    // the trimmed content.
                    HashMap<String ,String> params=new HashMap<>();
                    params.put("typeid",typeId);
                    params.put("start_time",startTime);
                    params.put("end_time",endTime);
                    params.put("content",content);
                    api.addLeave(params, new GenericsCallback<ResultBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onResponse(ResultBean response, int id) {
                            // Whatever the status, the server's info text is shown. Only "success"
                            // closes the screen with RESULT_OK.
                            if(response.getStatus().equals("success"))
                            {
                                UerbLeaderApplication.showToast(response.getInfo());
                                setResult(RESULT_OK);
                                finish();
                            }
                            else
                            {
                                UerbLeaderApplication.showToast(response.getInfo());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                            e.printStackTrace();
                        }
                    });
                }
                break;
        }
    }
}
