/*
 * Shows a feed of class posts, each with comments and likes, filtered by a class the user picks
 * from the title. Every refresh comes from onResume, a swipe, the class picker or refreshHandler.
 * It reloads the first page of posts and the class list. Scrolling near the end appends further
 * pages, using lastDynamicId as the cursor. The adapter's delete, open, comment and like callbacks
 * each call DynamicApi, then edit the shared beans in dynamicList in place and notify the adapter.
 * Each request takes the deanid, deanpwd and nurseryid values stored in SharedPrefs.
 */
package com.peltevik.uerbl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.activity.home.PicDetailActivity;
import com.peltevik.uerbl.adapter.GrowthMultiAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseFragment;
import com.peltevik.uerbl.bean.DynamicClassBean;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.JsonUtils;
import com.peltevik.uerbl.util.SystemUtils;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级动态一级列表
 */

public class DynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onCreateView; every network request in this class goes through it.
     */
    private DynamicApi dynamicApi;
    /**
     * Set to the host activity in onCreateView and used for resources, dialogs and intents, so it
     * is null before that.
     */
    private Context context;

    @BindView(R.id.rv_dynamic)
    SuperRecyclerView mRvDynamic;
    private LinearLayoutManager layoutManager;
    private GrowthMultiAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews and is never reassigned, so
     * every change to it must be followed by a notify call on the adapter.
     */
    private List<DynamicListBean.DynamicBean> dynamicList = new ArrayList<>();
    /**
     * After a class-list reply, entry 0 is always the "all classes" item with id -1, followed by
     * the server's classes.
     */
    private List<DynamicClassBean.ClassBean> classList = new ArrayList<>();
    /**
     * Rebuilt when a class-list response arrives and dropped when classList is cleared; entry i
     * names classList.get(i), and changeTitle relies on that alignment.
     */
    private String[] classNames;
    private boolean noMoreData = false;
    /**
     * The value -1 asks for posts from all classes. It is sent as a string in both list requests
     * and is changed only by the class picker.
     */
    private int classId = -1;
    private int offset = 0;
    private int pageSize = 3;
    /**
     * Id of the last post currently in dynamicList, sent as the cursor for the next page. It keeps
     * its old value when a page adds nothing.
     */
    private int lastDynamicId;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The order matters: binding must come before initViews, which uses tvTitle and mRvDynamic.
     * context must also be set before initViews, and the adapter created there must exist before
     * setListeners registers callbacks on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        ButterKnife.bind(this, view);
        dynamicApi = new DynamicApi();
        context = getActivity();
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads both the posts and the class list.
        onRefresh();
    }

    private void initViews(View view) {
        tvTitle.setText(R.string.class_all);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
        // setCompoundDrawables uses the drawable's bounds as they are, so without setBounds the
        // arrow would have no size.
        drawable.setBounds(0, 0, 40, 40);//第一0是距左边距离，第二0是距上边距离，40分别是长宽
        tvTitle.setCompoundDrawables(null, null, drawable, null);//只放右边
        tvTitle.setCompoundDrawablePadding(5);

        hideBackButton(view);

        /** 创建一个线性布局管理器 */
        layoutManager = new LinearLayoutManager(context);
        /** 设置布局管理器 */
        mRvDynamic.setLayoutManager(layoutManager);
        adapter = new GrowthMultiAdapter(context, dynamicList);
        mRvDynamic.setAdapter(adapter);
        // The progress view stays until handleDynamicList calls showRecycler.
        mRvDynamic.showProgress();
    }

    private void setListeners() {
        mRvDynamic.setRefreshListener(this);
        mRvDynamic.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // The progress is hidden before the request is sent, and the page callbacks hide
                // it again on reply or error.
                mRvDynamic.hideMoreProgress();
                loadMoreDynamics();
            }
        }, 10);

        // The post's time and type are ignored.
        adapter.setDeleteListener(new GrowthMultiAdapter.OnDeleteListener() {
            @Override
            public void onDelete(DynamicListBean.DynamicBean growth, long addTime, int type) {
                deleteDynamic(growth);
            }
        });

        adapter.setEnterListener(new GrowthMultiAdapter.OnEnterListener() {
            @Override
            public void onEnter(int position, DynamicListBean.DynamicBean growth) {
                // The bean travels as the "growth" extra, so it must be Serializable or Parcelable
                // for putExtra to accept it.
                Intent intent = new Intent(context, PicDetailActivity.class);
                intent.putExtra("growth", growth);
                intent.putExtra("isClass", true);
                startActivity(intent);
            }
        });

        adapter.setCommentListener(new GrowthMultiAdapter.OnCommentListener() {
            @Override
            public void onComment(final DynamicListBean.DynamicBean growth, int position, String commentContent, boolean isDelete, final DynamicListBean.DynamicBean.Comment comment) {
                // When isDelete is true the tap was on an existing comment. The delete menu
                // appears only if the comment's author equals the stored dynamic_username; for
                // anyone else nothing happens.
                if (isDelete) {
                    if (comment.getUsername().equals(SharedPrefs.prefs.getString("dynamic_username", ""))) {
                        String[] menus = {"删除", "取消"};
                        new AlertDialog.Builder(context).setItems(menus,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Index 0 is the delete item. Index 1, cancel, matches no
                                        // case, so the dialog just closes.
                                        switch (which) {
                                            case 0:
                                                deleteComment(growth, comment);
                                                break;
                                        }
                                    }
                                }).create().show();
                    }
                } else {
                    // When isDelete is false, commentContent is the new text to post on this post.
                    addComment(growth, commentContent);
                }
            }
        });

        adapter.setFavouriteListener(new GrowthMultiAdapter.OnFavouriteListener() {
            @Override
            public void onFavourite(DynamicListBean.DynamicBean growth, boolean isFavourite, int position) {
                // isFavourite and position are ignored. toggleLike works out the new state itself,
                // after the server replies with success.
                toggleLike(growth);
            }
        });
    }

    /**
     * The same index is used for both classNames and classList, which relies on their alignment.
     * For example, with classList [all(-1), A(7)], tapping 1 sets the title to A, sets classId to
     * 7 and refreshes the list for that class only.
     */
    @OnClick(R.id.tv_title)
    void changeTitle() {
        new AlertDialog.Builder(context).setItems(
                classNames, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvTitle.setText(classNames[which]);
                        classId = classList.get(which).getId();
                        onRefresh();
                    }
                }).create().show();
    }

    private void loadDynamicList() {
        noMoreData = false;
        // The int prefs become strings through concatenation, so the default "all classes" filter
        // is sent as "-1".
        dynamicApi.getDynamicList(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""),
                SharedPrefs.prefs.getInt("nurseryid", 0) + "", classId + "", "0", new GenericsCallback<DynamicListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(DynamicListBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    // The old posts are cleared only once a reply arrives, so on error the
                    // previous list stays on screen.
                    public void handleResponse(DynamicListBean response, int id) {
                        dynamicList.clear();
                        adapter.notifyDataSetChanged();
                        handleDynamicList(response, true);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once and is not tied to the requests' progress.
        mRvDynamic.setRefreshing(false);
        if (SystemUtils.isNetworkAvailable()) {
            // The null check guards only the post request; loadClassList runs whenever the network
            // is up.
            if (dynamicList != null && adapter != null)
                loadDynamicList();
            loadClassList();
        } else {
            // Offline, both class structures are dropped together, which keeps classNames aligned
            // with classList.
            dynamicList.clear();
            adapter.notifyDataSetChanged();
            classList.clear();
            classNames = null;
        }
    }

    /**
     * Appends one page to dynamicList. isRefresh is true for the first page only. A null response
     * or null data adds nothing (a first page has already emptied the list).
     */
    private void handleDynamicList(DynamicListBean response, boolean isRefresh) {
        if (response == null) {
            mRvDynamic.hideMoreProgress();
        } else {
            if (response.getData() == null) {
                noMoreData = true;
                mRvDynamic.hideMoreProgress();
            } else {
                for (DynamicListBean.DynamicBean bean : response.getData()) {
                    // The flags come from server fields: hasComments when comment_nums is
                    // non-zero, and hasLikes when likes_list is non-empty. deleteComment,
                    // addComment and updateLikes keep them in step later.
                    if (bean.getComment_nums() != 0) {
                        bean.setHasComments(true);
                    }
                    if (bean.getLikes_list() == null || bean.getLikes_list().size() == 0) {
                    } else {
                        bean.setHasLikes(true);
                    }
                }
                dynamicList.addAll(response.getData());
                // Only the first page is cached through JsonUtils; appended pages are not.
                if (isRefresh) JsonUtils.cacheResponse(response);
                // The size check prevents get(-1) on an empty list. For example, if the posts hold
                // ids [30, 25, 21], lastDynamicId becomes 21 and the next page is requested after
                // 21.
                if (dynamicList.size() != 0) {
                    lastDynamicId = dynamicList.get(dynamicList.size() - 1).getId();
                }
                adapter.notifyDataSetChanged();
            }
        }
        // This runs for every outcome, including null replies, and replaces the progress view
        // shown in initViews.
        mRvDynamic.showRecycler();
    }

    private void loadMoreDynamics() {
        // Same parameters as the first-page request, plus lastDynamicId as the cursor. The reply
        // is appended with isRefresh false, so nothing is cleared or cached.
        dynamicApi.getDynamicListMore(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""),
                SharedPrefs.prefs.getInt("nurseryid", 0) + "",
                classId + "", "0", lastDynamicId + "",
                new GenericsCallback<DynamicListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(DynamicListBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRvDynamic.hideMoreProgress();
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    public void handleResponse(DynamicListBean response, int id) {
                        // Together with onError, this hides the load-more progress on both
                        // outcomes.
                        mRvDynamic.hideMoreProgress();
                        handleDynamicList(response, false);
                    }
                });
    }

    private void loadClassList() {
        // Class names are fetched again on each refresh. On error, classList and classNames keep
        // their previous contents.
        dynamicApi.getDynamicBanjiList(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""),
                SharedPrefs.prefs.getInt("nurseryid", 0) + "",
                new GenericsCallback<DynamicClassBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(DynamicClassBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    public void handleResponse(DynamicClassBean response, int id) {
                        // The list is cleared before it is rebuilt so that the "all classes" entry
                        // is not added twice.
                        classList.clear();
                        handleClassList(response);
                    }
                });
    }

    /**
     * Always puts an "all classes" entry with id -1 first, matching the default classId.
     * classNames is rebuilt from classList every time, so after a null response it names that
     * entry alone.
     */
    private void handleClassList(DynamicClassBean response) {
        DynamicClassBean dList = new DynamicClassBean(); // 为了获取到内部类而不报错
        DynamicClassBean.ClassBean classBean = dList.new ClassBean(); // 手动加一个全部班级
        classBean.setId(-1);
        classBean.setClassname(context.getString(R.string.class_all));
        classList.add(classBean);
        if (response != null && response.getData() != null) {
            classList.addAll(response.getData());
        }
        // The array has the size of classList and is filled in the same order, so each index maps
        // to the same class in both.
        classNames = new String[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            classNames[i] = classList.get(i).getClassname();
        }
    }

    /**
     * The server's info message is shown whenever the reply parses. The post is removed locally
     * only when status is "success".
     */
    private void deleteDynamic(final DynamicListBean.DynamicBean growth) {
        dynamicApi.deleteDynamic(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""),
                growth.getId() + "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                UerbLeaderApplication.showToast(jsonObj.optString("info"));
                                if (jsonObj.optString("status").equals("success")) {
                                    // The position is read before removal, because afterwards the
                                    // bean is no longer in the list and notifyItemRemoved needs
                                    // its old index.
                                    int pos = dynamicList.indexOf(growth);
                                    dynamicList.remove(growth);
                                    adapter.notifyItemRemoved(pos);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void deleteComment(final DynamicListBean.DynamicBean circle, final DynamicListBean.DynamicBean.Comment comment) {
        // This uses the same endpoint as addComment, but with -1 for the post id, null content and
        // the comment's id, where addComment sends the post id, the text and null.
        dynamicApi.postDynamicComment(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""), -1, null, comment.getId() + "", new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws JSONException when status or info is missing. That
                            // case is only logged, so the screen is left unchanged.
                            if (json.getString("status").equals("success")) {
                                showToast(json.getString("info"));

                                // The local copy mirrors the deletion. For example, a post with 1
                                // comment goes to 0 and hasComments becomes false, while 3 goes to
                                // 2 and stays true.
                                circle.getComment_list().remove(comment); // 前台删除更新界面
                                circle.setComment_nums(circle.getComment_nums() - 1); // 评论数-1
                                if (circle.getComment_nums() == 0) {
                                    circle.setHasComments(false);
                                } else {
                                    circle.setHasComments(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }
                });
    }

    private void addComment(final DynamicListBean.DynamicBean circle, final String commentContent) {
        dynamicApi.postDynamicComment(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""), circle.getId(), commentContent, null, new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equals("success")) {
                                showToast(json.getString("info"));
                                // optInt yields 0 if the reply carries no commentid, and the local
                                // comment then gets id 0.
                                int commentId = json.optInt("commentid");
                                // The count is always raised, but the comment joins the shown list
                                // only while the count is below 3. For example, a count of 3
                                // becomes 4 with the list unchanged, and a post with no comments
                                // gets a fresh one-item list and a count of 1.
                                if (circle.isHasComments()) {
                                    if (circle.getComment_nums() < 3) { // 只显示三条
                                        circle.getComment_list().add(createComment(commentId));
                                        circle.setComment_nums(circle.getComment_nums() + 1); // 评论+1
                                    } else {
                                        circle.setComment_nums(circle.getComment_nums() + 1); // 评论+1
                                    }
                                } else {
                                    ArrayList<DynamicListBean.DynamicBean.Comment> commentList = new ArrayList<DynamicListBean.DynamicBean.Comment>();
                                    commentList.add(createComment(commentId));
                                    circle.setComment_list(commentList);
                                    circle.setHasComments(true);
                                    circle.setComment_nums(1);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 创建评论
                     */
                    private DynamicListBean.DynamicBean.Comment createComment(int commentId) {
                        // Comment is an inner class, so it needs the post as its outer instance.
                        // Its fields are filled from the reply id, the posted text and the stored
                        // dynamic_username.
                        DynamicListBean.DynamicBean.Comment comment = circle.new Comment();
                        comment.setId(commentId);
                        comment.setContent(commentContent);
                        comment.setUsername(SharedPrefs.prefs.getString("dynamic_username", ""));
                        return comment;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }
                });
    }

    private void toggleLike(final DynamicListBean.DynamicBean circle) {
        // The request carries no like or unlike flag. A "success" reply is taken to mean the state
        // flipped, and updateLikes mirrors that locally.
        dynamicApi.likeDynamic(SharedPrefs.prefs.getInt("deanid", 0) + "",
                SharedPrefs.prefs.getString("deanpwd", ""), circle.getId(), new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("status").equals("success")) {
                                showToast(json.getString("info"));
                                updateLikes();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // 前台点赞更新效果
                    private void updateLikes() {
                        // 1 becomes 0, and any other value, including 0, becomes 1.
                        circle.setIs_likes(circle.getIs_likes() == 1 ? 0 : 1); // 赞状态切换
                        if (circle.isHasLikes()) { // 之前有被点过赞
                        } else {
                            ArrayList<DynamicListBean.DynamicBean.Like> likeList = new ArrayList<DynamicListBean.DynamicBean.Like>();
                            circle.setLikes_list(likeList);
                        }

                        boolean isExist = false;
                        String jobName = SharedPrefs.prefs.getString("dynamic_username", "");
                        int userid = SharedPrefs.prefs.getInt("deanid", 0);
                        // Matching is by deanid. The loop breaks right after the removal, since
                        // continuing a for-each over a modified ArrayList would throw
                        // ConcurrentModificationException.
                        for (DynamicListBean.DynamicBean.Like bean : circle.getLikes_list()) { // 遍历
                            if (bean.getUserid() == userid) { // 存在
                                circle.getLikes_list().remove(bean); // 删除
                                if (circle.getLikes_list().size() == 0) {
                                    circle.setHasLikes(false);
                                } else {
                                    circle.setHasLikes(true);
                                }
                                isExist = true;
                                break;
                            }
                        }
                        // No like from this user was found, so one is added under the stored
                        // dynamic_username and deanid.
                        if (!isExist) { // 不存在
                            DynamicListBean.DynamicBean.Like like = circle.new Like();
                            like.setUsername(jobName);
                            like.setUserid(userid);
                            circle.getLikes_list().add(like);
                            circle.setHasLikes(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }
                });
    }

    /**
     * 更新班级最新动态
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // adapter is null until onCreateView runs, so messages that arrive earlier are
            // ignored.
            if (dynamicList != null && adapter != null) {
                onRefresh();
            }
        }
    };

}
