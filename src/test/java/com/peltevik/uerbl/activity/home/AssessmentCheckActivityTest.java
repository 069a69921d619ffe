/*
 * Robolectric tests of the scoring screen for indicator 2 of task 1, which shows one row per
 * teacher with an editable score. Scores are typed into the row fields and sent together with
 * btn_check_score. The tests then read the backend's scores array to see what was stored, and they
 * cover a closed task, a failed send and the attachment link. One test also opens the statistics
 * screen to show that the stored score reaches an average.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.peltevik.uerbl.activity.home.AssessTestViews.count;
import static com.peltevik.uerbl.activity.home.AssessTestViews.row;
import static com.peltevik.uerbl.activity.home.AssessTestViews.text;
import static com.peltevik.uerbl.activity.home.AssessTestViews.toastShows;
import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentCheckActivityTest extends AppTestCase {

    /**
     * Returns once both teacher rows have arrived, so rows 0 and 1 can be read directly.
     */
    private AssessmentCheckActivity open() throws Exception {
        loggedIn();
        final AssessmentCheckActivity activity = Robolectric.buildActivity(AssessmentCheckActivity.class,
                new Intent().putExtra("zd_id", 2).putExtra("taskid", 1)).setup().get();
        waitUntil(() -> count(list(activity)) == 2);
        return activity;
    }

    private SuperRecyclerView list(AssessmentCheckActivity activity) {
        return (SuperRecyclerView) activity.findViewById(R.id.rv_assess_check);
    }

    /**
     * Finds the stored score of a teacher for indicator 2; null means that teacher has no score
     * stored.
     */
    private Double score(int uid) {
        for (JsonElement element : backend.data.getAsJsonObject("assessment").getAsJsonArray("scores")) {
            JsonObject score = element.getAsJsonObject();
            if (score.get("zbid").getAsInt() == 2 && score.get("uid").getAsInt() == uid) {
                return score.get("score").getAsDouble();
            }
        }
        return null;
    }

    @Test
    public void submittedScoresAreStoredAndCountedIntoTheStatistics() throws Exception {
        AssessmentCheckActivity activity = open();
        assertEquals("李老师", text(row(list(activity), 0), R.id.tv_check_title));
        assertEquals("8", text(row(list(activity), 0), R.id.et_check_score));
        ((EditText) row(list(activity), 0).findViewById(R.id.et_check_score)).setText("10");
        ((EditText) row(list(activity), 1).findViewById(R.id.et_check_score)).setText("");

        // Row 0 is set to 10 and row 1 is cleared. After the send, uid 21 holds 10.0 and uid 22
        // has no score, so an empty field stores nothing.
        tap(activity.findViewById(R.id.btn_check_score));
        waitUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10.0, score(21), 0);
        assertNull(score(22));

        final AssessmentStatisticsActivity statistics = Robolectric.buildActivity(AssessmentStatisticsActivity.class).setup().get();
        final SuperRecyclerView rows = (SuperRecyclerView) statistics.findViewById(R.id.rv_statistics_list);
        waitUntil(() -> count(rows) == 2);
        // The statistics screen is built after the send, so its average in row 1 already includes
        // the newly stored score.
        assertEquals("5", text(row(rows, 1), R.id.tv_assess_statistics_average_score));
    }

    @Test
    public void aClosedTasksScoresAreRefused() throws Exception {
        AssessmentCheckActivity activity = open();
        // The task is closed in the backend only after the screen has loaded, so the refusal comes
        // from the send's reply and the stored 8 is kept.
        backend.data.getAsJsonObject("assessment").getAsJsonArray("tasks").get(0).getAsJsonObject().addProperty("status", 1);
        ((EditText) row(list(activity), 0).findViewById(R.id.et_check_score)).setText("3");
        tap(activity.findViewById(R.id.btn_check_score));
        waitUntil(() -> "任务已关闭，不能评分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8.0, score(21), 0);
    }

    @Test
    public void aTeachersAttachmentsOpenFromItsRow() throws Exception {
        AssessmentCheckActivity activity = open();
        tap(row(list(activity), 0).findViewById(R.id.btn_check));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentAttachAcitivty.class.getName(), started.getComponent().getClassName());
        // The row's button passes the indicator, the task and the teacher's id 21 on to the
        // attachment screen.
        assertEquals(2, started.getIntExtra("zbId", 0));
        assertEquals(1, started.getIntExtra("taskid", 0));
        assertEquals(21, started.getIntExtra("tId", 0));
    }

    @Test
    public void scoresThatCannotBeSentSaySo() throws Exception {
        AssessmentCheckActivity activity = open();
        // The scoring path fails only after loading, so the list is filled and the old score of 8
        // must survive the failed send.
        failing("/AssessmentTask/pingfen");
        ((EditText) row(list(activity), 0).findViewById(R.id.et_check_score)).setText("10");
        tap(activity.findViewById(R.id.btn_check_score));
        waitUntil(toastShows(R.string.network_error));
        assertEquals(8.0, score(21), 0);
    }
}
