/*
 * Abstract adapter that wraps a data list with an optional header row, a state-driven footer row
 * and a single full-list status row. The integer state controls getItemCount, getItemViewType and
 * the binding. States 6, 7 and 8 shrink the list to one row, and states 0, 1, 2 and 5 add a
 * footer. Subclasses build data rows through createItemView and createItemHolder and fill them in
 * bindItemHolder. bindItemHolder receives a data index with the header offset already removed.
 * Click listeners are held weakly and attached when a data holder is created.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.util.SystemUtils;
import com.peltevik.uerbl.widget.EmptyLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 各种状态的RecyclerAdapter
 */
public abstract class StateRecyclerAdapter extends RecyclerView.Adapter {
  /**
   * Read on every count, type and bind call, so call notifyDataSetChanged after setState for the
   * change to show.
   */
  protected int state;
  /**
   * Stays null until the first addItems call, and getDataCount and clearItems dereference it
   * without a check.
   */
  protected ArrayList items;
  /**
   * String resource id shown in the footer in state 1. noMoreText is shown in state 2.
   */
  protected int loadingText;
  protected int noMoreText;
  /**
   * When non-null, this view takes position 0 and becomes the header holder's item view.
   */
  protected View headerView;
  /**
   * Used only in state 6, and only when it is non-empty.
   */
  protected String errorMessage;
  private LayoutInflater inflater;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BaseItemHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  protected LayoutInflater getInflater(Context context) {
    // The inflater comes from the first context passed in and is reused for every later call.
    if (inflater == null) {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    return inflater;
  }

  public void setState(int value) {
    state = value;
  }

  public int getState() {
    return state;
  }

  @Override public int getItemCount() {
    // Example: with 10 items, a header and state 1, the count is 10 + 1 footer + 1 header = 12. In
    // state 7 the count is 1 whatever the items hold.
    int count = 0;
    switch (getState()) {
      // 错误或无数据状态只显示一个状态视图
      case 6:
      case 7:
      case 8:
        count = 1;
        break;
      default:
        count = getDataCount();
        if (shouldShowFooter()) {
          count++;
        }
        if (hasHeader()) {
          count++;
        }
        break;
    }
    return count;
  }

  public int getDataCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  public void addItems(List datas) {
    // The list is created on the first call, so clearItems or getItemCount before any addItems
    // would fail on null.
    if (items == null) {
      items = new ArrayList();
    }
    items.addAll(datas);
    notifyDataSetChanged();
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  protected abstract View createItemView(ViewGroup parent, int viewType);

  protected abstract BaseItemHolder createItemHolder(View view, int viewType);

  public void setErrorMessage(String message) {
    errorMessage = message;
  }

  protected boolean isBackgroundEnabled() {
    return true;
  }

  /**
   * Subclass hook; position here is already the index into items.
   */
  protected void bindItemHolder(BaseItemHolder holder, int position) {}

  private WeakReference<OnItemClickListener> itemClickListener;

  /**
   * Listeners are attached in createHolder, so a listener set after holders exist reaches only
   * holders created later. The weak reference lets the listener be collected, after which clicks
   * do nothing.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = new WeakReference<OnItemClickListener>(listener);
  }

  private WeakReference<OnItemLongClickListener> itemLongClickListener;

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    itemLongClickListener = new WeakReference<OnItemLongClickListener>(listener);
  }

  private WeakReference<OnLayoutClickListener> layoutClickListener;

  public void setOnLayoutClickListener(OnLayoutClickListener listener) {
    layoutClickListener = new WeakReference<OnLayoutClickListener>(listener);
  }

  public interface OnItemClickListener {
    void onItemClick(View view);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(View view);
  }

  public interface OnLayoutClickListener {
    void onLayoutClick(View view);
  }

  public boolean hasHeader() {
    return headerView != null;
  }

  private boolean shouldShowFooter() {
    // The cases fall through, so only states 0, 1, 2 and 5 return true.
    boolean showfooter = false;
    switch (getState()) {
      case 0:
      case 1:
      case 2:
      case 5:
        showfooter = true;
    }
    return showfooter;
  }

  // 257: 底部视图, 258: 头部视图, 259: 状态视图
  @Override public int getItemViewType(int position) {
    // The header check comes first. With a header set, position 0 is the header even in states 6
    // to 8, where the count is 1.
    if (position == 0) {
      if (hasHeader()) {
        return 258;
      } else if (state == 7
          || state == 8
          || state == 6) {
        return 259;
      }
    } else if (position == getItemCount() - 1) {
      // Example: 10 items, no header and state 1 give a count of 11, so position 10 is the footer.
      if (shouldShowFooter()) {
        return 257;
      }
    }
    // The default type is 0, so all data rows share one type unless a subclass overrides this
    // method.
    return super.getItemViewType(position);
  }

  public BaseItemHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == 257) {
      // Inflating with a null root drops the layout_ attributes of the footer layout's root
      // element.
      final View v = getInflater(parent.getContext()).inflate(R.layout.v2_list_cell_footer, null);
      return new FooterHolder(viewType, v);
    } else if (viewType == 258) {
      if (headerView == null) {
        throw new RuntimeException("Header view is null");
      }
      return new HeaderHolder(viewType, headerView);
    } else if (viewType == 259) {
      final View v = getInflater(parent.getContext()).inflate(R.layout.v2_list_cell_loading, null);
      return new EmptyStateHolder(viewType, v);
    } else {
      // createItemView may return null. In that case no click handlers are attached, but the null
      // view still goes to createItemHolder.
      final View itemView = createItemView(parent, viewType);
      if (itemView != null) {
        if (itemClickListener != null) {
          itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The listener is read from the weak reference at click time, not at creation.
              OnItemClickListener lis = itemClickListener.get();
              if (lis != null) {
                lis.onItemClick(itemView);
              }
            }
          });
        }
        if (itemLongClickListener != null) {
          itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
              OnItemLongClickListener lis = itemLongClickListener.get();
              if (lis != null) {
                return lis.onItemLongClick(itemView);
              } else {
                return false;
              }
            }
          });
        }
      }
      return createItemHolder(itemView, viewType);
    }
  }

  public void bindHolder(BaseItemHolder holderBase, int position) {
    // Each branch matches on either the view type at this position or the holder's class, so a
    // special holder bound at a shifted position still reaches its own binder.
    if ((getItemViewType(position) == 258 && position == 0)
        || holderBase instanceof HeaderHolder) {
      bindHeaderHolder(holderBase, position);
    } else if (getItemViewType(position) == 259 || holderBase instanceof EmptyStateHolder) {
      bindEmptyHolder(holderBase, position);
    } else if ((getItemViewType(position) == 257 && position == getItemCount() - 1)
        || holderBase instanceof FooterHolder) {
      bindFooterHolder(holderBase, position);
    } else {
      // Example: with a header, adapter position 3 binds data index 2.
      bindItemHolder(holderBase, hasHeader() ? position - 1 : position);
    }
  }

  protected void bindEmptyHolder(BaseItemHolder holderBase, int position) {
    EmptyStateHolder holder = (EmptyStateHolder) holderBase;
    // Maps the state to an EmptyLayout error type: 6 to 3, 7 to 2, 8 to 1. Any other state leaves
    // the layout as it was.
    switch (getState()) {
      case 6:
        holder.emptyLayout.setErrorType(3);
        if (!TextUtils.isEmpty(errorMessage)) {
          holder.emptyLayout.setErrorMessage(errorMessage);
        }
        break;
      case 7:
        holder.emptyLayout.setErrorType(2);
        break;
      case 8:
        holder.emptyLayout.setErrorType(1);
        break;
    }
    if (layoutClickListener != null) {
      // The listener is resolved when the row is bound, and the click closure then keeps a strong
      // reference to it.
      final OnLayoutClickListener lis = layoutClickListener.get();
      if (lis != null) {
        holder.emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            lis.onLayoutClick(v);
          }
        });
      }
    }
  }

  private void bindFooterHolder(BaseItemHolder holderBase, int position) {
    FooterHolder holder = (FooterHolder) holderBase;
    // Only removes the background; no branch here restores it.
    if (!isBackgroundEnabled()) {
      holder.container.setBackgroundDrawable(null);
    }
    switch (getState()) {
      case 0:
        // In state 0 the footer row still counts in getItemCount but shows nothing.
        holder.progressBar.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        break;
      case 1:
        holder.container.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(loadingText);
        break;
      case 2:
        holder.container.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(noMoreText);
        break;
      case 5:
        holder.container.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.textView.setVisibility(View.VISIBLE);
        // TODO 没有处理errormessage
        if (SystemUtils.isNetworkAvailable()) {
          holder.textView.setText(UerbLeaderApplication.getResString(R.string.tip_load_data_error));
        } else {
          holder.textView.setText(UerbLeaderApplication.getResString(R.string.tip_network_error));
        }
        break;
      default:
        // Reached when a FooterHolder is bound in a state that has no footer; every part is
        // hidden.
        holder.container.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        break;
    }
  }

  protected void bindHeaderHolder(BaseItemHolder holderBase, int position) {}

  public static class BaseItemHolder extends RecyclerView.ViewHolder {
    /**
     * The type the holder was created with, kept for subclasses.
     */
    public int viewType;

    public BaseItemHolder(int type, View view) {
      super(view);
      viewType = type;
    }
  }

  public static class EmptyStateHolder extends BaseItemHolder {
    public EmptyLayout emptyLayout;

    public EmptyStateHolder(int type, View view) {
      super(type, view);
      emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
    }
  }

  public static class HeaderHolder extends BaseItemHolder {
    public HeaderHolder(int type, View view) {
      super(type, view);
    }
  }

  public static class FooterHolder extends BaseItemHolder {
    public View container;
    public ProgressBar progressBar;
    public TextView textView;

    public FooterHolder(int type, View view) {
      super(type, view);
      // The root footer view is the container, so hiding it collapses the whole row.
      container = view;
      progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
      textView = (TextView) view.findViewById(R.id.text);
    }
  }
}
