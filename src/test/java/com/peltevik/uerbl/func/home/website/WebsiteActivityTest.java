/*
 * Checks WebsiteActivity against the seeded backend. After loading the article types, the activity
 * fills a HorizontalScrollTabView tab strip and a ViewPager with one WebsiteFragment per type, and
 * each fragment's SuperRecyclerView lists that type's articles. firstPage() waits for the pager's
 * first fragment and its bound list, and laidOut() measures and lays out that list so row views
 * exist. The tests cover the tabs, paging, the page an article opens, surviving a configuration
 * change or a recreate, leaving while a load is held, and the messages for no types and no
 * network.
 */
package com.peltevik.uerbl.func.home.website;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseWebActivity;
import com.peltevik.uerbl.widget.HorizontalScrollTabView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The nursery's website (home module 53): a tab per article type, each listing its articles. */
public class WebsiteActivityTest extends AppTestCase {

    /**
     * Kept for configurationChange, recreate and destroy. After recreate, controller.get() is the
     * new activity.
     */
    private ActivityController<WebsiteActivity> controller;

    private WebsiteActivity open() {
        loggedIn();
        controller = Robolectric.buildActivity(WebsiteActivity.class,
                new Intent().putExtra("title", "园所官网")).setup();
        return controller.get();
    }

    /** The first tab's page (FragmentPagerAdapter's tag), once its list exists. */
    private WebsiteFragment firstPage(final WebsiteActivity activity) throws Exception {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so position 0 is the first type's page.
        final String tag = "android:switcher:" + R.id.view_pager + ":0";
        // The fragment can exist before its view is bound, so the wait also needs mRvWebsite to be
        // non-null.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((WebsiteFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).mRvWebsite != null);
        return (WebsiteFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView laidOut(WebsiteFragment page) {
        RecyclerView list = page.mRvWebsite.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void theArticleTypesBecomeTabs() throws Exception {
        final WebsiteActivity activity = open();
        waitUntil(() -> activity.mViewPager.getAdapter() != null);
        // The strip's first child is the row of tabs, one per type: 3 with the seed, and index 1
        // is 通知公告.
        LinearLayout tabs = (LinearLayout) activity.mScrollTabView.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("通知公告", ((TextView) tabs.getChildAt(1).findViewById(R.id.header_tab_title)).getText().toString());
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals("园所官网", activity.mTvTitle.getText().toString());

        // turning the phone keeps the screen (configChanges), its tabs and its first list
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(3, ((LinearLayout) controller.get().mScrollTabView.getChildAt(0)).getChildCount());
        final WebsiteFragment page = firstPage(controller.get());
        // At least 20 is used because the list may already have loaded its next page by itself.
        waitUntil(() -> page.mRvWebsite.getAdapter().getItemCount() >= 20);
    }

    @Test
    public void theTabStripTakesAnyTitleList() throws Exception {
        final WebsiteActivity activity = open();
        waitUntil(() -> activity.mViewPager.getAdapter() != null);
        // An empty title list leaves the tab row with no children and does not throw.
        activity.mScrollTabView.setAllTitle(new ArrayList<String>());
        assertEquals(0, ((LinearLayout) activity.mScrollTabView.getChildAt(0)).getChildCount());

        // one made in code, with its row of tabs, and no tab count set
        HorizontalScrollTabView tabs = new HorizontalScrollTabView(activity);
        // setAllTitle fills the strip's first child, so a strip made in code needs that
        // LinearLayout added first.
        tabs.addView(new LinearLayout(activity));
        tabs.setViewPager(new ViewPager(activity));
        tabs.setAllTitle(Arrays.asList("园所新闻", "通知公告"));
        assertEquals(2, ((LinearLayout) tabs.getChildAt(0)).getChildCount());
    }

    @Test
    public void aRebuiltScreenListsTheSameTypesArticles() throws Exception {
        final WebsiteFragment before = firstPage(open());
        waitUntil(() -> before.mRvWebsite.getAdapter().getItemCount() >= 20);
        // Recreating builds a new activity and fragments. The new first page must list the same
        // type again, newest first, starting with 第22期.
        controller.recreate();
        final WebsiteFragment page = firstPage(controller.get());
        waitUntil(() -> page.mRvWebsite.getAdapter().getItemCount() >= 20);
        assertEquals("园所新闻第22期", ((TextView) laidOut(page).getChildAt(0)
                .findViewById(R.id.tv_webnews_title)).getText().toString());
    }

    @Test
    public void leavingWhileTheListLoadsLeavesQuietly() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        // The list route waits until the screen is destroyed and then fails, so the failure answer
        // arrives with no screen.
        backend.route("/Dywebsite/website_list", request -> {
            left.await();
            throw new IllegalStateException("late");
        });
        firstPage(open());
        controller.pause().stop().destroy();
        left.countDown();
        // Once the dispatcher is empty, the failure callback has been posted; idling runs it, and
        // any exception there would fail the test.
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsATypesArticlesAndTheNextPage() throws Exception {
        final WebsiteFragment page = firstPage(open());
        waitUntil(() -> page.mRvWebsite.getAdapter().getItemCount() >= 20);
        View first = laidOut(page).getChildAt(0);
        // The newest article of the first type comes first, with its date shown as 2025-11-22.
        assertEquals("园所新闻第22期", ((TextView) first.findViewById(R.id.tv_webnews_title)).getText().toString());
        assertEquals("2025-11-22", ((TextView) first.findViewById(R.id.tv_webnews_time)).getText().toString());

        // the list may ask for the next page by itself once laid out; let that answer come first
        Thread.sleep(500);
        waitUntil(() -> true);
        // Asks for the next page only if the list has not already done so itself, so page two is
        // not requested twice. 20 is the count loaded so far.
        if (page.mRvWebsite.getAdapter().getItemCount() == 20) {
            page.onMoreAsked(20, 1, 19);
        }
        // The second page adds the remaining 2 articles of the type: 20 + 2 = 22.
        waitUntil(() -> page.mRvWebsite.getAdapter().getItemCount() == 22);
    }

    @Test
    public void anArticleOpensItsPage() throws Exception {
        final WebsiteActivity activity = open();
        final WebsiteFragment page = firstPage(activity);
        waitUntil(() -> page.mRvWebsite.getAdapter().getItemCount() >= 20);
        // The click opens BaseWebActivity with the article's url and title as extras.
        laidOut(page).getChildAt(0).findViewById(R.id.rl_webnews_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://nursery.example/website/article/22.html", intent.getStringExtra("url"));
        assertEquals("园所新闻第22期", intent.getStringExtra("title"));
    }

    @Test
    public void withNoTypesOrNoNetworkSaysSo() throws Exception {
        // An empty types array before open() gives the "no types" toast, and no adapter is ever
        // set.
        backend.data.getAsJsonObject("website").add("types", new JsonArray());
        final WebsiteActivity activity = open();
        waitUntil(() -> "暂无分类内容".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(activity.mViewPager.getAdapter());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile network info null, the activity sees no connection. Because
        // the toast is checked right after open(), the network error must be shown during setup,
        // before any request is made.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        open();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error),
                ShadowToast.getTextOfLatestToast().toString());
    }
}
