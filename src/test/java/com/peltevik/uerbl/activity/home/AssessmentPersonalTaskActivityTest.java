/*
 * Drives the personal task list under Robolectric against the test backend. The first test checks
 * the seeded row. It checks that the row's check button and the header's right button start the
 * add/edit screen with the right extras. It also checks that a task added there appears once the
 * list screen is paused and resumed. The second test makes the next-page request fail and checks
 * that the list keeps its row and leaves its load-more state.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.peltevik.uerbl.activity.home.AssessTestViews.count;
import static com.peltevik.uerbl.activity.home.AssessTestViews.row;
import static com.peltevik.uerbl.activity.home.AssessTestViews.scrollForMore;
import static com.peltevik.uerbl.activity.home.AssessTestViews.settle;
import static com.peltevik.uerbl.activity.home.AssessTestViews.text;
import static com.peltevik.uerbl.activity.home.AssessTestViews.toastShows;
import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentPersonalTaskActivityTest extends AppTestCase {

    @Test
    public void theListOpensTheAddAndEditScreensAndShowsAnAddedTaskOnReturn() throws Exception {
        loggedIn();
        ActivityController<AssessmentPersonalTaskActivity> controller =
                Robolectric.buildActivity(AssessmentPersonalTaskActivity.class).setup();
        Activity activity = controller.get();
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.rv_personal_task_list);
        // The list fills asynchronously, so the test waits for the single seeded row before
        // reading it.
        waitUntil(() -> count(list) == 1);
        View work = row(list, 0);
        assertEquals("检查教案", text(work, R.id.tv_assess_statistics_name));
        assertEquals("教学管理", text(work, R.id.tv_assess_statistics_average_score));

        tap(work.findViewById(R.id.btn_check));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentAddTaskActivity.class.getName(), edit.getComponent().getClassName());
        // Editing is taskType 2 with the row's id as a string extra; adding, further down, is
        // taskType 1 with no id checked.
        assertEquals(2, edit.getIntExtra("taskType", 0));
        assertEquals("1", edit.getStringExtra("taskId"));

        tap(activity.findViewById(R.id.tv_right));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentAddTaskActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("taskType", 0));

        // The add intent is handed to the add screen's test helper along with the new task's name
        // and content.
        AssessmentAddTaskActivityTest.addThroughTheScreen(add, "家长会", "准备本周家长会");
        // Pausing and resuming stands in for coming back from the add screen; the wait below shows
        // the list reloads then, with the new task in the first row.
        controller.pause().resume();
        waitUntil(() -> count(list) == 2);
        assertEquals("家长会", text(row(list, 0), R.id.tv_assess_statistics_name));
    }

    @Test
    public void aNextPageThatFailsSaysSoAndStopsLoading() throws Exception {
        loggedIn();
        Activity activity = Robolectric.buildActivity(AssessmentPersonalTaskActivity.class).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.rv_personal_task_list);
        waitUntil(() -> count(list) == 1);
        // The first page has to settle before the path starts failing, or the initial load rather
        // than the next page would meet the failure.
        settle();
        failing("/Mywork/MyworkList");
        scrollForMore(list);
        waitUntil(toastShows(R.string.tip_load_data_error));
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());
        assertFalse(list.isLoadingMore());
        assertEquals(1, count(list));
    }
}
