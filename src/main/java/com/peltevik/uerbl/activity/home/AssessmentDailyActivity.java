/*
 * Lets a user record one daily assessment entry. The user picks front or back class, then a
 * teacher and an assessment item through CommonRecyclerViewActivity, then a date, and submits
 * everything through AssessmentApi.submitRckh. The two pickers are started for results with
 * request codes 1 and 2, and onActivityResult stores their ids in teacherId and assessItemId; the
 * date dialog fills assessDate. Submission runs only when all three are non-empty. A successful
 * reply clears them through resetForm, and so does switching class type; the dean credentials and
 * nursery id read in initData go with every request.
 */
package com.peltevik.uerbl.activity.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.activity.common.CommonRecyclerViewActivity;
import com.peltevik.uerbl.api.AssessmentApi;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentDailyActivity extends BaseAutoLayoutActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_front_teacher)
    TextView mTvFrontTeacher;
    @BindView(R.id.tv_back_teacher)
    TextView mTvBackTeacher;
    @BindView(R.id.tv_choose_teacher)
    TextView mTvChooseTeacher;
    @BindView(R.id.tv_choose_rckh)
    TextView mTvChooseRckh;
    @BindView(R.id.tv_choose_time)
    TextView mTvChooseTime;
    @BindView(R.id.btn_post_rckh)
    Button mBtnPostRckh;
    @BindView(R.id.activity_assessment_daily)
    LinearLayout mActivityAssessmentDaily;
    private String deanId;
    private String deanPwd;
    private String nurseryId;
    private String teacherType = "1";       //1-前班，2-后班
    /**
     * teacherId, assessDate and assessItemId start empty and are reset to empty, and the submit
     * check reads an empty string as not yet chosen.
     */
    private String teacherId = "";
    private String assessDate = "";
    private String assessItemId = "";
    private AssessmentApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_daily);
        // Binding must come before initData, which writes to mTvTitle.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setBackText("");
        // The launching intent is expected to carry an extras bundle holding a title string.
        String title = getIntent().getExtras().getString("title");
        mTvTitle.setText(title);
        api = new AssessmentApi();
        // Integer ids become strings by concatenation, so a missing key yields "0"; a missing
        // password falls back to an empty string.
        deanId = "" + SharedPrefs.prefs.getInt("deanid", 0);
        deanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        nurseryId = "" + SharedPrefs.prefs.getInt("nurseryid", 0);
    }

    @OnClick({R.id.tv_front_teacher, R.id.tv_back_teacher, R.id.tv_choose_teacher, R.id.tv_choose_rckh, R.id.tv_choose_time, R.id.btn_post_rckh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_front_teacher:
                teacherType = "1";
                mTvFrontTeacher.setTextColor(getResources().getColor(R.color.logout_text_color));
                mTvBackTeacher.setTextColor(getResources().getColor(R.color.black));
                // Switching class type clears the chosen teacher, item and date, because the
                // teacher picker is filtered by the type sent with it.
                resetForm();
                break;
            case R.id.tv_back_teacher:
                teacherType = "2";
                mTvBackTeacher.setTextColor(getResources().getColor(R.color.logout_text_color));
                mTvFrontTeacher.setTextColor(getResources().getColor(R.color.black));
                resetForm();
                break;
            case R.id.tv_choose_teacher:
                Intent requestTeacherIntent = new Intent(this, CommonRecyclerViewActivity.class);
                // The "request" extra and request code 1 both mark the teacher pick;
                // onActivityResult matches on the code, and only this pick sends teacherType.
                requestTeacherIntent.putExtra("request", 1);
                requestTeacherIntent.putExtra("deanid", deanId);
                requestTeacherIntent.putExtra("deanpwd", deanPwd);
                requestTeacherIntent.putExtra("nurseryid", nurseryId);
                requestTeacherIntent.putExtra("type", teacherType);
                requestTeacherIntent.putExtra("title", "选择教师");
                startActivityForResult(requestTeacherIntent, 1);
                break;
            case R.id.tv_choose_rckh:
                Intent requestRckhIntent = new Intent(this, CommonRecyclerViewActivity.class);
                // Same picker screen, with request 2 for the assessment item; no type extra is
                // sent here.
                requestRckhIntent.putExtra("request", 2);
                requestRckhIntent.putExtra("deanid", deanId);
                requestRckhIntent.putExtra("deanpwd", deanPwd);
                requestRckhIntent.putExtra("nurseryid", nurseryId);
                requestRckhIntent.putExtra("title", "选择考勤项");
                startActivityForResult(requestRckhIntent, 2);
                break;
            case R.id.tv_choose_time:
                // The calendar holds the current moment and seeds the dialog with today's date.
                // The listener overwrites only year, month and day, so the time of day at which
                // the dialog opened stays in the stored timestamp.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so a value of 0 is displayed as 1月.
                        mTvChooseTime.setText(year + "年" + (monthOfYear + 1) + "月" +dayOfMonth + "日");
                        // The fields must be set before getTimeInMillis so the picked day is used;
                        // dividing by 1000 truncates, e.g. 1700 ms becomes 1.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // timestamp in seconds
                        assessDate = String.valueOf(calendar.getTimeInMillis() / 1000);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();
                break;
            case R.id.btn_post_rckh:
                // All three selections must be non-empty; otherwise nothing is sent and a toast
                // asks for the whole form to be completed.
                if (!teacherId.equals("") && !assessItemId.equals("") && !assessDate.equals("")) {
                    api.submitRckh(deanId, deanPwd, nurseryId, teacherId, assessItemId, assessDate, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure leaves the selections in place, so the same
                            // submission can be retried.
                            UerbLeaderApplication.showToast(R.string.network_error);
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                // Only an exact "success" counts; optString returns an empty
                                // string when status is absent, which takes the else branch.
                                if (status.equals("success")) {
                                    // The server's info text is shown as-is, or an empty string if
                                    // absent, and the form is cleared for the next entry.
                                    UerbLeaderApplication.showToast(jsonObject.optString("info"));
                                    resetForm();
                                } else {
                                    // Any other status shows the server's info, or a generic retry
                                    // message when info is missing.
                                    UerbLeaderApplication.showToast(jsonObject.optString("info", "出错了，请稍后再试。"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON lands here and shows the same
                                // generic message.
                                e.printStackTrace();
                                UerbLeaderApplication.showToast("出错了，请稍后再试。");
                            }
                        }
                    });
                } else {
                    UerbLeaderApplication.showToast("请完整填写全部内容！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the previous selection untouched; the request codes
        // match those used in onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns the chosen id under "id" and its display label under
                    // "text".
                    teacherId = data.getStringExtra("id");
                    mTvChooseTeacher.setText(data.getStringExtra("text"));
                    break;
                case 2:
                    assessItemId = data.getStringExtra("id");
                    mTvChooseRckh.setText(data.getStringExtra("text"));
                    break;
            }
        }
    }

    /**
     * Clears only the three selections and restores their hint texts; teacherType is kept, so the
     * class toggle stays as chosen.
     */
    private void resetForm() {
        teacherId = "";
        assessDate = "";
        assessItemId = "";
        mTvChooseTeacher.setText(R.string.assess_daily_default_hint_teacher);
        mTvChooseRckh.setText(R.string.assess_daily_default_hint_rckh);
        mTvChooseTime.setText(R.string.assess_daily_default_hint_time);
    }
}
