/*
 * Shows the current user's chat conversation list and supplies chat partners' names and avatars
 * from cached contact JSON. onCreateView first places a RongIM ConversationListFragment into the
 * layout, then gets the cache DAO, then builds the header and registers a user-info provider. The
 * provider reads the cache on each lookup.
 */
package com.peltevik.uerbl.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.contact.ContactActivity;
import com.peltevik.uerbl.base.BaseFragment;
import com.peltevik.uerbl.bean.ContactBean;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.CommonCacheDao;
import com.peltevik.uerbl.util.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 类说明:当前链接用户的聊天列表
 */
public class ConversationFragment extends BaseFragment {


    /**
     * Assigned in onCreateView before initViews, because the provider registered there reads it on
     * every lookup.
     */
    private CommonCacheDao cache;
    /**
     * Fixed key under which the contact list JSON is cached.
     */
    private int cacheKey = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View conversationView = inflater.inflate(R.layout.fragment_conversation, container, false);

        setupConversationList();

        // Must come before initViews, since the provider callback uses this field.
        cache = CacheDbHolder.getInstance(getActivity());

        initViews(conversationView);


        return conversationView;
    }


    /**
     * 加载顶部布局
     */
    private void initViews(View conversationView) {
        hideBackButton(conversationView);
        setTitleRes(conversationView, R.string.tab_info);
        // The right header button opens the contact list.
        setRightButton(conversationView, R.drawable.btn_header_contacts, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactActivity.class));
            }
        });

        //此处设置聊天用户的头像和姓名

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(final String userId) {


                // The cached JSON is read and parsed on every lookup; a null or empty string skips
                // parsing and the method returns null, leaving the user without name or avatar.
                String json = cache.getJsonCache(cacheKey);
                LogUtils.logInfo(json);
                if (json != null && !json.equals("")) {

                    ContactBean contactBean = JsonUtils.fromJson(json, ContactBean.class);
                    // Each dean is turned into a TeacherBean with matching id, rid, name, avatar,
                    // email and WeChat fields and appended to the teacher list, so the single loop
                    // below searches deans and teachers alike.
                    if (contactBean.getDean() != null) {
                        for (ContactBean.DeanBean deanBean : contactBean.getDean()) {
                            ContactBean.TeacherBean teacher = contactBean.new TeacherBean();
                            teacher.setRid(deanBean.getRid());
                            teacher.setId(deanBean.getId());
                            teacher.setTeacheravatar(deanBean.getDeanavatar());
                            teacher.setNurseryname(deanBean.getNurseryname());
                            teacher.setTeacheremail(deanBean.getDeanemail());
                            teacher.setTeachername(deanBean.getDeanname());
                            teacher.setTeacherweixin(deanBean.getDeanweixin());
                            contactBean.getTeacher().add(teacher);
                        }
                    }

                    // A user matches when userId equals the entry's rid; the first match wins, and
                    // the relative avatar path is joined to a fixed base address.
                    for (ContactBean.TeacherBean teacher : contactBean.getTeacher()) {
                        if (userId.equals(teacher.getRid())) {
                            return new UserInfo(userId + "", teacher.getTeachername(), Uri.parse("http://contacts.example" + teacher.getTeacheravatar()));
                        }
                    }

                }

                return null;
            }
        }, true);

    }


    /**
     * 设置聊天列表
     */
    private void setupConversationList() {
        ConversationListFragment fragment = new ConversationListFragment();
        // The scheme is built from the app's package name, and each query parameter sets whether
        // that conversation type is shown aggregated.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话，该会话非聚合显示
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话，该会话聚合显示
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
                .appendQueryParameter(io.rong.imlib.model.Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话，该会话非聚合显示
                .build();

        fragment.setUri(uri);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // The commit is scheduled, not run at once, so the list is added to rong_content after
        // this transaction executes.
        transaction.add(R.id.rong_content, fragment);

        transaction.commit();
    }


}
