/*
 * Shows a splash screen with a countdown for three seconds, then opens MainTabActivity or
 * LoginActivity depending on sessionValid. Meanwhile it reconnects RongIM with any stored token.
 * When a phone number and password are both stored, it repeats the login in the background to
 * refresh the saved profile. Missing credentials, a null or status-less reply, or a non-success
 * status set sessionValid to false. The route uses whatever sessionValid holds when the 3000 ms
 * delay fires, so a reply that arrives later does not change it.
 */
package com.peltevik.uerbl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DeanBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.GenericsCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;

public class Splash extends BaseActivity {

    private ApiClient apiService;
    private Context context;
    private SplashCountDownTimer countDownTimer;
    private TextView timeCounterView;
    /**
     * Starts true, so the user reaches the main screen unless something clears it before the delay
     * fires; a network error leaves it true.
     */
    private boolean sessionValid = true;
    String deanTel;
    String deanPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        apiService = new ApiClient();
        context=this;
        ImageView imageView = (ImageView) findViewById(R.id.iv_splash);
        timeCounterView = (TextView) findViewById(R.id.tv_time_counter);
        // The 4000 ms timer with 1000 ms ticks outlasts the 3000 ms delay below, so the activity
        // finishes before onFinish would matter.
        countDownTimer = new SplashCountDownTimer(4000, 1000);

        deanTel = SharedPrefs.prefs.getString("deantel", "");
        deanPassword = SharedPrefs.prefs.getString("deanpwd", "");

        // The Handler is created on the main thread, so goToNextPage runs on the UI thread after
        // 3000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //进入下一个界面
                goToNextPage();
            }
        }, 3000);
        countDownTimer.start();
        //连接融云服务器
        if (!TextUtils.isEmpty(SharedPrefs.prefs.getString("rongyun_token", ""))) {
            LogUtils.logInfo("RongIMtoken:");
            connectRongIM(SharedPrefs.prefs.getString("rongyun_token", null));
        }
        //验证登录(自动登录,延迟跳转+验证线程)
        if (TextUtils.isEmpty(deanPassword) || TextUtils.isEmpty(deanTel)) {//密码或者手机号码为空时
            sessionValid = false;
        } else {
            autoLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    class SplashCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, so 2500 ms left shows "2".
            timeCounterView.setText(millisUntilFinished / 1000 + "");
        }
    }

    private void autoLogin() {
        apiService.login(deanTel, deanPassword, new GenericsCallback<DeanBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(DeanBean response, int id) {
                handleAutoLoginResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only shows a toast; sessionValid stays true, so the main screen still opens with
                // the previously stored profile.
                UerbLeaderApplication.showToast(R.string.network_error);
            }
            private void handleAutoLoginResponse(DeanBean response, int id) {
                if (response == null||response.getStatus()==null) {
                    showToast("未知错误,请稍候再试");
                    sessionValid=false;
                } else {
                    if (response.getStatus().equals("success")) {
                        // Unlike LoginActivity, phone and password are not rewritten here because
                        // they were just read from these prefs.
                        SharedPrefs.prefs.edit()
                                .putInt("deanid", response.getId())
                                .putString("deanname", response.getDeanname())
                                .putString("deanavatar", response.getDeanavatar())
                                .putString("dynamic_username", response.getJobname())
                                .putInt("nurseryid", response.getNurseryid())
                                .putString("nursery_name", response.getNurseryname())
                                .putString("nursery_logo", response.getNursery_logo())
                                .putString("index_logo", response.getIndex_logo())
                                .putString("rongyun_token", response.getToken())
                                .apply();
                    } else {//验证失败返回到登录界面,以备用户重新登录
                        LogUtils.logInfo("验证登录失败!");
                        showToast(response.getInfo());
                        sessionValid = false;
                    }
                }
            }
        });
    }
    private void goToNextPage() {
        Intent intent = new Intent();
        // Read only when the delayed runnable fires, so only login results that arrive within the
        // 3000 ms count.
        if (sessionValid) {
            intent.setClass(this, MainTabActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        //销毁自己
        finish();
    }
    /**
     * 连接服务器，融云服务器
     *
     * @param token token
     */
    private void connectRongIM(String token) {
        // Same main-process check as in LoginActivity, so other processes of the app never connect
        // to RongIM.
        if (this.getApplicationInfo().packageName.equals(UerbLeaderApplication.getCurProcessName(getApplicationContext()))) {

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
}
