/*
 * Exercises the feed fragment inside the main tab screen against the test backend. Tests edit the
 * backend's posts directly through backend.find and backend.array. Every test starts with open,
 * which waits until all five posts are listed and the fragment's noMoreData flag is set. Checks
 * then go through FeedViews to lay out rows, read captions and comments, pull to refresh and pick
 * dialog entries. Every tap is verified twice: in the backend's JSON and in the rows after another
 * layout.
 */
package com.peltevik.uerbl.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.ChildPhotoDetail;
import com.peltevik.uerbl.activity.home.PicDetailActivity;
import com.peltevik.uerbl.activity.publish.DynamicDetailActivity;
import com.peltevik.uerbl.activity.publish.ParentSchoolDetailActivity;
import com.peltevik.uerbl.bean.DynamicListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static com.peltevik.uerbl.fragment.FeedViews.captions;
import static com.peltevik.uerbl.fragment.FeedViews.comments;
import static com.peltevik.uerbl.fragment.FeedViews.dialogItems;
import static com.peltevik.uerbl.fragment.FeedViews.pick;
import static com.peltevik.uerbl.fragment.FeedViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab as the tab bar opens it: the nursery's posts, newest first, three a page; the class
 * filter, likes, comments, deleting, and the rows' ways into comments, pictures and video.
 */
public class DynamicFragmentTest extends AppTestCase {
    /**
     * Kept so tests can read the activities the screen starts.
     */
    private MainTabActivity main;
    /**
     * Found under the tag "动态"; atTheEnd reads its private noMoreData flag.
     */
    private DynamicFragment feed;
    private SuperRecyclerView list;

    /**
     * Opens the feed tab and lets the list load to its end: each layout of the (tall) list asks for
     * the next page, until a page comes back empty.
     */
    private void open() throws Exception {
        loggedIn();
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        // Idling runs the fragment transaction the tab click posted, so the fragment and its view
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        feed = (DynamicFragment) main.getSupportFragmentManager().findFragmentByTag("动态");
        list = (SuperRecyclerView) feed.getView().findViewById(R.id.rv_dynamic);
        // With three posts a page, five items and noMoreData mean a full page, a page of two and
        // an empty page have all come back. Each FeedViews.layout call inside the condition is
        // what asks for the next page.
        waitUntil(() -> FeedViews.layout(list).getAdapter().getItemCount() == 5 && atTheEnd());
    }

    /**
     * Reads the private flag by reflection; the tests treat true as the feed having loaded its
     * last page.
     */
    private boolean atTheEnd() {
        return ReflectionHelpers.<Boolean>getField(feed, "noMoreData");
    }

    /** Taps a view once the previous tap's debouncing (ButterKnife) has passed. */
    private void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private JsonObject post(int id) {
        // The id is matched as a string; the tests read a null result as the post being gone.
        return backend.find("posts", "id", String.valueOf(id));
    }

    @Test
    public void scrollingLoadsPageAfterPageUntilTheEndAndAPullStartsAgain() throws Exception {
        open();
        // Post 5 is the first row and post 1 the last, which is why the edits below change the
        // first caption and drop the last.
        assertEquals(Arrays.asList("本学期教学计划", "小一班的早操", "中一班的手工课", "下周一举行亲子运动会", "本周食谱已更新"),
                captions(list));
        // Further layouts at the end must not fetch again once noMoreData is set, so the count
        // stays at five.
        for (int i = 0; i < 3; i++) {
            FeedViews.layout(list);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, list.getAdapter().getItemCount());

        post(5).addProperty("caption", "本学期教学计划(修订)");
        backend.array("posts").remove(post(1));
        // The pull restarts from the first page, so the edited caption shows, the removed post is
        // gone and the end is reached with four posts.
        FeedViews.pullToRefresh(list);
        waitUntil(() -> captions(list).equals(Arrays.asList("本学期教学计划(修订)", "小一班的早操", "中一班的手工课",
                "下周一举行亲子运动会")) && atTheEnd());
    }

