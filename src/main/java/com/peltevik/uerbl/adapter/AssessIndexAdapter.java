/*
 * Shows one row per index bean, with its name and a single action button whose label depends on
 * the bean's manage flag. onCreateViewHolder inflates the row and caches its views in
 * IndexViewHolder. onBindViewHolder hands the holder to bindItem, which sets the texts and wires
 * the button to the optional OnIndexItemClickListener. Both label cases report the same click, so
 * the listener must tell them apart from the bean.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AssessIndexListBean;

import java.util.List;

public class AssessIndexAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AssessIndexListBean.IndexBean> indexList;

    public AssessIndexAdapter(Context context, List<AssessIndexListBean.IndexBean> dataList) {
        this.context = context;
        this.indexList = dataList;
    }

    @Override
    public int getItemCount() {
        return indexList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IndexViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(IndexViewHolder holder, final int position) {
        final AssessIndexListBean.IndexBean indexBean = indexList.get(position);
        holder.titleView.setText(indexBean.getZb_name());
        // Only a manage value of exactly 0 gives "详情"; any other value, negative ones included,
        // gives "考核".
        holder.indexButton.setText(indexBean.getStr_manage() == 0 ? "详情" : "考核");
        holder.indexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; if none is set the click is ignored. The
                // position is the one captured at this bind.
                if(listener != null){
                    listener.onIndexItemClick(position, indexBean);
                }
            }
        });
    }

    public IndexViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView places the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.assessment_index_rv_item, parent, false);
        return new IndexViewHolder(view);
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public Button indexButton;

        public IndexViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_index_title);
            indexButton = (Button) view.findViewById(R.id.btn_index);
        }
    }

    /**
     * Set through setOnIndexItemClickListener; may stay null.
     */
    private OnIndexItemClickListener listener;

    public void setOnIndexItemClickListener(OnIndexItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public interface OnIndexItemClickListener {
        void onIndexItemClick(int position, AssessIndexListBean.IndexBean indexBean);
    }
}
