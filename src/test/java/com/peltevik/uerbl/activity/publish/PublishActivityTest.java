/*
 * Tests the publish screen: choosing a label, a class range, text and a picture or recorded video,
 * handing the post to UploadDynamicService, and checking that it reaches the backend and the feed.
 * The upload button checks the label first, then the range, then the content, and starts no
 * service until all three are present. Results from other screens are injected through
 * receiveResult or by calling onActivityResult directly, and the service is run synchronously with
 * buildIntentService. The last test checks that each video preview's MediaPlayer is released.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.DynamicActivity;
import com.peltevik.uerbl.service.UploadDynamicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post as the centre tab opens it (no extras): label, range, text and a picture,
 * then the upload service; and the three checks of the upload button.
 */
public class PublishActivityTest extends AppTestCase {

    /**
     * The empty intent matches the centre tab, which opens the screen without extras.
     */
    private PublishActivity open() throws Exception {
        loggedIn();
        return Robolectric.buildActivity(PublishActivity.class, new Intent()).setup().get();
    }

    /** Taps the label row and picks the label at index which of the dialog. */
    private void pickLabel(PublishActivity activity, int which) throws Exception {
        // Labels load asynchronously, so the row is tapped again until a dialog is showing.
        waitUntil(() -> {
            activity.findViewById(R.id.tv_label).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 3 of the label list is 活动, which the range screen receives as labelId 7.
        items.performItemClick(items.getChildAt(which), which, which);
    }

    /** Taps a view once the previous tap's debouncing (ButterKnife) has passed. */
    private void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** What SelectClassActivity hands back for classes 1 and 2. */
    private void pickRange(PublishActivity activity) {
        tap(activity, R.id.rl_range);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("labelId", -1));
        // Result code 1 and these extras stand for classes 1 and 2 with isWebsite 0.
        shadowOf(activity).receiveResult(started, 1, new Intent().putExtra("isAll", 1).putExtra("classAll", 0)
                .putExtra("currentClassId", "1,2").putExtra("rangeContent", "小一班等班级").putExtra("isWebsite", 0));
    }

    @Test
    public void publishedPostReachesTheBackendAndTheFeed() throws Exception {
        PublishActivity activity = open();
        pickLabel(activity, 3);
        assertEquals("活动", activity.tv_label_content.getText().toString());
        pickRange(activity);
        assertEquals("小一班等班级", activity.tv_range.getText().toString());

        // The picture is the backend's PNG bytes, so the upload can later be compared byte for
        // byte.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Backend.PNG);
        }
        tap(activity, R.id.iv_add);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        // One chosen picture gives two grid items.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.myGrid)).getAdapter().getItemCount());

        activity.etContent.setText("秋游照片");
        tap(activity, R.id.tv_right);
        // The screen finishes at once, leaving the upload to the service it starts.
        assertTrue(activity.isFinishing());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadDynamicService.class.getName(), upload.getComponent().getClassName());
        // The service is run on the test thread, so the upload happens here and not in the
        // background.
        Robolectric.buildIntentService(UploadDynamicService.class, upload).create().handleIntent();

        // Five posts exist beforehand, so the new post becomes the 6th.
        waitUntil(() -> backend.array("posts").size() == 6);
        JsonObject post = backend.array("posts").get(5).getAsJsonObject();
        assertEquals("秋游照片", post.get("caption").getAsString());
        assertEquals(7, post.get("typeid").getAsInt());
        // The range's "1,2" is stored as the array [1,2].
        assertEquals("[1,2]", post.get("classid").toString());
        assertEquals(1, post.getAsJsonArray("pic_list").size());
        String path = post.getAsJsonArray("pic_list").get(0).getAsJsonObject().get("pic_path").getAsString();
        assertArrayEquals(Backend.PNG, backend.files.get(path));

        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class, new Intent()
                .putExtra("title", "活动").putExtra("labelId", 7).putExtra("typeId", 7)).setup().get();
        RecyclerView rows = ((com.malinskiy.superrecyclerview.SuperRecyclerView) feed.findViewById(R.id.rv_dynamic)).getRecyclerView();
        waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        // The new post must be the first row of the activities feed.
        assertEquals("秋游照片", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.notice_lastmsg)).getText().toString());
    }

    @Test
    public void uploadChecksLabelThenRangeThenContent() throws Exception {
        PublishActivity activity = open();
        // With nothing chosen the label check fails first; each later step passes one more check.
        tap(activity, R.id.tv_right);
        assertEquals("请选择标签!", ShadowToast.getTextOfLatestToast());

        pickLabel(activity, 3);
        tap(activity, R.id.tv_right);
        assertEquals("请选择发布范围!", ShadowToast.getTextOfLatestToast());

        pickRange(activity);
        tap(activity, R.id.tv_right);
        assertEquals("请添加内容!", ShadowToast.getTextOfLatestToast());
        // No upload service may start while a check fails.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** What the video screen (request 3) hands back for a recorded clip. */
    private Intent recorded() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
        for (File file : new File[]{clip, cover}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Backend.PNG);
            }
        }
        return new Intent().putExtra("path", clip.getAbsolutePath()).putExtra("imagePath", cover.getAbsolutePath());
    }

    @Test
    public void aCancelledVideoScreenChangesNothingAndARecordedVideoIsWhatIsUploaded() throws Exception {
        PublishActivity activity = open();
        // A cancelled result carries no data and must leave the video preview hidden.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.preview_video_parent.getVisibility());

        pickLabel(activity, 3);
        tap(activity, R.id.rl_range);
        // The range comes back with isWebsite 1, which must reach the upload intent unchanged.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, new Intent().putExtra("isAll", 1)
                .putExtra("classAll", 0).putExtra("currentClassId", "1,2").putExtra("rangeContent", "小一班等班级").putExtra("isWebsite", 1));
        Intent video = recorded();
        activity.onActivityResult(3, Activity.RESULT_OK, video);
        assertEquals(View.VISIBLE, activity.preview_video_parent.getVisibility());
        activity.etContent.setText("早操视频");
        tap(activity, R.id.tv_right);
        assertTrue(activity.isFinishing());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service receives the file paths from the video result, not copies.
        assertEquals(video.getStringExtra("path"), upload.getStringExtra("videoPath"));
        assertEquals(video.getStringExtra("imagePath"), upload.getStringExtra("videoPic"));
        assertEquals("早操视频", upload.getStringExtra("content"));
        assertEquals(1, upload.getIntExtra("isWebsite", 0));
    }

    /**
     * Two results in a row: the second must release the first player, and destroying the screen
     * must release the second.
     */
    @Test
    public void eachVideoPreviewsPlayerIsReleased() throws Exception {
        loggedIn();
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup();
        controller.get().onActivityResult(3, Activity.RESULT_OK, recorded());
        MediaPlayer first = controller.get().mediaPlayer;
        controller.get().onActivityResult(3, Activity.RESULT_OK, recorded());
        // END is the state a ShadowMediaPlayer reaches after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = controller.get().mediaPlayer;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
