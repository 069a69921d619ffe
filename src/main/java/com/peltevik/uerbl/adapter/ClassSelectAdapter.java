/*
 * Shows each class entry as a toggle button whose label is the class name. Toggling stores the new
 * state in that entry and posts a SelectChangeEvent on the default EventBus. The list is kept by
 * reference, so the caller's list reflects every toggle. onCreateViewHolder and onBindViewHolder
 * delegate to createItem and bindItem.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.DynamicClassBean;
import com.peltevik.uerbl.bean.SelectChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 班级选择Adapter，带ToggleButton
 */
public class ClassSelectAdapter extends RecyclerView.Adapter {

  //当前内容
  private List<DynamicClassBean.ClassBean> classes;

  private Context context;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ClassSelectHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItem(parent, viewType);
  }

  public ClassSelectAdapter(Context context, List<DynamicClassBean.ClassBean> dataList) {
    this.context = context;
    this.classes = dataList;
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so an id follows the row position rather than the class entry.
    return position;
  }

  @Override
  public int getItemCount() {
    return classes.size();
  }

  public void bindItem(final ClassSelectHolder holder, final int position) {
    final DynamicClassBean.ClassBean classBean = classes.get(position);

    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is written back to the entry before the event is posted, so subscribers that
        // read the list see the new value.
        buttonView.setChecked(isChecked);
        classBean.setChecked(isChecked);

        EventBus.getDefault().post(new SelectChangeEvent(isChecked));
      }
    };

    // The listener is set before setChecked. When a recycled button's state differs from this
    // entry, the setChecked call fires the new listener, which posts a SelectChangeEvent during
    // binding.
    holder.checkBox.setOnCheckedChangeListener(listener);
    // All three texts are set because a ToggleButton swaps its label to textOn or textOff on each
    // state change, and the class name must stay visible in both states.
    holder.checkBox.setTextOn(classBean.getClassname());
    holder.checkBox.setText(classBean.getClassname());
    holder.checkBox.setTextOff(classBean.getClassname());
    holder.checkBox.setChecked(classBean.isChecked());
  }

  static class ClassSelectHolder extends RecyclerView.ViewHolder {
    ToggleButton checkBox;

    public ClassSelectHolder(View view) {
      super(view);
      checkBox = (ToggleButton) view.findViewById(R.id.cb_select_class);
    }
  }

  public ClassSelectHolder createItem(ViewGroup parent, int viewType) {
    View convertView = LayoutInflater.from(context).inflate(R.layout.select_class_rv_item, parent, false);
    return new ClassSelectHolder(convertView);
  }

}
