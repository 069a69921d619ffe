/*
 * Tests the post detail screen opened from the feed: comments loading page by page up to the end,
 * a pull to refresh that starts the paging over, posting and deleting a comment, and withdrawing
 * the head's like. open() reaches the screen through FeedScreens and scrolls until every comment
 * is shown and the screen marks that there are no more comments. Results are compared both on
 * screen and in the backend's post 3.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.fragment.FeedViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.peltevik.uerbl.fragment.FeedViews.comments;
import static com.peltevik.uerbl.fragment.FeedViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A post with all its comments, as "查看全部评论" opens it: paged comments, commenting, liking. */
public class DynamicDetailActivityTest extends AppTestCase {
    /**
     * The four comments of post 3, in display order, each as "writer: text".
     */
    private static final List<String> ALL = Arrays.asList("园长: 做得真好", "李老师: 孩子们很开心", "张老师: 谢谢", "李老师: 下次再做");
    private DynamicDetailActivity detail;
    private SuperRecyclerView list;

    /** Opens the detail of post 3 and scrolls its comments in, page by page, to the end. */
    private void open() throws Exception {
        loggedIn();
        // Uses the intent produced by tapping a comment in the feed, as the real screen is
        // reached.
        detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                FeedScreens.fromPost3(this::waitUntil, R.id.commentList)).setup().get();
        list = (SuperRecyclerView) detail.findViewById(R.id.rv_dynamic);
        waitUntil(() -> {
            FeedViews.scroll(list);
            // Each pass scrolls once more. Reading the private noMoreComments flag confirms that
            // paging actually ended, not just that four rows happen to be shown.
            return comments(row(list, 0)).equals(ALL) && ReflectionHelpers.<Boolean>getField(detail, "noMoreComments");
        });
        assertEquals("详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    private JsonArray comments3() {
        // Post 3's comment array in the backend.
        return backend.find("posts", "id", "3").getAsJsonArray("comments");
    }

    @Test
    public void commentsLoadPageByPageAndStopAtTheEndAndAPullStartsAgain() throws Exception {
        open();
        // Scrolling past the end must not load duplicates or more pages.
        for (int i = 0; i < 3; i++) {
            FeedViews.scroll(list);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ALL, comments(row(list, 0)));

        FeedViews.pullToRefresh(list);
        // A pull to refresh reloads only the first page, which holds the first three comments,
        // before scrolling brings in the rest.
        waitUntil(() -> comments(row(list, 0)).equals(ALL.subList(0, 3)));
        waitUntil(() -> {
            FeedViews.scroll(list);
            return comments(row(list, 0)).equals(ALL);
        });
    }

    @Test
    public void aCommentIsPostedAndItsWriterDeletesIt() throws Exception {
        open();
        row(list, 0).findViewById(R.id.iv_comment).performClick();
        Dialog bar = ShadowDialog.getLatestDialog();
        ((TextView) bar.findViewById(R.id.et_comment)).setText("很棒");
        bar.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> comments3().size() == 5);
        JsonObject added = comments3().get(4).getAsJsonObject();
        assertEquals("很棒", added.get("content").getAsString());
        // The new comment is stored with user id 12, the logged-in head, as the 5th comment.
        assertEquals(12, added.get("userid").getAsInt());
        assertFalse(bar.isShowing());
        waitUntil(() -> comments(row(list, 0)).size() == 5);
        assertEquals("园长: 很棒", comments(row(list, 0)).get(4));

        ((ViewGroup) row(list, 0).findViewById(R.id.commentList)).getChildAt(4).findViewById(R.id.commentTv).performLongClick();
        assertEquals(Arrays.asList("删除", "取消"), FeedViews.dialogItems());
        FeedViews.pick(0);
        waitUntil(() -> comments3().size() == 4);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ALL, comments(row(list, 0)));
    }

    @Test
    public void theHeartTakesBackTheHeadsLike() throws Exception {
        open();
        View praise = row(list, 0).findViewById(R.id.praiseListView);
        // The head has liked post 3 initially, so the like list is shown.
        assertEquals(View.VISIBLE, praise.getVisibility());
        row(list, 0).findViewById(R.id.iv_favourite).performClick();
        waitUntil(() -> backend.find("posts", "id", "3").getAsJsonArray("likes").size() == 0);
        waitUntil(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        // With no likes left, the like list is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.praiseListView).getVisibility());
    }
}
