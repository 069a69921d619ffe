/*
 * Shows a single post, passed in the "growth" intent extra, as the only item of a list, and pages
 * its comments in from the server. onRefresh empties the comments, resets the cursor and calls
 * loadComments. The list's more-listener then calls loadMoreComments with lastCommentId as the
 * cursor and appends pages until an empty one sets noMoreComments. Adapter callbacks lead to
 * addComment, deleteComment (for the user's own comments only) and toggleLike. Each of these
 * changes the same post object in place on a success reply, notifies the adapter and sends message
 * 0 to MainTabActivity's handler. Every request sends the deanid and deanpwd values from
 * SharedPrefs.
 */
package com.peltevik.uerbl.activity.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.PicDetailActivity;
import com.peltevik.uerbl.adapter.DynamicMultiAdapter;
import com.peltevik.uerbl.api.DynamicApi;
import com.peltevik.uerbl.base.BaseFragmentActivity;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.config.SharedPrefs;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends BaseFragmentActivity
    implements SwipeRefreshLayout.OnRefreshListener {
  private static final String TAG = DynamicDetailActivity.class.getSimpleName();
  private SuperRecyclerView recyclerView;
  /**
   * Holds only currentDynamic; comments are kept inside that object, not as separate list items.
   */
  private ArrayList<DynamicListBean.DynamicBean> dynamicList;
  private LinearLayoutManager layoutManager;
  private DynamicMultiAdapter adapter;
  private DynamicListBean.DynamicBean currentDynamic;
  private String lang;
  private DynamicApi dynamicApi;
  private Context context;
  /**
   * Id of the last comment loaded, sent as the paging cursor; 0 means no non-empty page has
   * arrived since the last refresh.
   */
  private int lastCommentId;
  /**
   * Set by an empty page and cleared by onRefresh or by the next page response.
   */
  private boolean noMoreComments = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_common_list);
    context = this;
    initViews();
    setupListeners();
    lang = getLanguage();
    dynamicApi = new DynamicApi();
    // Runs last because loadComments needs dynamicApi and currentDynamic, which are set above.
    onRefresh();
  }

  private void initViews() {
    setTitleRes(R.string.detail);
    recyclerView = (SuperRecyclerView) findViewById(R.id.rv_dynamic);
    dynamicList = new ArrayList<>();
    // The adapter shows this same object, so later edits to its comment and like lists appear
    // after notifyDataSetChanged.
    currentDynamic = (DynamicListBean.DynamicBean) getIntent().getSerializableExtra("growth");
    dynamicList.add(currentDynamic);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setRefreshListener(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new DynamicMultiAdapter(context, dynamicList);
    recyclerView.setAdapter(adapter);
  }

  private void setupListeners() {
    setBackText("");
    recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
        android.R.color.holo_green_light, android.R.color.holo_red_light);
    recyclerView.setupMoreListener(new OnMoreListener() {
      @Override
      public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Once an empty page has set noMoreComments, no further page request is sent; nor before
        // the first page is in (its cursor would ask for the first page again).
        if (!noMoreComments && lastCommentId != 0) {
          loadMoreComments();
        } else {
          // Ends the loading indicator the list shows while asking for more, since no request will
          // end it.
          recyclerView.hideMoreProgress();
        }
      }
    }, 2);
    // listeners
    adapter.setOnItemEnterListener(new DynamicMultiAdapter.OnItemEnterListener() {
      @Override
      public void onItemEnter(int position, DynamicListBean.DynamicBean growth) {
        Intent intent = new Intent(context, PicDetailActivity.class);
        intent.putExtra("growth", growth);
        intent.putExtra("type", "baby");
        startActivity(intent);
      }
    });

    adapter.setOnItemCommentListener(new DynamicMultiAdapter.OnItemCommentListener() {
      @Override
      public void onItemComment(final DynamicListBean.DynamicBean growth, int commentNums, String feedback,
          boolean isDelete, final DynamicListBean.DynamicBean.Comment comment) {
        if (isDelete) {
          // Only a comment whose username matches the stored dynamic_username opens the menu; for
          // other comments, the callback does nothing.
          if (comment.getUsername().equals(SharedPrefs.prefs.getString("dynamic_username", ""))) {
            String[] menu = {"删除", "取消"};
            new AlertDialog.Builder(context)
                .setItems(menu, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case 0: // 删除
                        // Index 0 is the first menu entry; index 1 or dismissing the menu leaves
                        // the comment in place.
                        deleteComment(growth, comment);
                        break;
                      default:
                        break;
                    }
                  }
                })
                .create()
                .show();
          }
        } else {
          // Any callback that is not a delete posts feedback as a new comment on the post.
          addComment(growth, feedback);
        }
      }
    });

    adapter.setOnItemFavouriteListener(new DynamicMultiAdapter.OnItemFavouriteListener() {
      @Override
      public void onItemFavourite(DynamicListBean.DynamicBean growth, boolean isPraise, int position) {
          // The new like state is worked out locally in updateLikeState once the server reports
          // success.
          toggleLike(growth);
      }
    });
  }

  /**
   * Loads the first page with a null cursor and replaces the comment list. An error shows the
   * network toast and leaves the list as onRefresh cleared it.
   */
  private void loadComments() {
    // A null cursor asks for the first page; loadMoreComments sends lastCommentId instead.
    dynamicApi.getDynamicCommentList(
        SharedPrefs.prefs.getInt("deanid", 0) + "",
        SharedPrefs.prefs.getString("deanpwd", ""),
        currentDynamic.getId(), null, new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            showToast(R.string.network_error);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onResponse(String response, int id) {
            // Each field that is absent falls back to 0 or an empty string. If a JSONException is
            // thrown part way through, the comments parsed before it are kept.
            List<DynamicListBean.DynamicBean.Comment> comments = new ArrayList<>();
            try {
              JSONObject json = new JSONObject(response);
              JSONArray list = json.optJSONArray("comment_list");
              if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                  // Comment is an inner class, so each instance is created through the post it
                  // belongs to.
                  DynamicListBean.DynamicBean.Comment comment = currentDynamic.new Comment();
                  comment.setId(list.getJSONObject(i).optInt("id",0));
                  comment.setCommentid(list.getJSONObject(i).optInt("commentid",0));
                  comment.setContent(list.getJSONObject(i).optString("content"));
                  comment.setUsername(list.getJSONObject(i).optString("username"));
                  comments.add(comment);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // Swaps in a new list rather than appending, so a refresh never leaves duplicates.
            currentDynamic.setComment_list(comments);
            adapter.notifyDataSetChanged();
            if (currentDynamic.getComment_list().size() != 0) {
              // For example, ids 31, 30 and 27 give lastCommentId 27, and the next page request
              // sends "27". An empty first page leaves it at 0, and the more-listener then does
              // not page.
              lastCommentId = currentDynamic.getComment_list().get(currentDynamic.getComment_list().size() - 1).getId();
            }
          }
        });
  }

  private void loadMoreComments() {
    dynamicApi.getDynamicCommentList(
        SharedPrefs.prefs.getInt("deanid", 0) + "",
        SharedPrefs.prefs.getString("deanpwd", ""),
        currentDynamic.getId(), lastCommentId + "", new StringCallback() {

          @Override
          public void onError(Call call, Exception e, int id) {
            showToast(R.string.network_error);
            recyclerView.hideMoreProgress();
          }

          @Override
          public void onResponse(String response, int id) {
            // A page response first clears any earlier end-of-list flag; the check below sets it
            // again if the page is empty.
            noMoreComments = false;
            List<DynamicListBean.DynamicBean.Comment> comments = new ArrayList<>();
            try {
              JSONObject json = new JSONObject(response);
              JSONArray list = json.optJSONArray("comment_list");
              if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                  DynamicListBean.DynamicBean.Comment comment = currentDynamic.new Comment();
                  comment.setId(list.getJSONObject(i).optInt("id",0));
                  comment.setCommentid(list.getJSONObject(i).optInt("commentid",0));
                  comment.setContent(list.getJSONObject(i).optString("content"));
                  comment.setUsername(list.getJSONObject(i).optString("username"));
                  comments.add(comment);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // An empty page, including one caused by a JSON error, stops paging until onRefresh
            // clears this flag.
            if (comments.size() == 0) {
              noMoreComments = true;
              recyclerView.hideMoreProgress();
            } else {
              // Appends to the list that loadComments installed, so earlier pages stay in order
              // ahead of it.
              currentDynamic.getComment_list().addAll(comments);
              adapter.notifyDataSetChanged();
            }
            // Moves the cursor to the newest last item; after an empty page it stays the same.
            if (currentDynamic.getComment_list().size() != 0) {
              lastCommentId = currentDynamic.getComment_list().get(currentDynamic.getComment_list().size() - 1).getId();
            }
          }
        });
  }

  /*-------------- swipe and get more action && the logic of request ----------*/
  @Override
  public void onRefresh() {
    // Empties the list immediately; loadComments replaces it when the response arrives. Paging
    // starts over from the first page.
    currentDynamic.getComment_list().clear();
    noMoreComments = false;
    lastCommentId = 0;
    loadComments();
  }

  private void deleteComment(final DynamicListBean.DynamicBean circle, final DynamicListBean.DynamicBean.Comment comment) {
    // Deletion uses the same endpoint as adding, with a post id of -1, no content and the
    // comment's id as a string.
    dynamicApi.postDynamicComment(SharedPrefs.prefs.getInt("deanid", 0) + "", SharedPrefs.prefs.getString("deanpwd", ""),
        -1, null, "" + comment.getId(), new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            showToast(R.string.network_error);
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject json = new JSONObject(response);
              // A reply that is missing "status" or "info" throws, which is caught and printed,
              // and the post is left unchanged.
              if (json.getString("status").equals("success")) {
                showToast(json.getString("info"));
                // Removes the same Comment instance the adapter passed in, then lowers the shown
                // count by one.
                circle.getComment_list().remove(comment);
                circle.setComment_nums(circle.getComment_nums() - 1);
                adapter.notifyDataSetChanged();
                MainTabActivity.instance.handler.sendEmptyMessage(0);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void addComment(final DynamicListBean.DynamicBean circle, final String commentContent) {
    dynamicApi.postDynamicComment(SharedPrefs.prefs.getInt("deanid", 0) + "", SharedPrefs.prefs.getString("deanpwd", ""),
        circle.getId(), commentContent, null, new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            showToast(R.string.network_error);
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject json = new JSONObject(response);
              if (json.getString("status").equals("success")) {
                showToast(json.getString("info"));
                // optInt gives 0 when the reply has no commentid.
                int commentid = json.optInt("commentid");
                // Adds the new comment locally so it appears without reloading the page.
                circle.getComment_list().add(buildComment(commentid));
                circle.setComment_nums(circle.getComment_nums() + 1);
                adapter.notifyDataSetChanged();
                MainTabActivity.instance.handler.sendEmptyMessage(0);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          // Sets only the id, the content and the current user's name; commentid keeps its default
          // value.
          private DynamicListBean.DynamicBean.Comment buildComment(int commentid) {
            DynamicListBean.DynamicBean.Comment comment = circle.new Comment();
            comment.setId(commentid);
            comment.setContent(commentContent);
            // 当前用户可以看自己的评论增加
            comment.setUsername(
                SharedPrefs.prefs.getString("dynamic_username", ""));
            return comment;
          }
        });
  }

  private void toggleLike(final DynamicListBean.DynamicBean circle) {
    dynamicApi.likeDynamic(SharedPrefs.prefs.getInt("deanid", 0) + "", SharedPrefs.prefs.getString("deanpwd", ""),
        circle.getId(), new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            showToast(R.string.network_error);
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject json = new JSONObject(response);
              if (json.getString("status").equals("success")) {
                showToast(json.getString("info"));
                updateLikeState();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          private void updateLikeState() {
            // Flips the flag between 1 and 0; any value other than 1 becomes 1.
            circle.setIs_likes(circle.getIs_likes() == 1 ? 0 : 1);
            // When the post has no likes, a fresh empty list is installed before the search below.
            if (!circle.isHasLikes()) {
              ArrayList<DynamicListBean.DynamicBean.Like> list = new ArrayList<>();
              circle.setLikes_list(list);
            }
            String jobName = SharedPrefs.prefs.getString("dynamic_username", "");
            boolean isExist = false;
            // Looks for the current user's like by username, removes it, and stops at once, since
            // continuing to iterate a list after removing from it would throw
            // ConcurrentModificationException.
            for (DynamicListBean.DynamicBean.Like item : circle.getLikes_list()) {
              if (item.getUsername().equals(jobName)) {
                circle.getLikes_list().remove(item);
                if (circle.getLikes_list().size() == 0) {
                  // Removing the last like clears hasLikes, which keeps it in step with an empty
                  // list.
                  circle.setHasLikes(false);
                }
                isExist = true;
                break;
              }
            }
            // No existing like means this toggle adds one under the current username and sets
            // hasLikes.
            if (!isExist) {
              // add
              DynamicListBean.DynamicBean.Like like = circle.new Like();
              like.setUsername(jobName);
              circle.getLikes_list().add(like);
              circle.setHasLikes(true);
            }
            adapter.notifyDataSetChanged();
            MainTabActivity.instance.handler.sendEmptyMessage(0);
          }
        });
  }
}