    @Test
    public void aClassPickedInTheTitleDialogNarrowsTheFeedAndAllClassesRestoresIt() throws Exception {
        open();
        TextView title = (TextView) feed.getView().findViewById(R.id.tv_title);
        assertEquals("全部班级", title.getText().toString());
        // The dialog's class list may still be loading, so the title is tapped again on each check
        // until four entries show.
        waitUntil(() -> {
            tap(title);
            return dialogItems().size() == 4;
        });
        assertEquals(Arrays.asList("全部班级", "小一班", "中一班", "大一班"), dialogItems());
        // Entry 2 is 中一班; picking it sets the title and reloads the feed with the three posts
        // returned for that class.
        pick(2);
        assertEquals("中一班", title.getText().toString());
        waitUntil(() -> captions(list).equals(Arrays.asList("中一班的手工课", "下周一举行亲子运动会", "本周食谱已更新")) && atTheEnd());

        tap(title);
        // Entry 0, 全部班级, lifts the filter and all five posts load again.
        pick(0);
        assertEquals("全部班级", title.getText().toString());
        waitUntil(() -> FeedViews.layout(list).getAdapter().getItemCount() == 5 && atTheEnd());
    }

    @Test
    public void anOfflinePullEmptiesTheFeedAndItsClassDialog() throws Exception {
        open();
        TextView title = (TextView) feed.getView().findViewById(R.id.tv_title);
        waitUntil(() -> {
            tap(title);
            return dialogItems().size() == 4;
        });
        // Dismissed so that dialogItems below sees only the dialog opened while offline.
        ShadowDialog.getLatestDialog().dismiss();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network the pull empties the list at once, with no wait, and the class
        // dialog later offers no entries.
        FeedViews.pullToRefresh(list);
        assertEquals(0, FeedViews.layout(list).getChildCount());
        tap(title);
        assertTrue(dialogItems().isEmpty());
    }

    @Test
    public void anEmptyFirstPageEmptiesTheFeedAndANullClassListLeavesAllClasses() throws Exception {
        open();
        while (backend.array("posts").size() > 0) {
            backend.array("posts").remove(0);
        }
        // The class-list route now answers JSON null, so the dialog keeps only its fixed 全部班级
        // entry.
        backend.route("/Dynamic/DynamicBanjiList/", request -> JsonNull.INSTANCE);
        FeedViews.pullToRefresh(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, FeedViews.layout(list).getChildCount());
        TextView title = (TextView) feed.getView().findViewById(R.id.tv_title);
        waitUntil(() -> {
            tap(title);
            return dialogItems().equals(Collections.singletonList("全部班级"));
        });
        pick(0);
        assertEquals("全部班级", title.getText().toString());
    }

