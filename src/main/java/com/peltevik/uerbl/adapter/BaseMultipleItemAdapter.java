/*
 * Base for adapters that show optional header and footer rows around a data section. Subclasses
 * set headerCount and footerCount, and supply the data count and three holder factories.
 * getItemViewType maps each position to one of the enum's ordinals, and onCreateViewHolder
 * dispatches on that ordinal.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseMultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected int headerCount;
    protected int footerCount;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseMultipleItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,//头部view
        ITEM_TYPE_CONTENT,//内容view
        ITEM_TYPE_BOTTOM//底部也就是footerview
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ITEM_TYPE.ITEM_TYPE_HEADER.ordinal() == viewType) {
            return createHeaderViewHolder(parent);
        } else if (ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal() == viewType) {
            return createContentViewHolder(parent);
        } else if (ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal() == viewType) {
            return createBottomViewHolder(parent);
        }
        // Any view type outside the three ordinals yields no holder.
        return null;

    }

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        int count = getDataItemCount();
        // With one header, five data items and one footer, position 0 is the header, positions 1
        // to 5 are content and position 6 is the footer.
        if (headerCount != 0 && position < headerCount) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (footerCount != 0 && position >= headerCount + count) {
            return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();

    }

   public abstract int getDataItemCount();

    @Override
    public int getItemCount() {
        // Header and footer counts start at 0, so unless a subclass sets them this equals the data
        // count.
        return headerCount + getDataItemCount() + footerCount;
    }
}
