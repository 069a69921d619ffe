/*
 * Opens the post list for one label as the home grid does and checks it against the test backend.
 * The notices list holds only the one notice, with its comment. A pull to refresh while offline,
 * or against a failing list request, clears the rows at once. The failing request also raises the
 * network error toast.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.fragment.FeedViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The posts of one label, as the home grid opens them (notices: label 6, typeId 6). */
public class DynamicActivityTest extends AppTestCase {

    @Test
    public void theNoticesTileListsOnlyTheNotices() throws Exception {
        loggedIn();
        DynamicActivity notices = Robolectric.buildActivity(DynamicActivity.class, new Intent()
                .putExtra("title", "通知公告").putExtra("labelId", 6).putExtra("typeId", 6)).setup().get();
        SuperRecyclerView list = (SuperRecyclerView) notices.findViewById(R.id.rv_dynamic);
        // Waiting for noMoreData as well ensures the follow-up page request has come back empty
        // before the rows are read.
        waitUntil(() -> FeedViews.layout(list).getAdapter().getItemCount() == 1
                && ReflectionHelpers.<Boolean>getField(notices, "noMoreData"));
        assertEquals(Collections.singletonList("下周一举行亲子运动会"), FeedViews.captions(list));
        // The title bar shows the class filter, 全部班级, not the title extra.
        assertEquals("全部班级", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Collections.singletonList("李老师: 收到"), FeedViews.comments(FeedViews.row(list, 0)));
    }

    @Test
    public void aPullOfflineOrOneThatFailsEmptiesTheShownList() throws Exception {
        loggedIn();
        DynamicActivity notices = Robolectric.buildActivity(DynamicActivity.class, new Intent()
                .putExtra("title", "通知公告").putExtra("labelId", 6).putExtra("typeId", 6)).setup().get();
        SuperRecyclerView list = (SuperRecyclerView) notices.findViewById(R.id.rv_dynamic);
        waitUntil(() -> FeedViews.layout(list).getChildCount() == 1);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back for the next pull.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        FeedViews.pullToRefresh(list);
        // Checked straight after the pull with no wait: going offline clears the rows at once.
        assertEquals(0, FeedViews.layout(list).getChildCount());

        shadowOf(manager).setActiveNetworkInfo(network);
        FeedViews.pullToRefresh(list);
        waitUntil(() -> FeedViews.layout(list).getChildCount() == 1);
        failing("/Dynamic/DynamicList/");
        FeedViews.pullToRefresh(list);
        // The rows go as soon as the refresh starts; the error toast only comes once the failing
        // request returns.
        assertEquals(0, FeedViews.layout(list).getChildCount());
        waitUntil(() -> "网络错误,请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
