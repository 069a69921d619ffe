/*
 * Drives MainTabActivity against the backend: the update prompt, the tab bar and its fragments,
 * the home module grid and its clicks, and a failed refresh of that grid. open calls loggedIn and
 * stores the activity in main, which grid reads, so open must run first in each test. The grid
 * checks measure and lay out the RecyclerView by hand at a chosen height so that its cells exist
 * as children.
 */
package com.peltevik.uerbl;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevik.uerbl.activity.home.DynamicActivity;
import com.peltevik.uerbl.config.AppPaths;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.activity.publish.PublishActivity;
import com.peltevik.uerbl.fragment.DynamicFragment;
import com.peltevik.uerbl.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs and the home grid of modules. */
public class MainTabActivityTest extends AppTestCase {
    private MainTabActivity main;

    private MainTabActivity open() {
        loggedIn();
        return main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionIsOfferedAtMostOnceADay() throws Exception {
        // Setting demo_ver to 2 in the backend's person data is what makes the app treat the
        // server's version as newer, as the dialog shows.
        backend.data.getAsJsonObject("person").addProperty("demo_ver", 2);
        MainTabActivity again = open();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件更新", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an activity whose data is AppPaths.updateUrl.
        assertEquals(AppPaths.updateUrl, shadowOf(again).getNextStartedActivity().getDataString());

        // This is the second open on the same day. reset clears the first dialog, so
        // getLatestDialog can only see a new one. Waiting for two more backend requests, then 300
        // ms, then one more idle gives any late answer the chance to show a dialog before the test
        // asserts that none did.
        ShadowDialog.reset();
        int asked = backend.requests;
        open();
        waitUntil(() -> backend.requests >= asked + 2);
        Thread.sleep(300);
        waitUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private RecyclerView grid() {
        return (RecyclerView) main.findViewById(R.id.gridview);
    }

    @Test
    public void theTabBarHasFiveTabsAndTheFeedTabShowsThePosts() {
        open();
        ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.mainTabBar);
        assertEquals(5, tabBar.getChildCount());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeFragment);
        // Child 3 is the fourth tab. Fragments are looked up by the tag they were added with, here
        // 动态.
        tabBar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("动态") instanceof DynamicFragment);
        main.findViewById(R.id.tv_publish).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeGridShowsTheNurserysModulesAndOpensThemWithTheirExtras() throws Exception {
        open();
        // 11 is the number of modules the seed data gives the nursery.
        waitUntil(() -> grid().getAdapter().getItemCount() == 11);
        assertEquals("阳光幼儿园", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // 4000 px of height lays out all 11 cells, so getChildAt follows adapter positions and
        // child 1 is the second module.
        grid().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid().layout(0, 0, 720, 4000);
        TextView second = (TextView) grid().getChildAt(1).findViewById(R.id.tv_home_content);
        assertEquals("通知公告", second.getText().toString());
        grid().getChildAt(1).performClick();
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("通知公告", notices.getStringExtra("title"));
        // Both extras carry the module's ids from the seed data, 6 for this module.
        assertEquals(6, notices.getIntExtra("labelId", 0));
        assertEquals(6, notices.getIntExtra("typeId", 0));
        // The eleventh cell is one this app version cannot open, so clicking it only shows the
        // update-needed toast.
        grid().getChildAt(10).performClick();
        assertEquals("您当前的版本还不支持该功能,请及时更新!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPullToRefreshOfTheHomeGridTakesItsCellsAwayAndStopsTheSpinner() throws Exception {
        open();
        waitUntil(() -> grid().getAdapter().getItemCount() == 11);
        grid().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The grid is only 300 px tall, so scrolling 300 px afterwards would bring further cells
        // into view if the adapter still held them.
        grid().layout(0, 0, 720, 300);
        failing("/Login/appmodule");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipe_container);
        // Calling onRefresh directly skips the pull gesture, so the spinner is switched on by hand
        // in order to see it switched off.
        refresh.setRefreshing(true);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        home.onRefresh();
        grid().scrollBy(0, 300);
        // Zero children right after onRefresh, before the failed answer arrives, shows that the
        // cells are taken away synchronously.
        assertEquals(0, grid().getChildCount());
        String networkError = main.getString(R.string.network_error);
        waitUntil(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
    }
}
