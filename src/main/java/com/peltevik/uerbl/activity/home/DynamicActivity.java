/*
 * Shows a paged feed of posts for the stored nursery, filtered by class and by the labelId extra.
 * It lets the user delete a post, add or delete comments and toggle likes. onRefresh empties the
 * feed and the class list, then requests the first page and the classes; the list's more callback
 * asks for the next page with lastId as cursor. Both kinds of page answer go through
 * handleDynamicResult, which flags each post, appends to dynamics and moves lastId. Comment, like
 * and delete answers change the affected bean or list in place and notify the adapter instead of
 * reloading. Picking a class from the title refreshes everything.
 */
package com.peltevik.uerbl.activity.home;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.adapter.GrowthMultiAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.bean.DynamicClassBean;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.config.SharedPrefs;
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

public class DynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private LinearLayoutManager layoutManager;
    private GrowthMultiAdapter adapter;
    /**
     * Backing list handed to the adapter in setupViews. Each change to it in this class is
     * followed by a notify call on the adapter.
     */
    private List<DynamicListBean.DynamicBean> dynamics = new ArrayList<>();
    private boolean noMoreData = false;
    private Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_dynamic)
    SuperRecyclerView mRvDynamic;

    private DynamicApi dynamicRequester;
    private String[] classNames;
    private List<DynamicClassBean.ClassBean> classes = new ArrayList<>();
    /**
     * -1 asks for all classes and matches the id given to the all-classes entry in
     * handleClassResult.
     */
    private int classId = -1;
    /**
     * Caps the comments kept in a post's preview list. addComment appends a local comment while
     * the count is below 3; otherwise only the count grows. With 3 comments, a new one makes the
     * count 4 while the list stays at 3.
     */
    private int maxPreviewComments = 3;
    /**
     * Id of the last post in dynamics, sent by loadMoreDynamics as the cursor for the next page.
     */
    private int lastId;
    /**
     * Read from the "labelId" extra, -2 when absent, and sent with every page request.
     */
    private int labelId;
    private int typeId;
    private String pageTitle;

    // Any message reloads the list once it has been set up
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dynamics != null && adapter != null) {
                onRefresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        ButterKnife.bind(this);
        context = this;
        dynamicRequester = new DynamicApi();
        setupViews();
        setupListeners();
        // Loads the first page and the classes; setupViews has already shown the progress view.
        onRefresh();
    }

    private void setupViews() {
        pageTitle = getIntent().getStringExtra("title");
        labelId = getIntent().getIntExtra("labelId", -2);
        typeId = getIntent().getIntExtra("typeId", 0);
        tvTitle.setText(context.getString(R.string.class_all));
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
        // setCompoundDrawables draws only within the bounds set here, 40 by 40 pixels, unlike the
        // WithIntrinsicBounds variant.
        drawable.setBounds(0, 0, 40, 40);
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(5);
        setBackText("");
        layoutManager = new LinearLayoutManager(context);
        mRvDynamic.setLayoutManager(layoutManager);
        adapter = new GrowthMultiAdapter(context, dynamics);
        mRvDynamic.setAdapter(adapter);
        mRvDynamic.showProgress();
    }

    private void setupListeners() {
        mRvDynamic.setRefreshListener(this);
        // The 10 is passed to the library as its threshold for calling onMoreAsked.
        mRvDynamic.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The library's more-progress is hidden at once, and the page request runs without
                // it.
                mRvDynamic.hideMoreProgress();
                loadMoreDynamics();
            }
        }, 10);
        adapter.setDeleteListener(new GrowthMultiAdapter.OnDeleteListener() {
            @Override
            public void onDelete(DynamicListBean.DynamicBean growth, long addTime, int
                    type) {
                // Deletion goes by the post bean itself; the time and type arguments play no part.
                deleteDynamic(growth);
            }
        });
        adapter.setEnterListener(new GrowthMultiAdapter.OnEnterListener() {
            @Override
            public void onEnter(int position, DynamicListBean.DynamicBean growth) {
                // Opens the post's detail screen with the bean and isClass set to true.
                Intent intent = new Intent(context, PicDetailActivity.class);
                intent.putExtra("growth", growth);
                intent.putExtra("isClass", true);
                startActivity(intent);
            }
        });
        adapter.setCommentListener(new GrowthMultiAdapter.OnCommentListener() {
            @Override
            public void onComment(final DynamicListBean.DynamicBean growth, int position,
                                  final String
                                          commentContent, boolean isDelete, final DynamicListBean
                                          .DynamicBean.Comment comment) {
                // isDelete marks a tap on an existing comment. Only the signed-in user's own
                // comments, matched by the stored username, get the dialog; taps on others are
                // ignored. Option 0 deletes, while option 1 or dismissing does nothing.
                if (isDelete) {
                    if (comment.getUsername().equals(SharedPrefs.prefs.getString
                            ("dynamic_username", ""))) {
                        String[] options = new String[2];
                        options[0] = "删除";
                        options[1] = "取消";
                        new AlertDialog.Builder(context).setItems(options, new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        deleteComment(growth, comment);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();
                    }
                } else {
                    // Otherwise commentContent is new text to post under this post.
                    addComment(growth, commentContent);
                }
            }
        });
        adapter.setFavouriteListener(new GrowthMultiAdapter.OnFavouriteListener() {
            @Override
            public void onFavourite(DynamicListBean.DynamicBean growth, boolean isCancel, int
                    position) {
                // toggleLike decides between like and unlike from the bean itself, after the
                // server accepts.
                toggleLike(growth);
            }
        });
    }

    @OnClick(R.id.tv_title)
    void changeTitle() {
        new AlertDialog.Builder(context).setItems(classNames, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvTitle.setText(classNames[which]);
                classId = classes.get(which).getId();
                onRefresh();
            }
        }).create().show();
    }

    /**
     * Requests the first page without a cursor. Its answer is appended to dynamics, which
     * onRefresh has already emptied.
     */
    private void loadDynamics() {
        noMoreData = false;
        dynamicRequester.getDynamicList("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""), "" + SharedPrefs.prefs.getInt
                        ("nurseryid", 0), "" + classId, "" + labelId, new
                        GenericsCallback<DynamicListBean>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                UerbLeaderApplication.showToast(R.string.network_error);
                            }

                            @Override
                            public void onResponse(DynamicListBean response, int id) {
                                handleLoadResult(response, id);
                            }

                            public void handleLoadResult(DynamicListBean response, int id) {
                                handleDynamicResult(response, true);
                            }
                        });
    }

    @Override
    public void onRefresh() {
        // Hides the swipe spinner at once and leaves loading feedback to the list's own views.
        mRvDynamic.setRefreshing(false);
        if (SystemUtils.isNetworkAvailable()) {
            if(dynamics!=null && adapter!=null) {
                // Rows on screen are told they are gone; at open there are none, and the progress
                // stays.
                if (!dynamics.isEmpty()) {
                    dynamics.clear();
                    adapter.notifyDataSetChanged();
                    // Told of the emptied list, the list would ask for a next page from the old
                    // last post; it asks again once the refresh has answered.
                    mRvDynamic.setLoadingMore(true);
                }
                loadDynamics();
            }
            // Classes are cleared first because handleClassResult appends, including the
            // all-classes entry. Their names go with them until the answer rebuilds both.
            classes.clear();
            classNames = null;
            loadClasses();
        } else {
            // Offline, posts and classes are dropped at once and nothing is requested.
            dynamics.clear();
            adapter.notifyDataSetChanged();
            classes.clear();
            classNames = null;
        }
    }

    private void handleDynamicResult(DynamicListBean response, boolean isRefresh) {
        // Three cases: a null answer only hides the more-progress, an answer with null data marks
        // the end of the feed, and anything else is flagged and appended.
        if (response == null) {
            mRvDynamic.hideMoreProgress();
        } else if (response != null && response.getData() == null) {
            noMoreData = true;
            mRvDynamic.hideMoreProgress();
        } else {
            for (DynamicListBean.DynamicBean bean : response.getData()) {
                // Flags are only set true here, never cleared. A post with comment_nums 0 keeps
                // whatever hasComments it was parsed with.
                if (bean.getComment_nums() != 0) {
                    bean.setHasComments(true);
                }
                if (bean.getLikes_list() != null && bean.getLikes_list().size() != 0) {
                    bean.setHasLikes(true);
                }
            }
            dynamics.addAll(response.getData());
            // The cursor moves to the last post held. Appending ids 50, 49, 48 makes lastId 48,
            // and an empty page leaves it on the same post.
            if (dynamics.size() != 0) {
                lastId = dynamics.get(dynamics.size() - 1).getId();
            }
            adapter.notifyDataSetChanged();
        }
        // Runs in every case, swapping the progress view for the list.
        mRvDynamic.showRecycler();
    }

    private void loadMoreDynamics() {
        // Same filters as loadDynamics, plus lastId as the cursor.
        dynamicRequester.getDynamicListMore("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""), "" + SharedPrefs.prefs
                .getInt("nurseryid", 0), "" + classId, "" + labelId, "" + lastId, new
                GenericsCallback<DynamicListBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure and success both hide the more-progress, so a failed page does
                        // not leave the footer spinning.
                        mRvDynamic.hideMoreProgress();
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(DynamicListBean response, int id) {
                        handleLoadMoreResult(response, id);
                    }

                    public void handleLoadMoreResult(DynamicListBean response, int id) {
                        mRvDynamic.hideMoreProgress();
                        handleDynamicResult(response, false);
                    }
                });
    }

    private void loadClasses() {
        dynamicRequester.getDynamicBanjiList("" + SharedPrefs.prefs.getInt("deanid", 0),
                SharedPrefs.prefs.getString("deanpwd", ""), "" + SharedPrefs.prefs.getInt
                        ("nurseryid", 0), new
                        GenericsCallback<DynamicClassBean>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                UerbLeaderApplication.showToast(R.string.network_error);
                            }

                            @Override
                            public void onResponse(DynamicClassBean response, int id) {
                                handleClassesResult(response, id);
                            }

                            public void handleClassesResult(DynamicClassBean response, int
                                    id) {
                                handleClassResult(response);
                            }
                        });
    }

    /**
     * Appends rather than replaces, which is why onRefresh clears classes first. The all-classes
     * entry with id -1 goes in first, then the server's classes; a null answer or null data leaves
     * only that entry. classNames is rebuilt in the same order, so two server classes give three
     * names, with all classes first.
     */
    private void handleClassResult(DynamicClassBean response) {
        DynamicClassBean dList = new DynamicClassBean();
        // ClassBean is an inner class and needs an enclosing DynamicClassBean; dList serves only
        // that purpose.
        DynamicClassBean.ClassBean classBean = dList.new ClassBean();
        classBean.setId(-1);
        classBean.setClassname(context.getString(R.string.class_all));
        classes.add(classBean);
        if (response != null && response.getData() != null) {
            classes.addAll(response.getData());
        }
        classNames = new String[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            classNames[i] = classes.get(i).getClassname();
        }
    }

    private void deleteDynamic(final DynamicListBean.DynamicBean growth) {
        dynamicRequester.deleteDynamic("" + SharedPrefs.prefs.getInt("deanid", 0), SharedPrefs
                .prefs.getString("deanpwd", ""), "" + growth.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.network_error);
            }

            @Override
            public void onResponse(String response, int id) {
                handleDeleteResult(response, id);
            }

            public void handleDeleteResult(String response, int id) {
                // The server's info text is shown whatever the status, and only "success" removes
                // the post.
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        UerbLeaderApplication.showToast(jsonObj.optString("info"));
                        if (jsonObj.optString("status").equals("success")) {
                            // The index is read before removal, because notifyItemRemoved needs
                            // the post's position as it was.
                            int pos = dynamics.indexOf(growth);
                            dynamics.remove(growth);
                            adapter.notifyItemRemoved(pos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void deleteComment(final DynamicListBean.DynamicBean circle, final DynamicListBean
            .DynamicBean.Comment comment) {
        // Uses the comment endpoint with post id -1, null content and the comment's id.
        // addComment, by contrast, sends a post id and text with a null comment id.
        dynamicRequester.postDynamicComment("" + SharedPrefs.prefs.getInt("deanid", 0), SharedPrefs
                .prefs.getString("deanpwd", ""), -1, null, "" + comment.getId(), new
                StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleDeleteCommentResult(response, id);
                    }

                    public void handleDeleteCommentResult(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws if status or info is missing. The JSONException is
                            // caught below, before any local change, so the post stays as it was.
                            String status = json.getString("status");
                            if (status.equals("success")) {
                                UerbLeaderApplication.showToast(json.getString("info"));
                                circle.getComment_list().remove(comment);
                                // The count drops by one and hasComments follows it: a post with
                                // one comment ends with count 0 and no comment section.
                                circle.setComment_nums(circle.getComment_nums() - 1);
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
                });
    }

    private void addComment(final DynamicListBean.DynamicBean circle, final String commentContent) {
        dynamicRequester.postDynamicComment("" + SharedPrefs.prefs.getInt("deanid", 0), SharedPrefs
                .prefs.getString("deanpwd", ""), circle.getId(), commentContent, null, new
                StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleAddCommentResult(response, id);
                    }

                    public void handleAddCommentResult(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equals("success")) {
                                UerbLeaderApplication.showToast(json.getString("info"));
                                // The server's commentid becomes the local comment's id, so
                                // deleteComment can later send it. optInt gives 0 when the key is
                                // absent.
                                int commentId = json.optInt("commentid");
                                // Three cases. If comments are shown and there are fewer than
                                // maxPreviewComments, the comment is appended and counted. If the
                                // preview is full, only the count grows. If there are no comments
                                // yet, a fresh one-item list replaces the old one, with count 1.
                                if (circle.isHasComments()) {
                                    if (circle.getComment_nums() < maxPreviewComments) {
                                        circle.getComment_list().add(createComment(commentId));
                                        circle.setComment_nums(circle.getComment_nums() + 1);
                                    } else {
                                        circle.setComment_nums(circle
                                                .getComment_nums() + 1);
                                    }
                                } else {
                                    List<DynamicListBean.DynamicBean.Comment> commentList = new
                                            ArrayList<>();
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

                    // Built from the typed text and the stored username, so it passes the
                    // ownership check in onComment and can be deleted right away.
                    private DynamicListBean.DynamicBean.Comment createComment(int id) {
                        DynamicListBean.DynamicBean.Comment comment = circle.new
                                Comment();
                        comment.setId(id);
                        comment.setContent(commentContent);
                        comment.setUsername(SharedPrefs.prefs.getString
                                ("dynamic_username", ""));
                        return comment;
                    }
                });
    }

    private void toggleLike(final DynamicListBean.DynamicBean circle) {
        dynamicRequester.likeDynamic("" + SharedPrefs.prefs.getInt("deanid", 0), SharedPrefs.prefs
                        .getString("deanpwd", ""), circle.getId(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UerbLeaderApplication.showToast(R.string.network_error);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleLikeResult(response, id);
                    }

                    public void handleLikeResult(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            if (status.equals("success")) {
                                UerbLeaderApplication.showToast(json.getString("info"));
                                updateLikeState();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    private void updateLikeState() {
                        // The answer does not say which way the like went, so the bean's is_likes
                        // is flipped, 1 to 0 or 0 to 1.
                        boolean hasLiked = circle.getIs_likes() == 1;
                        circle.setIs_likes(hasLiked ? 0 : 1);
                        // A post flagged without likes gets a fresh empty list before that list is
                        // searched and added to.
                        if (!circle.isHasLikes()) {
                            List<DynamicListBean.DynamicBean.Like> likeList = new
                                    ArrayList<>();
                            circle.setLikes_list(likeList);
                        }
                        boolean isExist = false;
                        String jobName = SharedPrefs.prefs.getString
                                ("dynamic_username", "");
                        // The user is matched by the stored deanid, not by name.
                        int userid = SharedPrefs.prefs.getInt("deanid", 0);
                        for (DynamicListBean.DynamicBean.Like bean : circle.getLikes_list()) {
                            if (bean.getUserid() == userid) {
                                isExist = true;
                                // The loop breaks right after removing. The for-each iterator is
                                // therefore never advanced over the changed list, which would
                                // throw ConcurrentModificationException.
                                circle.getLikes_list().remove(bean);
                                if (circle.getLikes_list().size() == 0) {
                                    circle.setHasLikes(false);

                                } else {
                                    circle.setHasLikes(true);
                                }
                                break;
                            }
                        }
                        // No entry for this user means a new like. An entry is added with the
                        // stored username and id, and the post is marked as having likes.
                        if (!isExist) {
                            DynamicListBean.DynamicBean.Like like = circle.new
                                    Like();
                            like.setUsername(jobName);
                            like.setUserid(userid);
                            circle.getLikes_list().add(like);
                            circle.setHasLikes(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
