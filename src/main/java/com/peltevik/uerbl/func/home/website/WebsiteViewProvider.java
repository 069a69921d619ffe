/*
 * Draws one Website per list row and opens its page when the row is tapped. onCreateViewHolder
 * inflates the row layout, and the holder binds its four views. onBindViewHolder fills in the
 * image, date and title and replaces the row's click listener, which starts BaseWebActivity with
 * the site's link and title.
 */
package com.peltevik.uerbl.func.home.website;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseWebActivity;
import com.peltevik.uerbl.bean.Website;
import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a Website to one list row and opens its page (BaseWebActivity) when the row is tapped.
 */
public class WebsiteViewProvider extends ItemViewBinder<Website, WebsiteViewProvider.ViewHolder> {
    /**
     * The fragment passes its activity here, and this context is used both for loading images and
     * for starting the web screen.
     */
    private Context context;

    public WebsiteViewProvider(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_website, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, final Website website) {
        // The picture path is appended to a fixed host prefix with no separator added, and the
        // image is loaded into the row's ImageView.
        Picasso.with(context).load("http://media.example" + website.getPicurl()).into(viewHolder.mIvWebnewsImage);
        viewHolder.mTvWebnewsTime.setText(website.getDate());
        viewHolder.mTvWebnewsTitle.setText(website.getTitle());
        // A new listener is set on each bind because rows are recycled; it captures the website
        // just bound, so a reused row opens its current item.
        viewHolder.mRlWebnewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webintent = new Intent(context, BaseWebActivity.class);
                // BaseWebActivity receives the link under "url" and the heading under
                // "title".
                webintent.putExtra("url", website.getUrl());
                webintent.putExtra("title", website.getTitle());
                context.startActivity(webintent);

            }
        });
    }

    /**
     * The fields are not private, so WebsiteViewHolderUnbinder can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_webnews_time)
        TextView mTvWebnewsTime;
        @BindView(R.id.tv_webnews_title)
        TextView mTvWebnewsTitle;
        @BindView(R.id.iv_webnews_image)
        ImageView mIvWebnewsImage;
        @BindView(R.id.rl_webnews_item)
        RelativeLayout mRlWebnewsItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
