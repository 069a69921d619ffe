/*
 * Tests the parents' feedback list against the test backend. A first page of ten and a second of
 * two load on their own, and a further page comes back empty. Being offline or a failing refresh
 * leaves the list empty, with the network or error toast. Row contents are read after measuring
 * and laying out the recycler view by hand.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' feedback list (home module 28). */
public class FeedBackActivityTest extends AppTestCase {

    private FeedBackActivity open() {
        return Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("title", "家长反馈")).setup().get();
    }

    /**
     * Reads by child index, which matches the adapter position only while the list is laid out
     * from its top.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void scrollForMore(SuperRecyclerView list) {
        // Calls the list's private load-more listener as a scroll to the end would, passing the
        // item count, one item before more, and the last position as the last visible one.
        OnMoreListener more = ReflectionHelpers.getField(list, "mOnMoreListener");
        more.onMoreAsked(list.getAdapter().getItemCount(), 1, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void showsTheNewestFeedbackPageByPageToTheEnd() throws Exception {
        loggedIn();
        FeedBackActivity activity = open();
        final SuperRecyclerView list = activity.rv_dynamic;
        // The first page shows 10; as its end comes into view the list asks for the next page.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("家长反馈", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = list.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        // The newest feedback comes first; its tv_delete view holds the class name.
        assertEquals("小丽奶奶", rowText(rows, 0, R.id.parents_name));
        assertEquals("下周请假两天回老家", rowText(rows, 0, R.id.notice_lastmsg));
        assertEquals("大一班", rowText(rows, 0, R.id.tv_delete));

        // The end of the list: the next page is empty and nothing is added.
        scrollForMore(list);
        waitUntil(() -> list.getMoreProgressView().getVisibility() == View.GONE);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the Wi-Fi and mobile entries are cleared, so neither network type is available to
        // the screen's check.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /** Opens the list and lays out the top of its first page, with more rows below. */
    private FeedBackActivity openWithRows() throws Exception {
        loggedIn();
        FeedBackActivity activity = open();
        final SuperRecyclerView list = activity.rv_dynamic;
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        RecyclerView rows = list.getRecyclerView();
        // Only 400 pixels high, so a few rows show with more below, leaving room to scroll toward
        // a next page.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 400);
        assertTrue(rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void withNoNetworkTellsSoAndListsNothing() throws Exception {
        loggedIn();
        offline();
        SuperRecyclerView list = open().rv_dynamic;
        // The toast is already there when setup returns, and the adapter stays empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_network_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingToRefreshWithNoNetworkTakesTheShownRowsAway() throws Exception {
        FeedBackActivity activity = openWithRows();
        // Sleeping and then waiting once lets any page request still in flight finish, so the
        // request count taken next is stable.
        Thread.sleep(300);
        waitUntil(() -> true);
        int asked = backend.requests;
        offline();
        activity.onRefresh();
        // Scrolling after the refresh checks that no old rows are left to scroll through or to
        // trigger a next page.
        activity.rv_dynamic.getRecyclerView().scrollBy(0, 400);
        assertEquals(0, activity.rv_dynamic.getRecyclerView().getChildCount());
        // Nothing is asked for, not even a next page from the old rows.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(asked, backend.requests);
    }

    @Test
    public void aRefreshThatFailsTakesTheShownRowsAway() throws Exception {
        FeedBackActivity activity = openWithRows();
        failing("/Feedback/FeedbackList");
        activity.onRefresh();
        activity.rv_dynamic.getRecyclerView().scrollBy(0, 400);
        // The rows are gone at once, before the failing answer comes back, and they stay gone
        // after its toast.
        assertEquals(0, activity.rv_dynamic.getRecyclerView().getChildCount());
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        waitUntil(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.rv_dynamic.getRecyclerView().getChildCount());
    }
}
