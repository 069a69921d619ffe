/*
 * Lets a user sign in with a phone number and password. The fields are first filled from
 * SharedPrefs, then submit checks that neither is empty and sends both through ApiClient.login. A
 * "success" status stores the returned profile, nursery data and RongIM token in SharedPrefs,
 * connects RongIM and opens MainTabActivity. The login button is unclickable while a request is
 * pending, and it is re-enabled on a network error or any other status. Back exits the whole app
 * instead of leaving this screen.
 */
package com.peltevik.uerbl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DeanBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.callback.GenericsCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

public class LoginActivity extends BaseActivity{
    @BindView(R.id.username)
    EditText mEtDeanTel;
    @BindView(R.id.password)
    EditText mEtDeanPassword;
    @BindView(R.id.btn_login)
    Button submit;
    /**
     * Set in submit and read later by the async callback, so the values saved to prefs are the
     * ones that were actually sent, even if the user edits the fields meanwhile.
     */
    private String deanTel;
    private String deanPassword;
    private Context context;
    private ApiClient apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView. It fills the @BindView fields and routes btn_login clicks to
        // submit, and loadSavedCredentials below needs those fields.
        ButterKnife.bind(this);
        context=this;
        apiService = new ApiClient();
        loadSavedCredentials();
    }
    /**
     * 读取上次保存在本地的登录凭证并填充到输入框
     */
    private void loadSavedCredentials() {
        //读取本地记住的登录凭证
        String deanTel=SharedPrefs.prefs.getString("deantel","");
        // Missing keys yield empty strings, so on a first launch both fields are simply left
        // blank.
        String deanPwd=SharedPrefs.prefs.getString("deanpwd","");
        //进行默认填充
        mEtDeanTel.setText(deanTel);
        mEtDeanPassword.setText(deanPwd);
    }
    /**
     * 登录提交
     */
    @OnClick(R.id.btn_login)
    void submit(){
        deanTel=mEtDeanTel.getText().toString();
        deanPassword=mEtDeanPassword.getText().toString();
        // Only an exactly empty string is rejected; input such as a single space passes both
        // checks and is sent to the server.
        if(deanTel.equals("")){
            UerbLeaderApplication.showToast(R.string.input_username);
        }else if(deanPassword.equals("")){
            UerbLeaderApplication.showToast(R.string.input_password);
        }else{
            // Blocks a second request while this one is pending. Both failure paths re-enable the
            // button; the success path leaves it disabled because the activity finishes.
            submit.setClickable(false);
            showProgress(context,R.string.login_validating);
            apiService.login(deanTel, deanPassword, new GenericsCallback<DeanBean>(new JsonGenericsSerializator()) {
                @Override
                public void onResponse(DeanBean response, int id) {
                    handleLoginResponse(response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgress();
                    submit.setClickable(true);
                    UerbLeaderApplication.showToast(R.string.network_error);
                }
                //登录的处理相应
                private void handleLoginResponse(DeanBean response, int id) {
                    dismissProgress();
                    UerbLeaderApplication.showToast(response.getInfo());
                    // Only the exact status "success" counts. Any other value keeps the user on
                    // this screen with the button re-enabled, after the server's info text has
                    // already been shown.
                    if (response.getStatus().equals("success")) {
                        // apply() writes to disk asynchronously but updates the in-memory prefs at
                        // once, so the "rongyun_token" read just below already sees the new value.
                        SharedPrefs.prefs.edit()
                                .putInt("deanid", response.getId())
                                .putString("deanpwd", deanPassword)
                                .putString("deantel", deanTel)
                                .putString("deanname", response.getDeanname())
                                .putString("deanavatar", response.getDeanavatar())
                                .putString("dynamic_username", response.getJobname())
                                .putInt("nurseryid", response.getNurseryid())
                                .putString("nursery_name", response.getNurseryname())
                                .putString("nursery_logo", response.getNursery_logo())
                                .putString("index_logo", response.getIndex_logo())
                                .putString("rongyun_token", response.getToken())
                                .apply();
                        //连接融云服务器
                        if (SharedPrefs.prefs.getString("rongyun_token", null) != null) {
                            // Putting a null string removes the key, so a null token from getToken
                            // makes this read return the null default and the connection is
                            // skipped.
                            connectRongIM(SharedPrefs.prefs.getString("rongyun_token", null));
                        }
                        Intent intent = new Intent(context, MainTabActivity.class);
                        startActivity(intent);
                        // Removes the login screen from the back stack, so Back on the main tabs
                        // does not return here.
                        finish();
                    } else {
                        submit.setClickable(true);
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 连接服务器，融云服务器
     *
     * @param token token
     */
    private void connectRongIM(String token) {
        // Connects only when the current process name equals the package name, so other processes
        // of the same app never call RongIM.connect.
        if (this.getApplicationInfo().packageName.equals(UerbLeaderApplication.getCurProcessName(getApplicationContext()))) {

            // Every callback only logs, so a rejected token or a failed connection does not affect
            // the login flow.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.logInfo("--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    LogUtils.logInfo("--onSuccess" + userid);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.logInfo("--onError" + errorCode);
                }
            });
        }
    }
    /**
     * 按返回键直接退出程序
     *
     * @param keyCode 键盘的key码
     * @param event   KeyEvent事件
     * @return 是否已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls the application's exit routine and then ends the process with System.exit(0);
        // all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.logInfo("----->onKeyDown");
            UerbLeaderApplication.exitApp();
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
