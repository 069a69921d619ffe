/*
 * Shows who liked a post as a single line: a like icon followed by the users' names separated by
 * commas. setDatas stores the list and rebuilds the text through refreshText, which replaces the
 * whole content each time. A null or empty list leaves the view empty, without the icon. The text
 * color comes from a styleable attribute with a resource fallback and is applied to the whole
 * line.
 */
package com.peltevik.uerbl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.DynamicListBean.DynamicBean.Like;

import java.util.List;

public class PraiseListView extends TextView {
    private int titleColor;
    private int selectorColor;
    private OnItemClickListener itemClickListener;
    private List<Like> likes;

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public PraiseListView(Context context) {
        super(context);
        // No attributes: the colors take their defaults.
        loadAttributes(null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            titleColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.header_title_color));
            selectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // Recycling in finally returns the TypedArray even if reading a color throws.
            typedArray.recycle();
        }
    }

    public List<Like> getDatas() {
        return likes;
    }

    public void setDatas(List<Like> datas) {
        this.likes = datas;
        refreshText();
    }

    public void refreshText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (likes != null && likes.size() > 0) {
            builder.append(createLikeIcon());

            for (int i = 0; i < likes.size(); i++) {
                Like item = likes.get(i);
                // Null entries are skipped. The separator goes before every name but the first
                // written (the icon takes the first two characters).
                if (item == null) {
                    continue;
                }
                // After the icon, the builder holds 2 characters, so the first name written gets
                // no comma. Example: likes A, null, B give the icon followed by A, B. An empty
                // first name keeps the length at 2, so the next name also goes without a comma.
                if (builder.length() > 2) {
                    builder.append(", ");
                }
                builder.append(item.getUsername());
            }
        }
        // The text is replaced on every call, so stale names never remain after the list shrinks.
        setText(builder);
        setTextColor(titleColor);
    }

    private SpannableString createLikeIcon() {
        // Two spaces: the image covers the first, and the second leaves a gap before the first
        // name.
        String text = "  ";
        final SpannableString imgSpanText = new SpannableString(text);
        imgSpanText.setSpan(new ImageSpan(getContext(), R.drawable.icon_favourite_n, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

    public interface OnItemClickListener {

    }

}
