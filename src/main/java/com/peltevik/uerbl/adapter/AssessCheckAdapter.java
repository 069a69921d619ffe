/*
 * Shows one row per check bean, with a name, an editable score and a button, and copies what the
 * user types back into that bean. Rows are recycled, so each EditText keeps its current
 * TextWatcher in its tag. bindItem removes the old watcher, sets the text, then adds a new watcher
 * bound to the new bean. Because of that order, neither the recycled row's edits nor the
 * programmatic setText write into the wrong bean. Button clicks go to the optional
 * OnCheckItemClickListener.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.AssessCheckListBean;

import java.util.List;

public class AssessCheckAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Beans in this list are changed in place while the user types, so the caller can read the
     * scores from the same list it passed in.
     */
    private List<AssessCheckListBean.CheckBean> checkList;

    public AssessCheckAdapter(Context context, List<AssessCheckListBean.CheckBean> dataList) {
        this.context = context;
        this.checkList = dataList;
    }

    @Override
    public int getItemCount() {
        return checkList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CheckViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(final CheckViewHolder holder, final int position) {
        final AssessCheckListBean.CheckBean checkBean = checkList.get(position);
        holder.titleView.setText(checkBean.getTeachername());
        // A recycled row still carries the watcher bound to its previous bean; without removing
        // it, the setText below would overwrite that bean's score.
        if (holder.scoreEdit.getTag() instanceof TextWatcher) {
            holder.scoreEdit.removeTextChangedListener((TextWatcher) holder.scoreEdit.getTag());
        }
        // No watcher is attached at this point, so filling the field does not echo back into the
        // bean. Concatenating with "" turns the score into a string, so a null value would show as
        // "null".
        holder.scoreEdit.setText(checkBean.getTeacherscore() + "");
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCheckItemClick(position, checkBean);
                }
            }
        });
        // Captures this bind's holder and bean, so edits are stored only on the bean currently
        // shown in the row.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deletions, so an emptied field stores an
                // empty string in the bean.
                checkBean.setTeacherscore(holder.scoreEdit.getText().toString());
            }
        };
        holder.scoreEdit.addTextChangedListener(textWatcher);
        // Saving the watcher in the tag lets the next bind of this row find and remove it.
        holder.scoreEdit.setTag(textWatcher);


    }

    /**
     * Inflates without attaching; RecyclerView adds the row itself.
     */
    public CheckViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assessment_check_rv_item, parent, false);
        return new CheckViewHolder(view);
    }

    class CheckViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public EditText scoreEdit;
        public Button checkButton;

        public CheckViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_check_title);
            scoreEdit = (EditText) view.findViewById(R.id.et_check_score);
            checkButton = (Button) view.findViewById(R.id.btn_check);
        }
    }
    /**
     * Optional; checked for null on each click.
     */
    private OnCheckItemClickListener listener;

    public void setOnCheckItemClickListener(OnCheckItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public interface OnCheckItemClickListener {
        void onCheckItemClick(int position, AssessCheckListBean.CheckBean checkBean);
    }
}
