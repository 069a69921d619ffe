/*
 * Shows a list of picture paths as tiles, where any path containing camera_default stands for the
 * camera tile. The constructor measures the screen width once and keeps a quarter of it as the
 * square decode size. bindPicture then shows the camera tile, the file scaled and center-cropped
 * by Picasso, or an error image when the file does not exist. Tile taps are forwarded with their
 * position to the registered PicItemClickListener.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 发成长册列表中的图片显示适配器
 */

public class GrowthPicAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> paths;
    private PicItemClickListener listener;
    /**
     * A quarter of the screen width in pixels, fixed at construction. For example, a 1080 px wide
     * display gives 270, which is used for both decode dimensions.
     */
    private final int itemWidth;

    public GrowthPicAdapter(Context context, ArrayList<String> dataList) {
        this.context = context;
        this.paths = dataList;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize exists from API 13; older versions fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        this.itemWidth = width / 4;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift when items are inserted or removed.
        return position;
    }

    public void setData(ArrayList<String> dataList) {
        // Swaps only the list reference; rows refresh only after the caller notifies the adapter.
        this.paths = dataList;
    }

    public void setOnItemClickListener(PicItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public void bindPicture(PicViewHolder holder, int position) {
        final String picPath = this.paths.get(position);
        // Clears the recycled image first so a stale picture is not seen while the new one loads.
        holder.picView.setImageDrawable(null);
        ViewUtils.setViewSize(this.context, holder.picView, 0.178f, 0.178f);
        // Any path containing camera_default is drawn from resources and never read from disk.
        if (picPath.contains("camera_default")) {
            holder.picView.setImageResource(R.drawable.camera_default);
        } else {
            File asset = new File(picPath);
            // 根据路径是否存在显示图片
            if (asset.exists()) {
                // resize plus centerCrop decodes the file to an itemWidth square, cropping the
                // longer side instead of stretching it.
                Picasso.with(this.context).load(asset)
                        .placeholder(R.drawable.mis_default_error)
                        .resize(itemWidth, itemWidth)
                        .centerCrop()
                        .into(holder.picView);
            } else {
                holder.picView.setImageResource(R.drawable.mis_default_error);
            }
        }
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this.context).inflate(
                R.layout.growth_pic_item, parent, false);
        return new PicViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicture((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView picView;
        public PicViewHolder(View view){
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than bind time, so it reflects the holder's
            // current index.
            listener.onItemClick(view, getPosition());
        }
    }

    public interface PicItemClickListener{
        void onItemClick(View view, int position);
    }
}
