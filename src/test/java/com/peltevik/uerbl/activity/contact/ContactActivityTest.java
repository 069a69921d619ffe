/*
 * Opens ContactActivity as the logged-in head and checks the contact list built from the backend:
 * its rows and fields, the cache it writes, pull-to-refresh, failure handling and the dial action.
 * open waits until the adapter holds the expected count. row lays out the inner RecyclerView so
 * that a given position has a view holder to read.
 */
package com.peltevik.uerbl.activity.contact;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.db.CacheDbHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactActivityTest extends AppTestCase {

    private ContactActivity activity;
    private SuperRecyclerView list;

    private void open(final int contacts) throws Exception {
        loggedIn();
        activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        list = (SuperRecyclerView) activity.findViewById(R.id.rv_dynamic);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == contacts);
    }

    private View row(int position) {
        RecyclerView recycler = list.getRecyclerView();
        // findViewHolderForAdapterPosition finds only laid-out rows, so the RecyclerView is
        // measured 4000 px tall, enough for every row these tests expect.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeadsThenTheTeachersFromTheBackendAndCachesThem() throws Exception {
        // Four rows: the head first, then the teachers.
        open(4);
        View head = row(0);
        assertEquals("王园长", text(head, R.id.tv_child_name));
        assertEquals("阳光幼儿园", text(head, R.id.tv_parents));
        assertEquals("电话：13800000001", text(head, R.id.tv_tel));
        assertEquals("wang_yz", text(head, R.id.tv_weixin));
        assertEquals("wang@nursery.example", text(head, R.id.tv_email));
        assertTrue(text(head, R.id.tv_last_time).startsWith("2025-12-"));
        assertEquals("李老师", text(row(1), R.id.tv_child_name));
        // The third row belongs to someone who has never logged in, so its last-time field shows
        // the not-logged-in text instead of a time.
        assertEquals("未登录", text(row(2), R.id.tv_last_time));
        // Cache id 1 holds the contact list's JSON, checked by looking for a seed teacher's name
        // in it.
        assertTrue(CacheDbHolder.getInstance(activity).getJsonCache(1).contains("陈师傅"));
    }

    @Test
    public void pullToRefreshShowsATeacherAddedSince() throws Exception {
        open(4);
        // The new teacher is a deep copy of the first one, so it has every field the row binds,
        // with its own id and name. It comes back last, at position 4.
        JsonObject teacher = backend.array("teachers").get(0).getAsJsonObject().deepCopy();
        teacher.addProperty("id", 24);
        teacher.addProperty("teachername", "周老师");
        backend.array("teachers").add(teacher);
        activity.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("周老师", text(row(4), R.id.tv_child_name));
    }

    @Test
    public void aRefreshEmptiesTheShownListAtOnceThenFillsIt() throws Exception {
        open(4);
        // a short screen: the rows below are reached by scrolling
        RecyclerView recycler = list.getRecyclerView();
        // At 100 px tall the view shows only part of the list. Scrolling 2000 px right after
        // onRefresh would lay out any rows still in the adapter, so zero children proves the list
        // was emptied before the answer came.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 100);
        activity.onRefresh();
        recycler.scrollBy(0, 2000);
        assertEquals(0, recycler.getChildCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aFailedLoadSaysSoAndStopsTheProgress() throws Exception {
        // The route is broken before the activity starts, so the very first load fails.
        failing("/Contacts/Contactslist");
        loggedIn();
        activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        list = (SuperRecyclerView) activity.findViewById(R.id.rv_dynamic);
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.network_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress spinner is hidden, the list view is shown again and the
        // swipe spinner is off.
        assertEquals(View.GONE, list.getProgressView().getVisibility());
        assertEquals(View.VISIBLE, list.getRecyclerView().getVisibility());
        assertFalse(list.getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void thePhoneIconDialsTheContact() throws Exception {
        open(4);
        // Row 1's phone icon sends that contact's number as a tel: URI. ACTION_DIAL only opens the
        // dialer and places no call.
        row(1).findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000021", dial.getDataString());
    }
}
