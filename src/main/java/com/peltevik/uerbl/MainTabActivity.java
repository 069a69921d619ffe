/*
 * Hosts the main screen, a bottom MainNavigateTabBar with home, messages, a placeholder publish
 * slot, dynamic and personal tabs. onCreate also starts two background requests. The first is a
 * version check that shows an update dialog at most once a day. The second fetches the contact
 * list and stores it as JSON in the local cache under a fixed id. An unread-message observer,
 * registered with RongIM in onResume and removed in onDestroy, keeps a badge on the message tab
 * current. The static instance, uploadProgressView and handler let other classes reach this
 * activity, for example to ask the dynamic fragment to refresh.
 */
package com.peltevik.uerbl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.activity.publish.PublishActivity;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.ContactBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.CommonCacheDao;
import com.peltevik.uerbl.config.AppPaths;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.fragment.ConversationFragment;
import com.peltevik.uerbl.fragment.DynamicFragment;
import com.peltevik.uerbl.fragment.HomeFragment;
import com.peltevik.uerbl.fragment.PersonFragment;
import com.peltevik.uerbl.util.JsonUtils;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class MainTabActivity extends BaseActivity {
    private MainNavigateTabBar tabBar;

    // 联系人信息的本地缓存
    private CommonCacheDao contactStore;
    //融云联系人缓存数据库表id
    private int cacheId = 1;
    private Context context;
    private ApiClient apiService;
    private int currentVersionCode;
    /**
     * Stays -1 until a version response is parsed, so it remains -1 when the request fails or the
     * daily interval has not passed.
     */
    private int latestVersionCode = -1;
    private String updateInfo;
    /**
     * Static so other classes can write upload progress without holding the activity; it points at
     * the view of the most recently created instance.
     */
    public static TextView uploadProgressView;
    public static MainTabActivity instance;
    private QBadgeView badgeView;
    private IUnReadMessageObserver unreadObserver;
    /**
     * Any message, whatever its contents, asks the fragment tagged "动态" (the same text as that
     * tab's label) to refresh. If that fragment does not exist yet, the message is dropped.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            DynamicFragment fragment = (DynamicFragment) getSupportFragmentManager().findFragmentByTag("动态");
            if (fragment != null)
                fragment.refreshHandler.sendEmptyMessage(0);
        }
    };
    private View conversationTab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        apiService = new ApiClient();
        context = this;
        // Published statically so other screens can reach this activity without holding a
        // reference.
        instance = this;
        apiService = new ApiClient();
        contactStore = CacheDbHolder.getInstance(context);
        //初始化底部导航区域控件
        tabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
        uploadProgressView = (TextView) findViewById(R.id.tv_upload_progress);
        // The bundle is null on a fresh start; onSaveInstanceState writes the state that is read
        // back here after a recreation.
        tabBar.onRestoreInstanceState(savedInstanceState);
        tabBar.addTab(HomeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.tab_home_n, R.drawable.tab_home_s, "首页"));
        // The view returned for the message tab is kept so the unread badge can be attached to it.
        conversationTab = tabBar.addTab(ConversationFragment.class, new MainNavigateTabBar.TabParam(R.drawable.tab_info_n, R.drawable.tab_info_s, "消息"));
        // A null fragment class with zero icons only reserves the middle slot. onClickPublish,
        // which takes a View and so can act as a layout click handler, opens PublishActivity
        // instead.
        tabBar.addTab(null, new MainNavigateTabBar.TabParam(0, 0, "发布"));//null表示该标签位设置为占位
        tabBar.addTab(DynamicFragment.class, new MainNavigateTabBar.TabParam(R.drawable.tab_dynamic_n, R.drawable.tab_dynamic_s, "动态"));
        tabBar.addTab(PersonFragment.class, new MainNavigateTabBar.TabParam(R.drawable.tab_me_n, R.drawable.tab_me_s, "我的"));
        // Both calls only start requests; their callbacks run later, after onCreate has returned.
        checkAppUpdate();
        loadContactInfo();
        badgeView = new QBadgeView(context);
        // Created here but registered only in onResume, so no counts arrive before the activity is
        // shown.
        unreadObserver = new IUnReadMessageObserver() {

            @Override
            public void onCountChanged(int i) {
                LogUtils.logInfo( "未读消息的数量：" + i);
                badgeView.bindTarget(conversationTab).setBadgeNumber(i);
            }
        };
    }

    /**
     * 新版本更新检测(每一天最多提醒一次)
     */
    private void checkAppUpdate() {
        // The default 0 makes the very first check always pass the one-day test below.
        final long last_view_version_info_time = SharedPrefs.prefs.getLong("last_view_version_info_time", 0);
        currentVersionCode = UerbLeaderApplication.getVersionCode(context);
        // 最新的版本信息
        apiService.checkVersion(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleCheckResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            private void handleCheckResponse(String response, int id) {
                //每天提示一次更新(从上次提示开始每隔1天才会提示)
                if (System.currentTimeMillis() - last_view_version_info_time > 1 * 24 * 60 * 60 * 1000) {
                    if (response != null) {
                        try {
                            //解析Json字符串
                            JSONObject json = new JSONObject(response);
                            // 获取最新的版本
                            latestVersionCode = json.getInt("uerbD_ver");
                            // 获取更新信息
                            updateInfo = json.optString("dean_info");
                            //本地提示时间写入
                            SharedPrefs.prefs.edit().putLong("last_view_version_info_time", System.currentTimeMillis()).apply();
                            // For example, with an installed code of 12, a latest code of 13 shows
                            // the dialog, while 12 or lower shows nothing.
                            if (latestVersionCode > currentVersionCode) {
                                // 提示更新应用
                                // 用户选择更新，跳转到网页地址； 用户取消更新，消失
                                new AlertDialog.Builder(context)
                                        .setTitle("软件更新")
                                        .setMessage("检测有新的版本! \n" + Html.fromHtml(updateInfo))
                                        .setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri uri = Uri.parse(AppPaths.updateUrl);
                                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                // Opens AppPaths.updateUrl in whichever app handles
                                                // ACTION_VIEW for it, as a separate task.
                                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(it);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                            // Does nothing beyond the dialog's default dismissal,
                                            // and the day-long wait is already recorded.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create().show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab bar's own state into the same bundle that onCreate later passes to
        // onRestoreInstanceState.
        tabBar.onSaveInstanceState(outState);
    }

    // 发布
    public void onClickPublish(View v) {
        Intent intent = new Intent(this, PublishActivity.class);
        startActivity(intent);
    }

    /**
     * 拦截返回键,交由Application处理
     *
     * @param event KeyEvent事件
     * @return 是否已处理该按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed here; its ACTION_UP and every other key go to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Whether Back leaves or exits is decided by the application, not by this screen.
                UerbLeaderApplication.handleBackKey(this);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 加载查询联系人信息,并保存到数据库
     */
    private void loadContactInfo() {
        // Ids and password come from prefs written at login. Missing ints default to 0 and are
        // turned into strings with ""+, so a missing deanid is sent as "0".
        apiService.getContactList("" + SharedPrefs.prefs.getInt("deanid", 0), SharedPrefs.prefs.getString("deanpwd", ""), ""+SharedPrefs.prefs.getInt("nurseryid", 0), null, new GenericsCallback<ContactBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ContactBean response, int id) {
                handleContactResponse(response,id);
            }

            // Failures are ignored, so any previously cached contact row stays as it was.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            private void handleContactResponse(ContactBean response, int id) {
                cacheContact(response);
            }
        });
    }
    /**
     * 本地联系人缓存
     */
    private void cacheContact(ContactBean response) {
        //保存本地缓存
        if (response != null) {
            // Keeps a single row per cacheId: an existing row is updated, otherwise one is
            // inserted. A null response leaves the cache untouched.
            if (contactStore.hasCache(cacheId)) {
                contactStore.updateJsonCache(cacheId, JsonUtils.toJson(response));
            } else {
                contactStore.insertJsonCache(cacheId, JsonUtils.toJson(response));
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer so RongIM stops calling into this destroyed activity.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Counts only conversations of the types listed in conversationTypes, and each change goes
        // to onCountChanged.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, conversationTypes);
    }
    /**
     * A field initializer runs before onCreate, so the array is ready by the first onResume.
     */
    final Conversation.ConversationType[] conversationTypes={
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION,
            Conversation.ConversationType.GROUP,Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.PUBLIC_SERVICE,Conversation.ConversationType.APP_PUBLIC_SERVICE
    };
}
