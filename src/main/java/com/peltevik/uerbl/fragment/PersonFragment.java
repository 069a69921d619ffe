/*
 * Shows the profile tab: the avatar, names from shared preferences, and rows for password, ring
 * mode, update check, cache clearing, about and logout. Each time the tab resumes, a background
 * thread fetches the user's card number and either builds a QR image file on external storage or
 * reuses the existing one. The image goes into a dialog created once in initViews, and tapping the
 * QR area shows that dialog only if the last check found a card number. The update check compares
 * the server's version field with the installed version code and may start UpdateService. Logging
 * out wipes all preferences and returns to the login screen.
 */
package com.peltevik.uerbl.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.LoginActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.activity.person.AboutActivity;
import com.peltevik.uerbl.activity.person.ModifyPasswordActivity;
import com.peltevik.uerbl.activity.person.ModifyUserInfoActivity;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseFragment;
import com.peltevik.uerbl.config.AppPaths;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.service.UpdateService;
import com.peltevik.uerbl.util.QrCodeUtil;
import com.peltevik.uerbl.util.SystemUtils;
import com.peltevik.uerbl.widget.RoundCornerImageView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseFragment {

    @BindView(R.id.iv_teacher_avatar)
    RoundCornerImageView ivTeacherAvatar;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tr_motify_pass)
    RelativeLayout trMotifyPass;
    @BindView(R.id.tr_ring)
    RelativeLayout trRing;
    @BindView(R.id.tr_update)
    RelativeLayout trUpdate;
    @BindView(R.id.tr_logout)
    RelativeLayout trLogout;
    @BindView(R.id.tv_ring)
    TextView tvRing;
    @BindView(R.id.fl_qrcode)
    FrameLayout flQrcode;
    @BindView(R.id.emptyCache) RelativeLayout emptyCache;
    @BindView(R.id.about) RelativeLayout about;

    private ServiceApi userApi;
    /**
     * Written by the onResume background thread and read on click. It stays false until the first
     * successful card-number check, and it keeps its old value if that check throws.
     */
    private boolean hasCardNumber = false;
    private boolean qrCodeLoading = false;
    /**
     * Created once in initViews. The background thread only swaps the image in qrCodeView, so the
     * dialog shows whatever bitmap was set last.
     */
    private AlertDialog qrDialog;//二维码对话框
    ImageView qrCodeView;
    View dialogView;
    /**
     * The generated QR image, reused across resumes while the stored card number still matches.
     */
    private File qrCodeFile;
    LayoutInflater inflater;

    /**
     * Kept from bind so onDestroyView can release the view bindings.
     */
    Unbinder unbinder;

    private int lastRingMode = -1;

    public PersonFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // Binding comes first because initViews and onResume use the bound views.
        unbinder=ButterKnife.bind(this, view);
        userApi = new ServiceApi();
        // initViews also builds the QR dialog that the onResume thread writes into, so it must run
        // before onResume.
        initViews(view);
        File dir=new File(Environment.getExternalStorageDirectory().getPath()+"/uerbt");
        if(!dir.isFile() || !dir.isDirectory()){
            dir.mkdir();
        }
        // Fixed path for the QR file; the same file is overwritten whenever the card number
        // changes.
        qrCodeFile=new File(Environment.getExternalStorageDirectory().getPath()+"/uerbt/qr_code.jpg");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a placeholder while loading; initViews already started a similar load that uses an
        // error drawable.
        Picasso.with(context).load("http://app-server.example"+SharedPrefs.prefs.getString("deanavatar",""))
                .placeholder(R.drawable.default_avatar)
                .into(ivTeacherAvatar);
        // The card-number request blocks, so it runs off the UI thread, and view updates are
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    String jsonStr = userApi.getCardNumber();
                    LogUtils.logInfo(jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    // optString returns "" for a missing field, which counts as having no card
                    // number.
                    content = json.optString("card_number", "");
                    if (content.equals("")) //教师未设置卡号
                        hasCardNumber = false;
                    else
                        hasCardNumber = true;
                } catch (IOException e1) {
                    // On an I/O or parse failure, content stays null, so the QR block below is
                    // skipped and hasCardNumber keeps its earlier value.
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (hasCardNumber && content != null) {
                    String oldContent=SharedPrefs.prefs.getString("card_number","");
                    // The file is reused only if the card number matches the one saved when the
                    // file was made and the file still exists; otherwise a new image is generated.
                    if(oldContent.equals(content) && qrCodeFile.exists()&&qrCodeFile.isFile()){
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrCodeView.setImageBitmap(BitmapFactory.decodeFile(qrCodeFile.getAbsolutePath()));
                            }
                        });
                    } else{
                        // The old image is removed before generation, so a failed generation
                        // leaves no outdated code behind.
                        qrCodeFile.delete();
                        // The payload is the card number with a "3:" prefix, drawn 300 dp square;
                        // for example, card 1024 gives "3:1024". dpToPx converts the size to
                        // pixels for the device density.
                        boolean success=QrCodeUtil.createQrImage(
                                "3:" + content,
                                SystemUtils.dpToPx(context, 300),
                                SystemUtils.dpToPx(context, 300),
                                null,
                                qrCodeFile.getAbsolutePath());
                        // Saved even when generation fails; the next resume then finds no file and
                        // tries again.
                        SharedPrefs.prefs.edit().putString("card_number", content).apply();
                        if(success){
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    qrCodeView.setImageBitmap(BitmapFactory.decodeFile(qrCodeFile.getAbsolutePath()));
                                }
                            });
                        }
                    }
                }
            }
        }).start();
        // The name texts are refreshed on every resume, so edits made in other screens appear on
        // return.
        tvClass.setText(SharedPrefs.prefs.getString("deanname",""));
        tvUsername.setText(SharedPrefs.prefs.getString("nursery_name",""));
    }

    private void initViews(View view) {
        hideBackButton(view);//取消返回按钮
        setTitleRes(view, R.string.tab_person);//设置标题
        // Shows the default avatar if the avatar path is missing or the load fails.
        Picasso.with(context).load("http://app-server.example"+SharedPrefs.prefs.getString("deanavatar",""))
                .error(R.drawable.default_avatar)
                .into(ivTeacherAvatar);
        inflater= LayoutInflater.from(context);
        //二维码对话框的初始化
        dialogView = inflater.inflate(R.layout.dialog_person_qrcode, null);
        qrCodeView= (ImageView) dialogView.findViewById(R.id.iv_qrcode);
        // Cancelable, so back or a tap outside closes it; onClick is what shows it.
        qrDialog = new AlertDialog.Builder(context)
                .setView(dialogView).setCancelable(true).create();

    }

    @OnClick(R.id.tr_motify_pass)
    void onModifyPassword() {
        startActivity(new Intent(context, ModifyPasswordActivity.class));
    }


    @OnClick(R.id.emptyCache)
    void clearCache(){
        showClearCacheDialog();
    }

    //检查是否有新版本
    @OnClick(R.id.tr_update)
    void updataOnline() {
        // Both callbacks dismiss the progress before doing anything else.
        showProgress(context, R.string.please_wait);
        LogUtils.logInfo("http://app-server.example/Public/Mobile/check_ver.php?appflag=app\n" + AppPaths.updateUrl);
        OkHttpUtils.get()
                .url("http://app-server.example/Public/Mobile/check_ver.php?appflag=app")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        showToast(R.string.net_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgress();
                        // Stays 0 if the response is not JSON, and optInt also gives 0 for a
                        // missing field, so a failed check reads as already up to date.
                        int ver = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ver = jsonObject.optInt("uerbD_ver");//版本号字段
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int versionCode = UerbLeaderApplication.getVersionCode(context);
                        // For example, installed code 12 with server version 13 offers the update,
                        // while 13 against 13 shows the already-latest toast.
                        if (versionCode < ver) {
                            new android.support.v7.app.AlertDialog.Builder(context)
                                    .setTitle(R.string.new_update_version)
                                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Starts UpdateService with AppPaths.updateUrl in the
                                            // apkUrl extra.
                                            Intent intent = new Intent(context, UpdateService.class);
                                            intent.putExtra("apkUrl", AppPaths.updateUrl);
                                            context.startService(intent);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                        } else {
                            showToast(R.string.already_new_version);
                        }
                    }
                });
    }

    @OnClick(R.id.tr_ring)
    void onChangeRingMode() {
       // The three buttons map to modes 0 (ring), 1 (vibrate) and 2 (silence), which are passed to
       // SystemUtils.setNotificationRing, and the row label is updated to match.
       new android.support.v7.app.AlertDialog.Builder(context)
               .setTitle(R.string.notice_alarm)
               .setMessage( R.string.choose_way_alarm)
               .setPositiveButton(R.string.ring, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int whichButton) {
                       tvRing.setText(R.string.ring);
                       SystemUtils.setNotificationRing(0, context);
                       showToast(R.string.ring_mode);
                   }
               }).setNeutralButton(R.string.vibrate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                tvRing.setText(R.string.vibrate);
                SystemUtils.setNotificationRing(1, context);
                showToast(R.string.vibrate_mode);
            }
        }).setNegativeButton( R.string.silence, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int whichButton) {
               tvRing.setText(R.string.silence);
               SystemUtils.setNotificationRing(2, context);
               showToast(R.string.silence_mode);
           }
       }).show()
       ;
    }

    //修改用户信息
    @OnClick(R.id.iv_teacher_avatar)
    void onModifyUserInfo(){
        Intent intent=new Intent(context, ModifyUserInfoActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.tr_logout)
    void logOut() {
        // Clears every preference, including the credentials, the ids and the saved card number.
        // After the next login the stored number no longer matches, so the QR image is
        // regenerated.
        SharedPrefs.prefs.edit().clear().apply();
        ServiceApi.clearCache();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host activity keeps the back button from returning to it after logout.
        getActivity().finish();
    }


    @OnClick(R.id.about)
    void clickAbout(){
        startActivity(new Intent(context, AboutActivity.class));
    }


    @OnClick(R.id.fl_qrcode)
    public void onClick() {
        // Depends on the last background check: before it finishes, or when no card number is set,
        // a toast asks the user to set one.
        if(hasCardNumber)
            qrDialog.show();
        else
            showToast("请先设置您的卡号！");
    }



    /**
     * 清空缓存
     */
    protected void showClearCacheDialog() {
        //View layout, 使用layout填充对话框内容区域
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_clear_cache, null);

        TextView tvCacheCapcity = (TextView) layout.findViewById(R.id.tvCacheCapcity);
        String cacheText = tvCacheCapcity.getText().toString();
        tvCacheCapcity.setText(cacheText);

        new android.support.v7.app.AlertDialog.Builder(context)
                .setView(layout).setTitle(R.string.dialog_clear_cache_bar_title)
                .setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only the contents of the image directory are removed. A failure is
                            // logged and no success toast appears.
                            SystemUtils.clearDirectoryContents(AppPaths.imagesDir);
                            UerbLeaderApplication.showToast(R.string.config_clear_cache_succ);
                        } catch (Exception ex) {
                            LogUtils.logError(ex, "clear_cache");
                        }
                    }
                }).setNegativeButton(R.string.com_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the bound views must not be used after this.
        unbinder.unbind();
    }


}
