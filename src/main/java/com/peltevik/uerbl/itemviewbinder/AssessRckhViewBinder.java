/*
 * Supplies the MultiType list with rows for the daily assessment item picker, inflating the
 * platform's one-line list layout for each row. The row's tap handler acts on the picker activity
 * given at construction: it sets that activity's result and then finishes it.
 */
package com.peltevik.uerbl.itemviewbinder;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevik.uerbl.bean.RckhBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Row of the daily assessment item picker: shows an item's name; a tap hands the item's id and
 * name back to the caller (RESULT_OK, extras "id" and "text") and closes the picker.
 */
public class AssessRckhViewBinder extends ItemViewBinder<RckhBean.Rckh, AssessRckhViewBinder.ViewHolder> {
    /**
     * The binder drives the picker activity itself through setResult and finish, so it must not
     * outlive that screen.
     */
    private Activity activity;

    public AssessRckhViewBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RckhBean.Rckh item) {
        holder.textView.setText(item.getDaily_name());
        // A new listener is set on every bind, so a recycled row never returns the item it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("id", item.getId()).putExtra("text", item.getDaily_name()));
                activity.finish();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 is the single TextView in simple_list_item_1.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
