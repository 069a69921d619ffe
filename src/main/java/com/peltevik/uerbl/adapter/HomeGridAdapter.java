/*
 * Fills a home-screen grid with entries, each a title plus an icon loaded from a server path in
 * the entry. Entries whose id is -1 get only a selector background, with no title or icon set.
 * Cell taps go to the HomeItemClickListener registered through setOnItemClickListener, together
 * with the cell's layout position. setData swaps the list without notifying, so the caller
 * triggers the refresh.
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
import com.peltevik.uerbl.bean.HomeInfoBean;
import com.peltevik.uerbl.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 主页网格适配器
 */
public class HomeGridAdapter extends RecyclerView.Adapter {

    /** 上下文对象 */
    private Context context;

    /** 数据源对象 */
    private List<HomeInfoBean> dataList;

    /** Item点击监听事件 **/
    private HomeItemClickListener listener;

    public HomeGridAdapter(Context context, List<HomeInfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setData(List<HomeInfoBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void bindGridItem(HomeGridViewHolder holder, int position) {
        HomeInfoBean bean = dataList.get(position);
        // An id of -1 marks a filler cell: the title and icon are left unset, and only the
        // home_grid_sel background is applied to both.
        if(bean.getId() != -1) {
            holder.titleText.setText(bean.getZh());
            ViewUtils.setViewSize(context, holder.iconView, 0.12f, 0.12f);
            // Without an mlogo no icon is requested. If the request fails, default_avatar is
            // shown.
            if (bean.getMlogo() != null) {
                Picasso.with(context).load("http://app.example"+bean.getMlogo())
                        .error(R.drawable.default_avatar)
                        .into(holder.iconView);
            }
        } else {
            holder.titleText.setBackgroundResource(R.drawable.home_grid_sel);
            holder.iconView.setBackgroundResource(R.drawable.home_grid_sel);
        }
    }

    /**
     * The view type argument is unused.
     */
    public HomeGridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_gv_item, parent, false);
        return new HomeGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridItem((HomeGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    class HomeGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleText;
        ImageView iconView;
        View rootView;

        public HomeGridViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_home_content);
            iconView = (ImageView) view.findViewById(R.id.iv_home_icon);
            rootView = view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            // getLayoutPosition reports where the cell currently appears on screen, which matches
            // what the user tapped even while adapter updates are pending.
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public void setOnItemClickListener(HomeItemClickListener listener){
        this.listener = listener;
    }

    public interface HomeItemClickListener{
        void onItemClick(View view, int position);
    }
}
