/*
 * Edits the dean's profile: name, sex, weixin, email, attendance card and avatar. loadUserInfo
 * fetches the current values on create into fields that act as the pending state and fills the
 * labels. Row dialogs change only those fields and labels, and the toolbar submit sends all of
 * them at once through editMember. The avatar has its own immediate flow. The image picker returns
 * under request code 1, the system crop under request code 2, and uploadAvatar then sends the
 * cropped file as Base64. cropFile ties cropImage to onActivityResult and uploadAvatar.
 */
package com.peltevik.uerbl.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.UserInfoBean;
import com.peltevik.uerbl.config.AppPaths;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.Base64Utils;
import com.peltevik.uerbl.util.CardNumberValidator;
import com.peltevik.uerbl.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseActivity {

    @BindView(R.id.tr_user_name)
    RelativeLayout tr_user_name;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tr_sex)
    RelativeLayout tr_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tr_weixin)
    RelativeLayout tr_weixin;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.tr_email)
    RelativeLayout tr_email;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.iv_teacher_avatar)
    CircleImageView iv_teacher_avatar;
    @BindView(R.id.rl_card)
    RelativeLayout mRlCard;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.iv_card_arrow)
    ImageView mIvCardArrow;
    private String userName;
    private String avatarUrl;
    private int sex;
    private String weixin;
    private String email;
    private ApiClient apiClient;
    /**
     * The index in this array is the sex code sent to the server: picking index 0 stores sex 0 and
     * shows "女", index 1 stores sex 1 and shows "男".
     */
    private String[] sexOptions = {"女", "男" };
    private ImageUtils imageUtils;
    /**
     * Milliseconds at crop time, used only to give each crop output file a distinct name.
     */
    private String imageTimestamp;
    /**
     * Set in cropImage before the crop activity starts, then read in onActivityResult and
     * uploadAvatar; it stays null until the first crop is launched.
     */
    private File cropFile;
    Context mContext;
    /**
     * Passed back to the picker through origin so the previous selection comes up preselected;
     * replaced by each successful pick.
     */
    ArrayList<String> selectedImagePaths;
    private String cardNumber; // 卡号
    private String cardType = "1"; // 卡类型：1 为 IC 卡，2 为银行卡


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        ButterKnife.bind(this);
        mContext = this;
        apiClient = new ApiClient();
        imageUtils = new ImageUtils();
        initViews();
        // Dialogs and submit read the pending fields that loadUserInfo fills in; until its
        // callback arrives they are null or 0 and the labels are blank.
        loadUserInfo();
    }

    private void initViews() {
        setTitleRes(R.string.dean_info);
        setBackText("");
        tr_user_name.setOnClickListener(itemClickListener);
        tr_sex.setOnClickListener(itemClickListener);
        tr_weixin.setOnClickListener(itemClickListener);
        tr_email.setOnClickListener(itemClickListener);
        iv_teacher_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        // The card row shares itemClickListener with the text rows; its switch sends rl_card to
        // the card dialog instead of a text editor.
        mRlCard.setOnClickListener(itemClickListener);
        setRightBackground(R.drawable.btn_header_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    private void submitInfo() {
        // Every pending field is sent on each submit, changed or not, and sex goes as "0" or "1";
        // a missing deanid or deanpwd is sent as "0" or an empty string.
        apiClient.editMember("" + (SharedPrefs.prefs.getInt("deanid", 0)), SharedPrefs.prefs.getString("deanpwd", ""),
                userName, sex + "", weixin, email, cardNumber,cardType,new StringCallback() {
            @Override
            public void onResponse(String data, int id) {
                parseResponse(data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.network_error);
            }

            public void parseResponse(String response, int id) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    UerbLeaderApplication.showToast(jsonObj
                            .optString("info"));
                    if (jsonObj.optString("status").equals("success")) {
                         // Only the name is cached locally after a success; the other fields live
                         // only on the server and in this screen.
                         SharedPrefs.prefs.edit().putString("deanname", userName).apply();
                    }
                } catch (JSONException e) {
                    LogUtils.logError(e, "修改出错:");
                    // A reply that is not JSON shows the network-error toast, the same message as
                    // a failed request.
                    showToast(R.string.network_error);
                }
            }
        });
    }

    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true); // 显示相机按钮
        // count(1) with single() limits the picker to one image, and request code 1 is the one
        // onActivityResult sends to the crop step.
        selector.count(1);
        selector.single();
        selector.origin(selectedImagePaths);
        selector.start(this, 1);
    }

    /**
     * 修改性别
     */
    private void showSexDialog() {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setItems(sexOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice changes only the pending value and label; nothing is sent
                        // until the toolbar submit.
                        sex = which;
                        tv_sex.setText(sexOptions[which]);
                    }
                })
                .create().show();
    }

    /**
     * rowId picks which pending field the OK button writes. Empty input is ignored, so clearing
     * the name and pressing OK keeps the previous userName and label.
     */
    private void showEditDialog(EditText etContent, int title_id, final int rowId, String currentText) {
        etContent.setText(currentText);
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setTitle(title_id)
                .setView(etContent)
                .setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the dialog or touching outside it leaves the field unchanged,
                        // because only the positive button writes back.
                        switch (rowId) {
                            case R.id.tr_user_name:
                                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                                    userName = etContent.getText().toString();
                                    tv_user_name.setText(userName);
                                }
                                break;
                            case R.id.tr_weixin:
                                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                                    weixin = etContent.getText().toString();
                                    tv_weixin.setText(weixin);
                                }
                                break;
                            case R.id.tr_email:
                                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                                    email = etContent.getText().toString();
                                    tv_email.setText(email);
                                }
                                break;
                        }
                    }
                }).create().show();
    }

    private void loadUserInfo() {
        apiClient.getMemberInfo("" + (SharedPrefs.prefs.getInt("deanid", 0)), SharedPrefs.prefs.getString("deanpwd", ""), new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(UserInfoBean response, int id) {
                parseUserInfo(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.network_error);
            }

            public void parseUserInfo(UserInfoBean response, int id) {
                // A null response changes nothing, so the fields keep their defaults and the rows
                // stay blank.
                if (response != null) {
                    UserInfoBean.InfoBean infoBean = response.getData();
                    userName = infoBean.getDeanname();
                    avatarUrl = infoBean.getDeanavatar();
                    sex = infoBean.getDeansex();
                    weixin = infoBean.getDeanweixin();
                    email = infoBean.getDeanemail();
                    cardNumber=infoBean.getCard_number();
                    // An empty or missing card type falls back to "1", the IC card, so
                    // showCardDialog always has a type to preselect.
                    if (TextUtils.isEmpty(infoBean.getCard_type())){
                        cardType="1";
                    }else{
                        cardType=infoBean.getCard_type();
                    }
                    // The server returns the avatar as a path, which is joined to the fixed host;
                    // default_avatar shows while it loads and stays if the load fails.
                    Picasso.with(mContext)
                            .load("http://app.example" + avatarUrl)
                            .placeholder(R.drawable.default_avatar)
                            .into(iv_teacher_avatar);
                    // Any sex value other than 0 is shown as "男", matching the indexes in
                    // sexOptions.
                    if (sex == 0) {
                        tv_sex.setText("女");
                    } else {
                        tv_sex.setText("男");
                    }
                    tv_user_name.setText(userName);
                    tv_weixin.setText(weixin);
                    tv_email.setText(email);
                    mTvCard.setText(cardNumber);
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Decodes the cropped file through ImageUtils with the arguments 896 and 672, then
        // converts it to bytes and Base64 text for the request body; it needs cropFile to have
        // been written by the crop activity.
        Bitmap cropBitmap = imageUtils.decodeBitmap(cropFile.getAbsolutePath(), 896, 672);
        byte[] data = imageUtils.bitmapToBytes(cropBitmap);
        String picture = Base64Utils.encode(data);
        // Unlike the other requests, this one also sends the stored nurseryid, read as 0 when
        // absent.
        apiClient.editAvatar("" + (SharedPrefs.prefs.getInt("deanid", 0)),
                SharedPrefs.prefs.getString("deanpwd", ""), "" + (SharedPrefs.prefs.getInt("nurseryid", 0)), picture, new StringCallback() {
                    @Override
                    public void onResponse(String data, int id) {
                        parseResponse(data, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    public void parseResponse(String response, int id) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            UerbLeaderApplication.showToast(jsonObj
                                    .optString("info"));
                            if (jsonObj.optString("status").equals("success")) {
                                // The stored avatar path is written with commit(), which saves
                                // synchronously, unlike the apply() calls elsewhere; a reply that
                                // is not JSON leaves prefs as they were and shows no message.
                                SharedPrefs.prefs.edit().putString("deanavatar", jsonObj.optString("avatar")).commit();

                            }
                        } catch (JSONException e) {
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops are ignored entirely, so cropFile and the avatar stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    selectedImagePaths = data.getStringArrayListExtra("select_result");
                    // The crop runs only when exactly one path comes back; the file path is turned
                    // into a file Uri for the crop intent.
                    if (selectedImagePaths.size() == 1) {
                        String path = selectedImagePaths.get(0);
                        File imageFile = new File(path);
                        Uri uri = Uri.fromFile(imageFile);
                        cropImage(uri);
                    }
                    break;
                case 2:
                    // The cropped image is shown from the local file before the upload finishes,
                    // so the view updates even if the upload later fails.
                    if (data != null && cropFile != null) {
                        Picasso.with(mContext).load(cropFile).into(iv_teacher_avatar);
                        uploadAvatar();
                    }
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {
        // 启动系统图片剪切功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The string extras below are read by the system crop activity, and devices may honour
        // them differently.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比 1 : 1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // 输出图片文件路径
        imageTimestamp = System.currentTimeMillis() + "";
        File destDir = new File(AppPaths.imagesDir);
        // mkdirs creates any missing parent directories as well.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        cropFile = new File(destDir, File.separator + "crop" + imageTimestamp + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // Request code 2 sends the result to the branch that shows and uploads cropFile.
        startActivityForResult(intent, 2);
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new EditText is built for every tap, because a view can have only one parent and
            // each dialog takes its own input view.
            final EditText etContent = new EditText(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 20-unit margin looks smaller on denser screens.
            lp.setMargins(20, 20, 20, 20);
            etContent.setLayoutParams(lp);
            // Rows are told apart by view id, and each id must match a case here and, for text
            // rows, in showEditDialog.
            switch (view.getId()) {
                case R.id.tr_user_name:
                    showEditDialog(etContent, R.string.user_name
                            , R.id.tr_user_name, userName);
                    break;
                case R.id.tr_sex:
                    showSexDialog();
                    break;
                case R.id.tr_weixin:
                    showEditDialog(etContent, R.string.user_weixin
                            , R.id.tr_weixin, weixin);
                    // The input type for weixin and email is set on the same EditText that was
                    // just handed to showEditDialog.
                    etContent.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                case R.id.tr_email:
                    showEditDialog(etContent, R.string.user_email, R.id.tr_email, email);
                    etContent.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case R.id.rl_card:
                    showCardDialog();
                    break;
            }
        }
    };

    /*******
     * Function    设置卡号
     *******/
    private void showCardDialog() {
        // The dialog's layout is inflated with a null parent because AlertDialog supplies the
        // container through setView.
        LinearLayout cardDialogView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_attend_card, null);
        RadioGroup rgCardType = (RadioGroup)cardDialogView.findViewById(R.id.rg_card_type);
        final RadioButton rbAttendRfid = (RadioButton)cardDialogView.findViewById(R.id.rb_attend_rfid);
        final RadioButton rbAttendBank = (RadioButton)cardDialogView.findViewById(R.id.rb_attend_bank);
        final EditText etCardNumber = (EditText)cardDialogView.findViewById(R.id.et_card_number);

        // A stored "1" or "2" preselects the matching radio button. Any other non-empty value
        // leaves both unchecked, and an empty value is reset to "1" without checking one.
        if (!TextUtils.isEmpty(cardType)){
            if (cardType.equals("1")) {
                rbAttendRfid.setChecked(true);
            } else if (cardType.equals("2")) {
                rbAttendBank.setChecked(true);
            }
        } else {
            cardType = "1";
        }
        etCardNumber.setText(cardNumber);
        // cardType changes as soon as a radio button is picked, before confirm, and keeps that
        // value if the dialog is then cancelled.
        rgCardType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rbAttendRfid.getId()) {
                    // IC卡
                    cardType = "1";
                }
                else if (checkedId == rbAttendBank.getId()) {
                    // 银行卡
                    cardType = "2";
                }
            }
        });

        // The positive button gets a null listener here and a real one after show, so the click
        // handler below can leave the dialog open when input fails validation.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setView(cardDialogView)
                .setTitle("设置卡号")       //title
                .setPositiveButton("确认",null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        alertDialog.show();
        // getButton returns the button only after show() has created it, which is why this call
        // comes after alertDialog.show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etCardStr = etCardNumber.getText().toString().trim();
                LogUtils.logInfo(cardType);
                // Any cardType other than "1" goes through the bank-card branch.
                if ("1".equals(cardType)) {
                    // IC卡
                    if (etCardStr.equals("")){
                        Toast.makeText(mContext, "IC卡号不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        cardNumber = etCardStr;
                        mTvCard.setText(cardNumber);
                        alertDialog.dismiss();
                    }
                }else {
                    // 银行卡
                    String checkResultStr = CardNumberValidator.validate(etCardStr);
                    if (checkResultStr.equals("true")) {
                        // The new number, like the type, stays pending in this screen and reaches
                        // the server only with the toolbar submit.
                        cardNumber = etCardStr;
                        mTvCard.setText(cardNumber);
                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, checkResultStr, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
