/*
 * Plays the video from the "url" intent extra above a text body from "content", and shows "title"
 * in the media controller. After the first layout pass, the video area is sized to a 720:405 ratio
 * of its width, and only then is the path set. The playback position is saved in seekPosition
 * whenever playback pauses. Playback pauses on activity pause, on the player's pause callback or
 * on handler message 1. onResume seeks to the saved position and starts, and the position also
 * survives instance-state saving. onScaleChange resizes the area for fullscreen, and back leaves
 * fullscreen before finishing.
 */
package com.peltevik.uerbl.activity.publish;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseFragmentActivity;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class ParentSchoolDetailActivity extends BaseFragmentActivity
        implements UniversalVideoView.VideoViewCallback
{

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    private View videoLayout;

    private UniversalVideoView videoView;
    private UniversalMediaController mediaController;

    /**
     * Playback position that onResume seeks to; it stays 0 until the first pause or state restore.
     */
    private int seekPosition;
    /**
     * Height worked out in setupVideoLayout and reused when leaving fullscreen.
     */
    private int videoHeight;

    private boolean isFullscreen=false;
    private int schoolId;
    private Context context;
    private TextView detailText;
    private String contentText;
    private String title;

    /**
     * Points at the most recently created instance, so other code can post to handler; cleared
     * when it is destroyed.
     */
    public static ParentSchoolDetailActivity instance;
    private String videoUrl;
    private int categoryId;

    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Message 0 starts playback; message 1 saves the position and pauses, but only
                // while playing.
                case 0:
                    if (videoView != null)
                    {
                        videoView.start();
                    }
                    break;
                case 1:
                    if (videoView != null && videoView.isPlaying())
                    {
                        seekPosition = videoView.getCurrentPosition();
                        videoView.pause();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_school_detail);
        instance = this;
        // Both ids fall back to -1 when the extra is absent.
        schoolId = getIntent().getIntExtra("id",-1);
        categoryId = getIntent().getIntExtra("cateId",-1);
        videoUrl = getIntent().getStringExtra("url");
        contentText = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        context = this;
        initViews();
        setCompletionListener();
    }

    private void initViews(){
        videoLayout =  findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        setupVideoLayout();
        videoView.setVideoViewCallback(this);
        videoView.start();
        mediaController.setTitle(title);
        detailText = (TextView) findViewById(R.id.tv_school_detail);
        detailText.setText(contentText);
    }

    private void setCompletionListener(){
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.logInfo("MainActivity", "onCompletion ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and pauses, so onResume seeks back to it.
        if (videoView != null && videoView.isPlaying())
        {
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void setupVideoLayout()
    {
        // post runs after layout, so getWidth returns the real width. For example, a width of 1080
        // gives 1080 * 405 / 720 = 607.5, which is truncated to 607.
        videoLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                int width = videoLayout.getWidth();
                videoHeight = (int)(width * 405f / 720f);
                ViewGroup.LayoutParams params =  videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);

                // The path is set only after the area has its size.
                videoView.setVideoPath(videoUrl);
                videoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the position so a recreated activity can resume from it.
        outState.putInt(SEEK_POSITION_KEY, seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs before onResume, so the seek there uses the restored value.
        seekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        LogUtils.logInfo("MainActivity", "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Stored so that onBackPressed can tell whether to leave fullscreen.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Back to the ratio height from setupVideoLayout, not the earlier wrap or match size.
            layoutParams.height = this.videoHeight;
            videoLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoLayout.performClick();
        videoView.performClick();

        // On the first resume, seekPosition is 0, so playback starts from the beginning.
        videoView.seekTo(seekPosition);
        videoView.start();
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        LogUtils.logInfo("MainActivity", "onPause UniversalVideoView callback");
        if (videoView != null && videoView.isPlaying())
        {
            // Only saves while still playing, so a second pause does not overwrite the position.
            seekPosition = videoView.getCurrentPosition();
            LogUtils.logInfo("MainActivity", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();

        }
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        LogUtils.logInfo("MainActivity", "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        LogUtils.logInfo("MainActivity", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        LogUtils.logInfo("MainActivity", "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            // Back leaves fullscreen first; only a press outside fullscreen finishes the activity.
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

}
