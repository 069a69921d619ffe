/*
 * Hosts an instant-messaging conversation described by the intent's data URI. The layout is set
 * first, because handleIntent looks up the conversation fragment in it and points it at the chosen
 * conversation. Tapped image messages open in ChildPhotoDetail. User names and avatars come from
 * the stored dean profile or from the contact list cached under key 1.
 */
package com.peltevik.uerbl.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.ChildPhotoDetail;
import com.peltevik.uerbl.base.BaseFragmentActivity;
import com.peltevik.uerbl.bean.ContactBean;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.CommonCacheDao;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.JsonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationActivity extends BaseFragmentActivity {
	private String targetId;
	private String targetIds;
	private Conversation.ConversationType conversationType;

	private CommonCacheDao cache;
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		Intent intent = getIntent();
		handleIntent(intent);
		// The cache is opened after handleIntent; the provider below reads it only when the kit
		// asks about a user.
		cache = CacheDbHolder.getInstance(ConversationActivity.this);
		setBackText("");
		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			@Override
			public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				if (message.getContent() instanceof ImageMessage) {//点击图片消息后打开大图
					ImageMessage imageMessage = (ImageMessage) message.getContent();
					// ChildPhotoDetail gets its photos through a static field rather than the
					// intent, so the field is set before startActivity. Here it holds the one
					// image's remote URI at position 0.
					ArrayList<PicBean> photoList = new ArrayList<>();
					PicBean pic = new PicBean();
					pic.setId(0);
					pic.setPic_path(imageMessage.getRemoteUri().toString());
					photoList.add(pic);

					Intent intent = new Intent(ConversationActivity.this, ChildPhotoDetail.class);
					ChildPhotoDetail.photoList = photoList;
					intent.putExtra("position", 0);
					intent.putExtra("isFromRongyun", true);
					startActivity(intent);
				}
				// Returns false even after opening the photo, as every handler here does, so no
				// event is reported as handled.
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String s) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}
		});

		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userId) {
				UserInfo deanInfo = null;
				// The signed-in dean's IM id is the letter d plus the stored dean id, so dean id 7
				// matches userId "d7". That user's name and avatar come from SharedPrefs.
				if (userId.equals("d" + SharedPrefs.prefs.getInt("deanid", 0))) {
					deanInfo = new UserInfo(userId,
							SharedPrefs.prefs.getString("deanname", ""),
							Uri.parse("http://app-host.example" + SharedPrefs.prefs.getString("deanavatar", "")));
				} else {
					String cacheResult = cache.getJsonCache(page);
					LogUtils.logInfo(cacheResult);
					if (cacheResult != null && !cacheResult.equals("")) {
						ContactBean contactBean = JsonUtils.fromJson(cacheResult, ContactBean.class);
						// Deans are folded into the teacher list as in ContactActivity, but
						// without phone and last action, so the loop below matches both kinds by
						// rid.
						if (contactBean.getDean() != null) {
							for (ContactBean.DeanBean deanBean : contactBean.getDean()) {
								ContactBean.TeacherBean teacherBean = contactBean.new TeacherBean();
								teacherBean.setRid(deanBean.getRid());
								teacherBean.setId(deanBean.getId());
								teacherBean.setTeacheravatar(deanBean.getDeanavatar());
								teacherBean.setNurseryname(deanBean.getNurseryname());
								teacherBean.setTeacheremail(deanBean.getDeanemail());
								teacherBean.setTeachername(deanBean.getDeanname());
								teacherBean.setTeacherweixin(deanBean.getDeanweixin());
								contactBean.getTeacher().add(teacherBean);
							}
						}
						for (ContactBean.TeacherBean teacher : contactBean.getTeacher()) {
							// Matches on rid, not id, and the first match wins. With no match or
							// an empty cache the method returns null.
							if (userId.equals(teacher.getRid())) {
								return new UserInfo("" + userId,
										teacher.getTeachername(),
										Uri.parse("http://app-host.example" + teacher.getTeacheravatar()));
							}
						}
					}
				}
				return deanInfo;
			}
		}, true);
	}

	private void handleIntent(Intent intent) {
		// Expects title, targetId and targetIds query parameters on the data URI. An intent
		// without data throws here.
		setTitleText(intent.getData().getQueryParameter("title"));
		targetId = intent.getData().getQueryParameter("targetId");
		targetIds = intent.getData().getQueryParameter("targetIds");
		// The last path segment names the type: for example, "private" becomes PRIVATE. A segment
		// that is not an enum name makes valueOf throw.
		conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
		loadConversationFragment(conversationType, targetId);
	}

	private void loadConversationFragment(Conversation.ConversationType type, String id) {
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
		// The URI uses the rong scheme with the package name as host, then the path conversation
		// and the lower-case type name, and carries targetId as a query parameter.
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName().toLowerCase())
				.appendQueryParameter("targetId", id).build();
		fragment.setUri(uri);
	}
}
