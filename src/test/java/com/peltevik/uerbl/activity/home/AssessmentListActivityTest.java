/*
 * Robolectric test of the assessment menu screen. Its title bar shows a fixed title rather than
 * the title extra, each of its four buttons starts its own screen, and the task list screen
 * receives the title extra passed on.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentListActivityTest extends AppTestCase {

    @Test
    public void theFourEntriesOpenTheirScreensAndTheTaskListGetsTheTitle() {
        loggedIn();
        AssessmentListActivity activity = Robolectric.buildActivity(AssessmentListActivity.class,
                new Intent().putExtra("title", "考核管理")).setup().get();
        assertEquals("教师考核", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        Intent started = open(activity, R.id.btn_do_assessment);
        assertEquals(AssessmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("考核管理", started.getStringExtra("title"));
        assertEquals(AssessmentStatisticsActivity.class.getName(), open(activity, R.id.btn_assessment_statistics).getComponent().getClassName());
        assertEquals(AssessmentReportActivity.class.getName(), open(activity, R.id.btn_assessment_report).getComponent().getClassName());
        assertEquals(AssessmentPersonalTaskActivity.class.getName(), open(activity, R.id.btn_personal_task).getComponent().getClassName());
    }

    /**
     * Taps the button and returns the intent it started. Robolectric records the intent without
     * running the screen, and each call consumes the next recorded one.
     */
    private Intent open(Activity activity, int id) {
        tap(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }
}
