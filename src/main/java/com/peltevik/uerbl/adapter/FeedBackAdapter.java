/*
 * Shows feedback entries in a RecyclerView, each with the poster's avatar, name, message text,
 * time and class name. Binding first clears the recycled row through resetViewHolder, then fills
 * it from the entry at that position. The message line is hidden when the content is blank. A null
 * list counts as zero rows.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.FeedBackBean;
import com.peltevik.uerbl.util.DateUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 反馈总结适配器
 */
public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FeedBackBean.FeedBean> feedBacks;

    public FeedBackAdapter(Context context, List<FeedBackBean.FeedBean> feedBacks) {
        this.context = context;
        this.feedBacks = feedBacks;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never asks to bind into it.
        return feedBacks == null? 0:feedBacks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Clearing first keeps a recycled row from showing the previous entry's avatar or texts
        // while the new image loads.
        resetViewHolder(holder);
        FeedBackBean.FeedBean feedBack = feedBacks.get(position);
        FeedBackViewHolder cHolder = (FeedBackViewHolder) holder;
        cHolder.parentsName.setText(feedBack.getUsername());
        // Content counts as blank when it is null, an empty string or the literal text null; only
        // then is the message line hidden. The text is set either way.
        if (feedBack.getContent() != null && !feedBack.getContent().equals("") && !feedBack.getContent().equals("null")) {
            cHolder.lastMessage.setVisibility(View.VISIBLE);
        } else {
            cHolder.lastMessage.setVisibility(View.GONE);
        }
        cHolder.lastMessage.setText(feedBack.getContent());
        Picasso.with(context).load("http://app.example" + feedBack.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .into(cHolder.parentsAvatar);
        // fbtime is scaled by 1000 before formatting, so it is treated as seconds; the shown time
        // goes down to minutes.
        cHolder.dateText.setText(DateUtils.formatMillis(feedBack.getFbtime() * 1000L, "yyyy-MM-dd HH:mm"));
        // The view held as deleteButton shows the class name here and is made visible on every
        // bind.
        cHolder.deleteButton.setText(feedBack.getClassname());
        cHolder.deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clears only the texts and the avatar. Visibility and deleteButton are left alone because
     * onBindViewHolder sets them on every bind.
     */
    protected void resetViewHolder(RecyclerView.ViewHolder holder) {
        FeedBackViewHolder cHolder = (FeedBackViewHolder) holder;
        cHolder.parentsName.setText(null);
        cHolder.lastMessage.setText(null);
        cHolder.parentsAvatar.setImageDrawable(null);
        cHolder.dateText.setText(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedBackViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.feed_back_rv_item, parent , false));
    }

    public static class FeedBackViewHolder extends RecyclerView.ViewHolder {
        CircleImageView parentsAvatar;
        TextView parentsName;
        TextView lastMessage;
        TextView dateText;
        TextView deleteButton;
        ImageView classIcon;

        public FeedBackViewHolder(View convertView) {
            super(convertView);

            dateText = (TextView) convertView.findViewById(R.id.notice_date);
            parentsName = (TextView) convertView.findViewById(R.id.parents_name);
            lastMessage = (TextView) convertView.findViewById(R.id.notice_lastmsg);
            classIcon = (ImageView) convertView.findViewById(R.id.iv_class);
            // classIcon is hidden once per inflated row, and nothing in this adapter shows it
            // again, so it stays hidden across rebinds.
            classIcon.setVisibility(View.GONE);
            parentsAvatar = (CircleImageView) convertView.findViewById(R.id.parents_avatar);
            deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
        }
    }
}