    @Test
    public void theHeartLikesAPostAndTakesTheLikeBack() throws Exception {
        open();
        tap(row(list, 0).findViewById(R.id.iv_favourite));
        // Post 5 is row 0; the like is stored under user id 12, the logged-in head's id as
        // ApiClientTest asserts it.
        waitUntil(() -> post(5).getAsJsonArray("likes").size() == 1);
        assertEquals(12, post(5).getAsJsonArray("likes").get(0).getAsJsonObject().get("userid").getAsInt());
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView praise = (TextView) row(list, 0).findViewById(R.id.praiseListView);
        // The like line shows only while the post has likes, and names the liker as 园长.
        assertEquals(View.VISIBLE, praise.getVisibility());
        assertTrue(praise.getText().toString().contains("园长"));

        // A second tap on the same heart takes the like back and hides the like line again.
        tap(row(list, 0).findViewById(R.id.iv_favourite));
        waitUntil(() -> post(5).getAsJsonArray("likes").size() == 0);
        waitUntil(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.praiseListView).getVisibility());
    }

    @Test
    public void anEmptyCommentIsRefusedAndATypedOneIsPosted() throws Exception {
        open();
        tap(row(list, 0).findViewById(R.id.iv_comment));
        android.app.Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(bar.isShowing());
        // An empty field is refused with a toast, checked without waiting.
        tap(bar.findViewById(R.id.btn_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) bar.findViewById(R.id.et_comment)).setText("辛苦了");
        tap(bar.findViewById(R.id.btn_send));
        waitUntil(() -> post(5).getAsJsonArray("comments").size() == 1);
        assertEquals("辛苦了", post(5).getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(12, post(5).getAsJsonArray("comments").get(0).getAsJsonObject().get("userid").getAsInt());
        // A posted comment closes the dialog and later shows in the row as "name: content".
        assertFalse(bar.isShowing());
        waitUntil(() -> comments(row(list, 0)).equals(Collections.singletonList("园长: 辛苦了")));
    }

    @Test
    public void aCommentTheNetworkLosesIsReported() throws Exception {
        open();
        // With the comment route set to fail, the error toast must appear and post 5 must keep
        // zero comments.
        failing("/Dynamic/dynamic_comment");
        tap(row(list, 0).findViewById(R.id.iv_comment));
        android.app.Dialog bar = ShadowDialog.getLatestDialog();
        ((TextView) bar.findViewById(R.id.et_comment)).setText("辛苦了");
        tap(bar.findViewById(R.id.btn_send));
        waitUntil(() -> "网络错误,请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, post(5).getAsJsonArray("comments").size());
    }

    @Test
    public void onlyOwnCommentsOfferDeletingOnALongPress() throws Exception {
        open();
        View row = row(list, 2);
        // Post 3 has four comments, but the row lists three, followed by a view-all entry carrying
        // the total.
        assertEquals(Arrays.asList("园长: 做得真好", "李老师: 孩子们很开心", "张老师: 谢谢", "查看全部评论(4)"), comments(row));
        ViewGroup commentList = (ViewGroup) row.findViewById(R.id.commentList);
        // Comment 1 belongs to another user, so its long press offers no item dialog.
        commentList.getChildAt(1).findViewById(R.id.commentTv).performLongClick();
        assertTrue(dialogItems().isEmpty());

        commentList.getChildAt(0).findViewById(R.id.commentTv).performLongClick();
        assertEquals(Arrays.asList("删除", "取消"), dialogItems());
        // Entry 0, 删除, removes the own comment, id 2, on the backend, leaving three.
        pick(0);
        waitUntil(() -> post(3).getAsJsonArray("comments").size() == 3);
        for (JsonElement comment : post(3).getAsJsonArray("comments")) {
            assertTrue(comment.getAsJsonObject().get("id").getAsInt() != 2);
        }
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row then lists two comments and no view-all entry, although the backend keeps three.
        assertEquals(Arrays.asList("李老师: 孩子们很开心", "张老师: 谢谢"), comments(row(list, 2)));
    }

    @Test
    public void deletingOwnPostRemovesItHereAndOnTheBackend() throws Exception {
        open();
        // The delete link shows only on the user's own posts: row 1 hides it and row 0 shows it.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_delete).getVisibility());
        View delete = row(list, 0).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        // The post must leave both the backend and the list, and the other four captions keep
        // their order.
        waitUntil(() -> post(5) == null);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("小一班的早操", "中一班的手工课", "下周一举行亲子运动会", "本周食谱已更新"), captions(list));
    }

    @Test
    public void viewAllCommentsOpensThePostsDetail() throws Exception {
        open();
        ViewGroup commentList = (ViewGroup) row(list, 2).findViewById(R.id.commentList);
        // Child 3 is the view-all entry; it starts the detail screen with the whole post under the
        // extra "growth".
        tap(commentList.getChildAt(3).findViewById(R.id.commentTv));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, ((DynamicListBean.DynamicBean) detail.getSerializableExtra("growth")).getId());
    }

    @Test
    public void aPictureRowOpensAllItsPicturesAndEachPicture() throws Exception {
        open();
        tap(row(list, 2).findViewById(R.id.tv_enter));
        Intent pictures = shadowOf(main).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, ((DynamicListBean.DynamicBean) pictures.getSerializableExtra("growth")).getPic_list().size());
        assertTrue(pictures.getBooleanExtra("isClass", false));

        AdapterView<?> grid = (AdapterView<?>) row(list, 2).findViewById(R.id.gv_pic);
        assertEquals(2, grid.getAdapter().getCount());
        // The tap passes only position 1; the pictures themselves reach ChildPhotoDetail through
        // its static photoList.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent one = shadowOf(main).getNextStartedActivity();
        assertEquals(ChildPhotoDetail.class.getName(), one.getComponent().getClassName());
        assertEquals(1, one.getIntExtra("position", -1));
        assertEquals("/Uploads/dynamic/thumb_3_2.png", ChildPhotoDetail.photoList.get(1).getPic_path());
    }

    @Test
    public void aVideoRowPlaysItsVideo() throws Exception {
        open();
        // Row 1 holds post 4, a video post; its play button passes the video URL and the caption
        // as content.
        tap(row(list, 1).findViewById(R.id.iv_video_play));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(ParentSchoolDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example/Uploads/video/4.mp4", video.getStringExtra("url"));
        assertEquals("小一班的早操", video.getStringExtra("content"));
    }
}
