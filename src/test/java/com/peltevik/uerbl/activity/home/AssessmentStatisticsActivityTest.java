/*
 * Follows the assessment statistics chain under Robolectric. The statistics list shows each
 * assessment's name, job group and average, and its check button starts the teacher list with the
 * assessment id. The teacher list, built from that started intent, shows each teacher's total and
 * opens the web detail page for that teacher and assessment. The second test fails the statistics
 * path on the next page and checks that the list stays at two rows with loading stopped.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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

public class AssessmentStatisticsActivityTest extends AppTestCase {

    @Test
    public void anAssessmentsAverageLeadsToItsTeachersTotalsAndTheirPage() throws Exception {
        loggedIn();
        AssessmentStatisticsActivity statistics = Robolectric.buildActivity(AssessmentStatisticsActivity.class).setup().get();
        final SuperRecyclerView assessments = (SuperRecyclerView) statistics.findViewById(R.id.rv_statistics_list);
        waitUntil(() -> count(assessments) == 2);
        View autumn = row(assessments, 1);
        assertEquals("2026年秋季教师考核", text(autumn, R.id.tv_assess_statistics_name));
        assertEquals("前勤教师", text(autumn, R.id.tv_assess_statistics_job));
        // The average shows as 7 while a teacher's total further down shows as 8.0, so the two
        // values are formatted differently.
        assertEquals("7", text(autumn, R.id.tv_assess_statistics_average_score));
        tap(autumn.findViewById(R.id.btn_check));
        Intent teachersIntent = shadowOf(statistics).getNextStartedActivity();
        assertEquals(AssessmentTeacherListActivity.class.getName(), teachersIntent.getComponent().getClassName());
        // The assessment id travels as a string extra, not an int.
        assertEquals("1", teachersIntent.getStringExtra("assessid"));

        // The teacher list is built from the very intent the statistics screen started, so the
        // extras it reads are the ones checked above.
        AssessmentTeacherListActivity teachers = Robolectric.buildActivity(AssessmentTeacherListActivity.class, teachersIntent).setup().get();
        final SuperRecyclerView rows = (SuperRecyclerView) teachers.findViewById(R.id.rv_teather_list);
        waitUntil(() -> count(rows) == 2);
        View li = row(rows, 1);
        assertEquals("李老师", text(li, R.id.tv_assess_teather_name));
        assertEquals("8.0", text(li, R.id.tv_assess_teather_total));
        tap(li.findViewById(R.id.btn_check));
        Intent pageIntent = shadowOf(teachers).getNextStartedActivity();
        // This opens BaseWebActivity, not the BaseWebViewActivity that the report list uses.
        assertEquals(BaseWebActivity.class.getName(), pageIntent.getComponent().getClassName());
        assertEquals("考核详情", pageIntent.getStringExtra("title"));
        // The detail URL combines the assessid passed in with the teacher's id, 21 for 李老师.
        assertEquals("http://nursery.example/Public/Mobile/assess_detail.php?assessid=1&teacherid=21", pageIntent.getStringExtra("url"));
    }

    @Test
    public void aNextPageThatFailsSaysSoAndStopsLoading() throws Exception {
        loggedIn();
        AssessmentStatisticsActivity statistics = Robolectric.buildActivity(AssessmentStatisticsActivity.class).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) statistics.findViewById(R.id.rv_statistics_list);
        waitUntil(() -> count(list) == 2);
        // Settle first so that only the next page, not the first, meets the failing path.
        settle();
        failing("/AssessmentTask/AssessCount");
        scrollForMore(list);
        waitUntil(toastShows(R.string.tip_load_data_error));
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());
        assertFalse(list.isLoadingMore());
        assertEquals(2, count(list));
    }
}
