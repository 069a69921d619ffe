/*
 * Builds the intent that a tap in the feed would start, so that screens behind a post are tested
 * as the program reaches them. It sets up the main tab screen, opens the activities feed with
 * label and type 7, waits until both posts are loaded and paging has ended, taps a view in row 1
 * (post 3), and returns the activity that the feed then started.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.DynamicActivity;
import com.peltevik.uerbl.fragment.FeedViews;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the screens a post leads to as the program does: from the main screen, the home grid's
 * activities list (label 7) and a tap on the row of post 3 (two pictures, four comments).
 */
public final class FeedScreens {
    /** Runs the main looper until a condition holds (AppTestCase.waitUntil). */
    public interface Waiter {
        void waitUntil(Callable<Boolean> condition) throws Exception;
    }

    private FeedScreens() {
    }

    /** Taps the view id of post 3's row (e.g. R.id.tv_enter) and returns the intent it starts. */
    public static Intent fromPost3(Waiter waiter, int id) throws Exception {
        // The main screen is set up first, the way the program reaches the feed; its instance is
        // not kept.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class, new Intent()
                .putExtra("title", "活动").putExtra("labelId", 7).putExtra("typeId", 7)).setup().get();
        SuperRecyclerView list = (SuperRecyclerView) feed.findViewById(R.id.rv_dynamic);
        // Waits until exactly two posts are listed and the feed's private noMoreData flag is set,
        // so row 1 is present.
        waiter.waitUntil(() -> FeedViews.layout(list).getAdapter().getItemCount() == 2
                && ReflectionHelpers.<Boolean>getField(feed, "noMoreData"));
        // For the comment list, the tap goes to the fourth comment (index 3) of post 3 rather than
        // the list container.
        if (id == R.id.commentList) {
            ((ViewGroup) FeedViews.row(list, 1).findViewById(id)).getChildAt(3).findViewById(R.id.commentTv).performClick();
        } else {
            FeedViews.row(list, 1).findViewById(id).performClick();
        }
        // Returns null if the tap started nothing.
        return shadowOf((Activity) feed).getNextStartedActivity();
    }
}
