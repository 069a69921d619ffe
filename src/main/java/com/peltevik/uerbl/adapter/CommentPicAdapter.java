/*
 * Backs a picture grid or list with a list of image paths. Each row's views are created once and
 * cached in a PicViewHolder stored in the view's tag. getView reuses that holder, loads the image
 * with Picasso from a fixed host prefix plus the path, and shows a "N张" count label only on the
 * ninth cell, depending on picsNum. The count of cells is the size of the path list, not picsNum.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentPicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> picList;
    /**
     * Used only for the count label; the values -1 and 9 keep the label hidden.
     */
    private int picsNum ;

    public CommentPicAdapter(Context mContext, List<String> dataList, int picsNum) {
        context = mContext;
        picList = dataList;
        this.picsNum = picsNum;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    private class PicViewHolder{
        ImageView imageView;
        TextView countView ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder holder ;
        // A null convertView means there is no recycled row: inflate one and store a new holder in
        // its tag. Otherwise reuse the holder from the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.comment_pic_item, parent, false);
            holder = new PicViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_pic);
            holder.countView = (TextView)convertView.findViewById(R.id.tv_last);
            convertView.setTag(holder);
        }else {
            holder = (PicViewHolder)convertView.getTag();
        }

        // The label is made visible only on the ninth cell (position 8), and only when picsNum is
        // neither -1 nor 9; a recycled cell hides it again.
        if(position == 8 && picsNum != -1 && picsNum != 9){
            holder.countView.setVisibility(View.VISIBLE);
        }else {
            holder.countView.setVisibility(View.GONE);
        }
        // The text is set even when the label is hidden; for example, picsNum 12 gives "12张",
        // shown only at position 8.
        holder.countView.setText(picsNum+"张");
        String picUrl = picList.get(position);
        // The path is appended to the prefix unchanged, so it must carry its own leading
        // separator. Loading into the recycled ImageView lets Picasso replace any earlier request
        // for that view.
        Picasso.with(context).load("http://uerb.example"+picUrl).into(holder.imageView);
        return convertView;
    }
}
