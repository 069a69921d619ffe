/*
 * Tests the video screen: it plays the URL passed in the intent, shows the post text under the
 * player, and survives a stop and restart by resuming from where playback was. The shadow
 * VideoView records the path, the playback state and the position without decoding video.
 */
package com.peltevik.uerbl.activity.publish;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video of a post, as a feed row's play button opens it. */
public class ParentSchoolDetailActivityTest extends AppTestCase {

    @Test
    public void theGivenUrlPlaysAboveThePostsText() {
        // Only the url, content and title extras are supplied, as a feed row's play button
        // supplies them.
        ParentSchoolDetailActivity video = Robolectric.buildActivity(ParentSchoolDetailActivity.class, new Intent()
                .putExtra("url", "http://media.example/Uploads/video/4.mp4").putExtra("content", "小一班的早操")
                .putExtra("title", "记事视频")).setup().get();
        // Lets posted startup work run so that the player has its path and has been started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("http://media.example/Uploads/video/4.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals("小一班的早操", ((TextView) video.findViewById(R.id.tv_school_detail)).getText().toString());
    }

    @Test
    public void leavingMidVideoAndComingBackGoesOnFromThere() {
        // The controller is kept so that the lifecycle can be stepped through by hand.
        ActivityController<ParentSchoolDetailActivity> controller = Robolectric.buildActivity(
                ParentSchoolDetailActivity.class, new Intent().putExtra("url", "http://media.example/Uploads/video/4.mp4")
                        .putExtra("content", "小一班的早操").putExtra("title", "记事视频")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView player = (VideoView) controller.get().findViewById(R.id.videoView);
        // Moves playback to 5000 ms before leaving, giving a position to check after coming back.
        player.seekTo(5000);
        controller.pause().stop();
        // Stopping the screen must pause the player, not just leave it playing.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
        controller.restart().start().resume();
        // After restart the player must be at 5000 ms again and playing.
        assertEquals(5000, player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }
}
