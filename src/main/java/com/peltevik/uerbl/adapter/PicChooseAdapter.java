/*
 * Adapter for a list or grid that shows pictures from server paths, with a checkbox per cell that
 * is visible only in select mode. Each PicBean carries its own isDelete flag as its checked state.
 * Tapping a checkbox flips that flag and keeps selectedPics in step, so callers read the choice
 * through getSelectedPics. Rows are recycled through a holder kept in the view tag.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长册或者反馈总结中选择照片
 */
public class PicChooseAdapter extends BaseAdapter {
    private Context context;
    private List<PicBean> dataList;
    private LayoutInflater inflater;
    private List<PicBean> selectedPics;
    /**
     * Read only in getView, so a change made through setSelectMode appears once rows are redrawn,
     * for example after notifyDataSetChanged.
     */
    private boolean selectMode = false;

    public List<PicBean> getSelectedPics() {
        // Returns the live list rather than a copy; its contents change as the user taps
        // checkboxes.
        return selectedPics;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public PicChooseAdapter(Context context, List<PicBean> dataList, boolean selectMode) {
        this.context = context;
        this.dataList = dataList;
        this.selectMode = selectMode;
        selectedPics = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row is inflated and its views are looked up once, then cached in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.growth_pic_item, parent, false);
            holder = new ItemViewHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Final copies let the click listener reach this row's holder and picture. A new listener
        // is set on every call, so a recycled checkbox acts on the picture it currently shows.
        final ItemViewHolder itemHolder = holder;
        final PicBean pic = dataList.get(position);
        String picUrl = "http://app.example" + pic.getPic_path();
        Picasso.with(context).load(picUrl).into(holder.picView);
        ViewUtils.setViewSize(context, holder.picView, 0.32f, 0.32f);
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // A reused row shows this picture's selection, not the one it showed before.
        holder.checkBox.setChecked(pic.isDelete());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag comes first: flip it, mirror it to the checkbox, then add or remove the
                // picture. Removal is guarded by contains, so unchecking a picture that was
                // flagged before it was bound leaves the list unchanged.
                pic.setDelete(!pic.isDelete());
                itemHolder.checkBox.setChecked(pic.isDelete());
                if (pic.isDelete()) {
                    selectedPics.add(pic);
                } else if (selectedPics.contains(pic)) {
                    selectedPics.remove(pic);
                }
            }
        });
        return convertView;
    }

    private class ItemViewHolder {
        ImageView picView;
        CheckBox checkBox;
    }
}
