/*
 * Hub screen with four entries: do an assessment, statistics, reports and personal tasks, each
 * opening its own activity. Only the first passes anything along, namely the title this screen was
 * started with.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseAutoLayoutActivity;

public class AssessmentListActivity extends BaseAutoLayoutActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.btn_do_assessment)
    LinearLayout mBtnDoAssessment;
    @BindView(R.id.btn_assessment_statistics)
    LinearLayout mBtnAssessmentStatistics;
    @BindView(R.id.btn_assessment_report)
    LinearLayout mBtnAssessmentReport;
    @BindView(R.id.btn_personal_task)
    LinearLayout mBtnPersonalTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_list);
        ButterKnife.bind(this);
        context = this;
        initTitle();
    }

    private void initTitle() {
        setBackText("");
        // The header shows the fixed assessment_teacher string, whatever title extra was supplied.
        mTvTitle.setText(R.string.assessment_teacher);

    }

    /**
     * One handler serves all four buttons and dispatches on the clicked view's id; three of them
     * start their screens without extras.
     */
    @OnClick({R.id.btn_do_assessment, R.id.btn_assessment_statistics, R.id.btn_assessment_report, R.id.btn_personal_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_do_assessment:
                // The title is read from this screen's own intent at click time and forwarded
                // unchanged, or null when the intent carried none.
                String title = getIntent().getStringExtra("title");
                startActivity(new Intent(this, AssessmentActivity.class).putExtra("title", title));
                break;
            case R.id.btn_assessment_statistics:
                startActivity(new Intent(this, AssessmentStatisticsActivity.class));
                break;
            case R.id.btn_assessment_report:
                startActivity(new Intent(this, AssessmentReportActivity.class));
                break;
            case R.id.btn_personal_task:
                startActivity(new Intent(this, AssessmentPersonalTaskActivity.class));
                break;
        }
    }
}
