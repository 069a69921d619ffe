/*
 * Renders a post's comments as a vertical stack of text rows, one per comment, optionally followed
 * by a row that opens the full list. setDatas stores the list, with null becoming an empty list,
 * and rebuilds every child through refreshViews. Nothing is recycled, so each refresh inflates
 * fresh rows. Each row shows the author's name as a colored, clickable span followed by the
 * comment text. commentNum is kept apart from the list and alone decides whether the extra row
 * appears, so it should be set before setDatas triggers the rebuild.
 */
package com.peltevik.uerbl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.bean.DynamicListBean.DynamicBean.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {
    private int userColor;
    private int selectorColor;
    private OnItemLongClickListener longClickListener;
    private OnCommentMoreListener moreListener;
    private List<Comment> comments;
    private LayoutInflater inflater;

    /**
     * Total comment count, which can exceed the number of comments held. Only refreshViews reads
     * it, so changing it alone does not redraw.
     */
    private int commentNum = 0;

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // Name colors come from the same styleable set that PraiseListView uses, falling back to
        // app color resources when an attribute is unset.
        loadAttributes(attrs);
    }

    public CommentListView(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return longClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setDatas(List<Comment> datas) {
        if (datas == null) {
            this.comments = new ArrayList<>();
        } else {
            this.comments = datas;
        }
        refreshViews();
    }

    public List<Comment> getDatas() {
        return comments;
    }

    protected void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            userColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.comment_user_color));
            selectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycling in finally returns the TypedArray even if reading a color throws.
            typedArray.recycle();
        }

    }

    public void refreshViews() {
        removeAllViews();

        // All children are removed first, so an empty or null list leaves the view blank, without
        // even the extra row.
        if (comments == null || comments.size() == 0) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < comments.size(); i++) {
            final int position = i;
            View view = createCommentView(position);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Each row is added at its own index, so the extra row later lands at comments.size(),
            // right after the last comment.
            addView(view, position, layoutParams);
        }

        // Example: commentNum 8 with 3 comments held gives three rows plus a row labeled with 8.
        // With commentNum 3, no extra row appears however many comments are held.
        if (commentNum > 3) {
            addView(createMoreView(), comments.size(), layoutParams);
        }
    }

    private View createCommentView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // The row is inflated without a parent, so its root takes its params from addView in
        // refreshViews, which makes each row match the list's width.
        View convertView = inflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        Comment bean = comments.get(position);
        String name = bean.getUsername();
        String content = bean.getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span covers the name plus the colon and space. A null name still prints as the text
        // null because of string concatenation.
        builder.append(buildNameSpan(name + ": ", "" + bean.getId()));
        builder.append(content);

        commentTv.setText(builder);
        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press even when no listener is set, so it never
                // falls through to a click.
                return true;
            }
        });
        return convertView;
    }

    private View createMoreView() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View convertView = inflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        commentTv.setGravity(Gravity.CENTER);
        // The label shows commentNum, not the number of rows shown above it.
        commentTv.setText("查看全部评论(" + commentNum + ")");
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onMoreClick(v);
                }
            }
        });
        return convertView;
    }

    private SpannableString buildNameSpan(final String textStr, final String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new ColorClickSpan(userColor) {
            @Override
            public void onClick(View widget) {
                // Tapping a name only shows a toast with the name text and the comment id.
                Toast.makeText(UerbLeaderApplication.getInstance().getApplicationContext(), textStr + " &id = " + id, Toast.LENGTH_SHORT).show();
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnCommentMoreListener {
        void onMoreClick(View view);
    }

    public void setOnCommentMoreListener(OnCommentMoreListener onCommentMore) {
        this.moreListener = onCommentMore;
    }
}
