/*
 * Robolectric tests of the assessment task list screen, run against the shared test backend. Each
 * test opens the activity logged in and waits for the first page, then checks row texts,
 * pull-to-refresh with paging, status switching, the detail navigation, and what failed first,
 * refresh and next-page loads do to the progress views. Replies arrive asynchronously, so after
 * changing backend.data or marking a path as failing, the tests wait for a row count or a toast
 * before asserting.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.peltevik.uerbl.activity.home.AssessTestViews.count;
import static com.peltevik.uerbl.activity.home.AssessTestViews.row;
import static com.peltevik.uerbl.activity.home.AssessTestViews.scrollForMore;
import static com.peltevik.uerbl.activity.home.AssessTestViews.text;
import static com.peltevik.uerbl.activity.home.AssessTestViews.toastShows;
import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentActivityTest extends AppTestCase {

    /**
     * Returns only after the list holds at least one row, so callers can read rows at once. The
     * title extra is the same one the assessment menu screen passes on.
     */
    private AssessmentActivity open() throws Exception {
        loggedIn();
        final AssessmentActivity activity = Robolectric.buildActivity(AssessmentActivity.class,
                new Intent().putExtra("title", "考核管理")).setup().get();
        waitUntil(() -> count(list(activity)) > 0);
        return activity;
    }

    private SuperRecyclerView list(AssessmentActivity activity) {
        return (SuperRecyclerView) activity.findViewById(R.id.rv_assessment);
    }

    /**
     * Scans the backend's task array for the id and returns null when no task has it, so a
     * caller's get() would then throw.
     */
    private JsonObject task(int id) {
        for (com.google.gson.JsonElement task : backend.data.getAsJsonObject("assessment").getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("id").getAsInt() == id) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list may ask for the next page by itself once laid out; lets such answers come first. */
    private void settle() throws Exception {
        Thread.sleep(500);
        waitUntil(() -> true);
    }

    @Test
    public void openingListsTheTasksNewestFirstWithTheirState() throws Exception {
        AssessmentActivity activity = open();
        // Two tasks come back. Row 0 has the closed status and row 1 the open one, and each row's
        // switch button shows the label opposite to its own status.
        assertEquals(2, count(list(activity)));
        View closed = row(list(activity), 0);
        assertEquals("后勤月度考核", text(closed, R.id.tv_assess_title));
        assertEquals("关闭", text(closed, R.id.tv_assess_status));
        assertEquals("开启", text(closed, R.id.btn_switch));
        View open = row(list(activity), 1);
        assertEquals("开启", text(open, R.id.tv_assess_status));
        assertEquals("关闭", text(open, R.id.btn_switch));
    }

    @Test
    public void pullToRefreshReloadsAndReachingTheEndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        final AssessmentActivity activity = open();
        settle();
        // Ten more tasks, ids 3 to 12, make twelve in all. The first page fills at ten rows and
        // two are left for the next page.
        for (int id = 3; id <= 12; id++) {
            JsonObject task = new JsonObject();
            task.addProperty("id", id);
            task.addProperty("assessid", 1);
            task.addProperty("status", 0);
            task.addProperty("task_name", "任务" + id);
            backend.data.getAsJsonObject("assessment").getAsJsonArray("tasks").add(task);
        }
        activity.onRefresh();
        waitUntil(() -> count(list(activity)) >= 10);
        settle();
        // Laying out may already have fetched the second page without help; the load-more is asked
        // for by hand only when the count is still 10.
        if (count(list(activity)) == 10) {
            scrollForMore(list(activity));
        }
        waitUntil(() -> count(list(activity)) == 12);
        // Newest first: the highest id, 12, heads the list and the original first task ends it at
        // index 11.
        assertEquals("任务12", text(row(list(activity), 0), R.id.tv_assess_title));
        assertEquals("2026年秋季教师考核", text(row(list(activity), 11), R.id.tv_assess_title));

        // A further load-more once all twelve rows are shown must add nothing. The sleep and the
        // idle let any reply land before the count is checked.
        scrollForMore(list(activity));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(12, count(list(activity)));
    }

    @Test
    public void switchingATaskStoresItsNewStatus() throws Exception {
        final AssessmentActivity activity = open();
        // Switching the open task (row 1, id 1) stores status 1 in the backend and flips the row's
        // status label. Switching the closed task (row 0, id 2) then stores status 0.
        tap(row(list(activity), 1).findViewById(R.id.btn_switch));
        waitUntil(() -> "任务已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, task(1).get("status").getAsInt());
        assertEquals("关闭", text(row(list(activity), 1), R.id.tv_assess_status));

        tap(row(list(activity), 0).findViewById(R.id.btn_switch));
        waitUntil(() -> "任务已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, task(2).get("status").getAsInt());
    }

    @Test
    public void anOpenTasksDetailOpensItsIndicatorsAtTheTop() throws Exception {
        AssessmentActivity activity = open();
        // The closed task's detail button starts nothing. Only the open task's button starts the
        // indicator screen, with the task's ids and parent 0 for the top level.
        tap(row(list(activity), 0).findViewById(R.id.btn_detail));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tap(row(list(activity), 1).findViewById(R.id.btn_detail));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentIndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("taskid", -1));
        assertEquals(1, started.getIntExtra("assessid", -1));
        assertEquals(0, started.getIntExtra("parent", -1));
    }

    @Test
    public void aFailedFirstLoadStopsTheProgressAndShowsTheList() throws Exception {
        // The first-page path fails before the activity is built, so open() cannot be used here:
        // it would wait for rows that never come.
        failing("/AssessmentTask/TaskList");
        loggedIn();
        AssessmentActivity activity = Robolectric.buildActivity(AssessmentActivity.class,
                new Intent().putExtra("title", "考核管理")).setup().get();
        waitUntil(toastShows(R.string.network_error));
        // After the failure the progress view is hidden and the empty list is shown, so the
        // spinner does not stay up.
        assertEquals(View.GONE, list(activity).getProgressView().getVisibility());
        assertEquals(View.VISIBLE, list(activity).getRecyclerView().getVisibility());
    }

    @Test
    public void aFailedPullToRefreshTakesTheOldRowsAwayAndStopsTheSpinner() throws Exception {
        AssessmentActivity activity = open();
        settle();
        // The child count is the number of row views laid out, here both tasks.
        assertEquals(2, list(activity).getRecyclerView().getChildCount());
        failing("/AssessmentTask/TaskList");
        // The request counter is saved now so the end can show that the failed refresh was the
        // only request made afterwards.
        int asked = backend.requests;
        // Refreshing is set by hand because calling onRefresh directly skips the swipe gesture
        // that would normally set it.
        list(activity).setRefreshing(true);
        activity.onRefresh();
        waitUntil(toastShows(R.string.network_error));
        assertEquals(0, list(activity).getRecyclerView().getChildCount());
        assertFalse(list(activity).getSwipeToRefresh().isRefreshing());
        // The emptied list asks for no next page from the old rows.
        settle();
        assertEquals(asked + 1, backend.requests);
    }

    @Test
    public void aFailedNextPageStopsItsProgressSoTheListCanAskAgain() throws Exception {
        // Only the next-page path fails, so the first page loads and open() returns normally.
        failing("/AssessmentTask/TaskListMore");
        AssessmentActivity activity = open();
        // Laid out, the list nears its end and asks for the next page.
        row(list(activity), 0);
        waitUntil(toastShows(R.string.network_error));
        // Both the more-progress view and the loading-more flag are reset; if the flag stayed set,
        // the list would not ask again.
        assertEquals(View.GONE, list(activity).getMoreProgressView().getVisibility());
        assertFalse(list(activity).isLoadingMore());
    }
}
