/*
 * Lets the user compose a post made of text, a label, a visibility range and either up to 20
 * pictures or one video, then hands it to UploadDynamicService and closes. Labels are fetched when
 * the screen is built into labelBean and labelNames. A label must be chosen before the range
 * screen (SelectClassActivity, request code 1) can open. Picture picking returns on request code
 * 2, and a result on request code 3 carries a video path. The pics list is given to
 * GrowthPicAdapter and, after a pick of 1–19 pictures, ends with a "camera_default" entry standing
 * for the add tile. isVideo decides whether the upload intent carries pictures or the video path,
 * and the video preview plays through a MediaPlayer drawn onto the TextureView once its surface
 * exists.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.GrowthPicAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DynamicLabelBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.service.UploadDynamicService;
import com.peltevik.uerbl.util.ViewUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

/**
 * 发布动态
 */
public class PublishActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener, View.OnClickListener {

    @BindView(R.id.disp_txt)
    EditText etContent;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_content)
    TextView tv_label_content;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_range)
    TextView tv_range;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.myGrid)
    RecyclerView photoView;
    @BindView(R.id.preview_video_parent)
    FrameLayout preview_video_parent;
    @BindView(R.id.preview_video)
    TextureView textureView;
    @BindView(R.id.previre_play)
    ImageView imagePlay;

    /**
     * Text read from etContent only when upload is pressed; sent as the "content" extra.
     */
    private String content;
    private Context context;
    private GrowthPicAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Picture paths. After a pick of 1–19 pictures the last entry is the "camera_default"
     * placeholder, which the grid's last cell stands for.
     */
    private ArrayList<String> pics;
    private DynamicApi dynamicApi;
    /**
     * Label names in server order; index i matches labelBean.getData().get(i), so a dialog choice
     * maps back to its id.
     */
    private String[] labelNames;
    private DynamicLabelBean labelBean;

    /**
     * -1 means no label chosen yet; while -1, both upload and opening the range screen are
     * refused.
     */
    private int labelId = -1; // 标签id
    /**
     * Comma-joined class ids returned by SelectClassActivity, for example "3,7"; null or empty
     * blocks upload.
     */
    private String classId; //可见班级
    /**
     * isAll, classAll and isWebsite stay -1 until the range screen returns; after that they hold
     * that screen's 0/1 values and are forwarded unchanged to the upload service.
     */
    private int isAll = -1;
    private int classAll = -1;
    private int isWebsite = -1;
    /**
     * True only after a request-3 result with a non-empty path; any picture-selector result sets
     * it back to false.
     */
    private boolean isVideo = false;
    private String videoPath;
    private String videoPic;
    /**
     * Replaced on every video result and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Binding must come before initViews, which sizes and configures the bound views.
        ButterKnife.bind(this);
        context = this;
        dynamicApi = new DynamicApi();
        // initViews creates the adapter that initListeners attaches to, so this order is required.
        initViews();
        initListeners();
    }

    private void initListeners() {
        adapter.setOnItemClickListener(photoItemListener);
        setRightText(R.string.upload, new View.OnClickListener() {//上传

            @Override
            public void onClick(View v) {
                content = etContent.getText().toString();
                // Checks run in a fixed order (label, then range, then content), and each failure
                // shows a toast and leaves the screen open.
                if (labelId == -1) {
                    UerbLeaderApplication.showToast("请选择标签!");
                    return;
                }
                if (classId == null || classId.equals("")) {
                    UerbLeaderApplication.showToast("请选择发布范围!");
                    return;
                }
                // The video branch skips the empty-content check and sends videoPath/videoPic in
                // place of the pics list.
                if(isVideo){
                    Intent intent=new Intent(context,UploadDynamicService.class);

                    intent.putExtra("videoPath",videoPath);
                    intent.putExtra("videoPic",videoPic);
                    intent.putExtra("currentLabelId", labelId);
                    intent.putExtra("isAll", isAll);
                    intent.putExtra("classAll", classAll);
                    intent.putExtra("currentClassId", classId);
                    intent.putExtra("content", content);
                    intent.putExtra("isWebsite", isWebsite);
                    startService(intent);
                    // The service does the upload, so this screen closes straight after starting
                    // it.
                    finish();

                }else {
                    // Blocks only when the text is empty and the list holds no entry at all.
                    if (content.equals("") && pics.size() == 0) {
                        UerbLeaderApplication.showToast("请添加内容!");
                        return;
                    }
                    startUploadService();//再开启服务上传
                }
            }
        });
    }

    private void initViews() {
        pics = new ArrayList<String>();
        adapter = new GrowthPicAdapter(this, pics);
        setTitleRes(R.string.title_publish);
        setBackText("");//BaseActivity
        ViewUtils.setViewSize(context, ivAdd, 0.178f, 0.178f);
        ViewUtils.setViewWidth(context, photoView, 0.76f);
        // Four columns per row.
        layoutManager = new GridLayoutManager(context, 4);
        photoView.setLayoutManager(layoutManager);
        photoView.setAdapter(adapter);
        // Loading is asynchronous; clickLabel ignores taps until the response has arrived.
        loadLabels();
    }

    /**
     * 开始上传服务
     */
    private void startUploadService() {
        Intent intent = new Intent(context, UploadDynamicService.class);
        // The ArrayList<String> goes into the intent as a Serializable extra under "pics".
        intent.putExtra("pics", pics);
        intent.putExtra("currentLabelId", labelId);
        intent.putExtra("isAll", isAll);
        intent.putExtra("classAll", classAll);
        intent.putExtra("currentClassId", classId);
        intent.putExtra("content", content);
        intent.putExtra("isWebsite", isWebsite);
        startService(intent);
        finish();
    }

    /**
     * 加载日志标签
     */
    private void loadLabels() {
        // Sends the stored id as text (0 when absent) plus the stored password. On error nothing
        // happens, labelBean stays null, and the label dialog never opens.
        dynamicApi.getDynamicClassList(SharedPrefs.prefs.getInt("deanid", 0) + "", SharedPrefs.prefs.getString("deanpwd", ""), new GenericsCallback<DynamicLabelBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(DynamicLabelBean response, int id) {
                //handle result
                labelBean = response;
                // A null response leaves labelNames and labelBean unset.
                if (labelBean != null) {
                    labelNames = new String[labelBean.getData().size()];
                    for (int i = 0; i < labelBean.getData().size(); i++) {
                        labelNames[i] = labelBean.getData().get(i).getClass_name();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Range result. When data is null (screen left without confirming), the earlier range is
        // kept. The result code is not checked.
        if (requestCode == 1) {
            //选择班级返回
            if (data != null) {
                isAll = data.getExtras().getInt("isAll");
                classAll = data.getExtras().getInt("classAll");
                classId = data.getExtras().getString("currentClassId");
                String rangeContent = data.getExtras().getString("rangeContent");
                isWebsite = data.getExtras().getInt("isWebsite");
                LogUtils.logInfo("isall:" + isAll + "    classall: " + classAll + " currentclassid: " + classId);
                tv_range.setText(rangeContent);
            }
        } else if (requestCode == 2) {
            //选择图片返回
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the full selection, not just additions, because
                // openPhotoSelector passes the current list as origin.
                pics = data.getStringArrayListExtra("select_result");
                adapter.setData(pics);
            }
            // Picking pictures always hides the video preview and goes back to uploading pictures,
            // even when the selector was cancelled.
            preview_video_parent.setVisibility(View.GONE);
            isVideo = false;
            // 选择了照片
            if (pics.size() > 0 && pics.size() < 20 ) {
                ivAdd.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                pics.add("camera_default");
                adapter.notifyDataSetChanged();
            } else if (pics.size() == 0 ) {
                //什么都没选
                ivAdd.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else if (pics.size() == 20 ) {

                ivAdd.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
        // A separate check, not an else-if; it needs non-null data, and an empty path leaves the
        // current mode untouched.
        if (requestCode == 3 && data != null) {

            videoPath = data.getStringExtra("path");
            videoPic = data.getStringExtra("imagePath");
            // Only a non-empty path switches the screen (and the upload) to the video preview and
            // hides both picture views.
            if (videoPath != null && videoPath.length() != 0) {
                isVideo = true;
                preview_video_parent.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
            }
            // Runs even when the returned path is empty.
            initVideoPreview();
        }
    }
    /**
     * Builds a new MediaPlayer on every call, releasing the one before; playback is prepared only
     * once the texture reports itself available.
     */
    private void initVideoPreview() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Views are looked up again by id and resized for the preview.
        textureView = (TextureView) findViewById(R.id.preview_video);
        ViewUtils.setViewSize(this, textureView, 0.23f, 0.23f);
        ViewUtils.setViewSize(this, preview_video_parent, 0.23f, 0.23f);
        imagePlay = (ImageView) findViewById(R.id.previre_play);
        ViewUtils.setViewSize(this, imagePlay, 0.05f, 0.05f);
        // Preparation waits for onSurfaceTextureAvailable, which calls prepareVideo with this
        // activity as the listener.
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(this);
        imagePlay.setOnClickListener(this);
        // The previous player is released before a new one is made, so only one exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going back reports RESULT_CANCELED and uploads nothing.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.iv_add)
    void onAddContent() {
        //添加照片
        openPhotoSelector();
    }

    /**
     * Opens a multi-select picker with a camera entry and a cap of 20, preselecting the current
     * pics; the result arrives as request code 2.
     */
    void openPhotoSelector() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);//是否显示相机
        selector.count(20 );//图片选择的总数  最多20张
        selector.multi();
        selector.origin(pics);
        selector.start(PublishActivity.this, 2);
    }

    @OnClick(R.id.tv_label)
    void clickLabel() {
        // Before labels have loaded, the tap does nothing.
        if (labelBean != null) {
            new AlertDialog.Builder(context).setItems(labelNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tv_label_content.setVisibility(View.VISIBLE);
                    tv_label_content.setText(labelNames[which]);
                    // which is the dialog row, used as the same index into the label data to read
                    // the id.
                    labelId = labelBean.getData().get(which).getId();
                }
            }).create().show();
        }
    }

    @OnClick(R.id.rl_range)
    void clickClass() {
        // The range screen needs the label id, so it is refused until a label is picked.
        if (labelId == -1) {
            UerbLeaderApplication.showToast("请先选择标签!");
            return;
        }
        Intent selectRangeIntent = new Intent(context, SelectClassActivity.class);
        selectRangeIntent.putExtra("labelId", labelId);
        // The earlier range is forwarded only when all three values are set, so
        // SelectClassActivity can restore its checks; otherwise it starts from its own defaults.
        if (classAll != -1 && isAll != -1 && !TextUtils.isEmpty(classId)) {
            selectRangeIntent.putExtra("isAll", isAll);
            selectRangeIntent.putExtra("classAll", classAll);
            selectRangeIntent.putExtra("currentClassId", classId);
        }
        startActivityForResult(selectRangeIntent, 1);
    }

    private GrowthPicAdapter.PicItemClickListener photoItemListener = new GrowthPicAdapter.PicItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The placeholder is the last entry, so the last position is the add cell. Example: 3
            // pictures plus placeholder gives size 4, and position 3 removes the placeholder and
            // reopens the picker.
            if (pics.size() <= 20 && position == pics.size() - 1) {
                //add
                pics.remove("camera_default");
                openPhotoSelector();
            }
        }
    };

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // A new Surface wraps the texture each time it becomes available.
        prepareVideo(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    @Override
    public void onClick(View view) {
        // Tapping the video pauses it and shows the play icon; tapping the play icon starts
        // playback and hides itself.
        switch (view.getId()) {
            case R.id.preview_video:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imagePlay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.previre_play:
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                imagePlay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Brings the play icon back when playback ends.
        imagePlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources when the screen goes away.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void prepareVideo(Surface surface) {
        try {
            // reset lets the same player be set up again whenever a new surface arrives. prepare
            // is synchronous, and any exception (bad path, unreadable file) is dropped, leaving
            // the player unprepared.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
        }
    }
}
