/*
 * Checks the assessment report list. After three seeded reports load, the last row shows its name
 * and its start and end dates on two lines. That row's check button opens the web view screen
 * titled 报表详情 on the report's URL. A failing next-page request leaves the three rows in place,
 * shows the load error toast and ends the load-more state.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseWebViewActivity;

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

public class AssessmentReportActivityTest extends AppTestCase {

    @Test
    public void aReportRowShowsItsPeriodAndOpensItsPage() throws Exception {
        loggedIn();
        AssessmentReportActivity activity = Robolectric.buildActivity(AssessmentReportActivity.class).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.rv_report_list);
        waitUntil(() -> count(list) == 3);
        // Row 2, the last of three, is the report whose URL carries assessid=1.
        View first = row(list, 2);
        assertEquals("2026年秋季教师考核", text(first, R.id.tv_assess_statistics_name));
        // Both dates go into the one text view, joined by a newline.
        assertEquals("2026-09-01\n2026-12-31", text(first, R.id.tv_assess_statistics_average_score));

        tap(first.findViewById(R.id.btn_check));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("报表详情", started.getStringExtra("title"));
        // The URL is the report page with the row's assessid as its query.
        assertEquals("http://nursery.example/Public/Mobile/assess_report.php?assessid=1", started.getStringExtra("url"));
    }

    @Test
    public void aNextPageThatFailsSaysSoAndStopsLoading() throws Exception {
        loggedIn();
        AssessmentReportActivity activity = Robolectric.buildActivity(AssessmentReportActivity.class).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.rv_report_list);
        waitUntil(() -> count(list) == 3);
        // The first page settles before the report path is made to fail, so only the next-page
        // request meets the failure.
        settle();
        failing("/Report/index");
        scrollForMore(list);
        waitUntil(toastShows(R.string.tip_load_data_error));
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());
        assertFalse(list.isLoadingMore());
        // Still three: a failed page adds nothing and removes nothing.
        assertEquals(3, count(list));
    }
}
