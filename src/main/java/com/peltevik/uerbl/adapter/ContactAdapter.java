/*
 * Shows a list of teacher contact records in a RecyclerView, one row per record.
 * onCreateViewHolder inflates a row, and ContactViewHolder looks up its views once.
 * onBindViewHolder casts the raw holder and passes it to bindItem, which fills the texts, loads
 * the avatar with Picasso and attaches the click handlers for dialing and for opening a RongIM
 * private chat. The caller's list is held by reference, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.bean.ContactBean;
import com.peltevik.uerbl.util.DateUtils;
import com.peltevik.uerbl.widget.RoundCornerImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 通讯录适配器
 */
public class ContactAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Caller's list, held by reference; its size is the row count, and positions index straight
     * into it.
     */
    private List<ContactBean.TeacherBean> teachers;

    public ContactAdapter(Context context, List<ContactBean.TeacherBean> dataList){
        this.context = context;
        this.teachers = dataList;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public void bindItem(ContactViewHolder holder, int position) {
        // Final so the click listeners created below capture this row's record. Both listeners are
        // replaced on each bind, so a recycled row never dials or chats with the teacher it showed
        // before.
        final ContactBean.TeacherBean bean = teachers.get(position);
        // The avatar field is a path appended to a fixed server prefix; the placeholder shows
        // while the image loads.
        Picasso.with(context).load("http://app.example" + bean.getTeacheravatar())
            .placeholder(R.drawable.default_avatar)
            .into(holder.avatar);
        holder.nameText.setText(bean.getTeachername());
        holder.nurseryText.setText(bean.getNurseryname());
        // The make_call label is joined directly to the number, with no separator added here.
        holder.telText.setText(context.getResources().getString(R.string.make_call) + bean.getTeachertel());
        holder.weixinText.setText(bean.getTeacherweixin());
        holder.emailText.setText(bean.getTeacheremail());
        // A lastaction of 0 shows the no_login text. Any other value is scaled by 1000 before
        // formatting, so it is read as seconds; for example, 1500000000 becomes 1500000000000 ms.
        if (bean.getLastaction() == 0L) {
            holder.lastTimeText.setText(R.string.no_login);
        } else {
            holder.lastTimeText.setText(DateUtils.formatMillis(bean.getLastaction()*1000L, "yyyy-MM-dd HH:mm:ss"));
        }

        // 打电话
        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in. No call is placed until
                // the user presses call, so no call permission is involved.
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + bean.getTeachertel()));
                // Required because context may not be an Activity, and starting an activity from a
                // non-Activity context without this flag throws.
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
            }
        });

        // 聊天
        holder.sendMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens only when RongIM returns an instance; otherwise the tap does
                // nothing. getRid is the chat target id, and the teacher name is passed as the
                // conversation title.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(context, bean.getRid(), bean.getTeachername());
                }
            }
        });
    }

    /**
     * There is only one row layout, so viewType is ignored. attachToRoot is false so that
     * RecyclerView adds the view itself while the parent still supplies the layout params.
     */
    public ContactViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(
                R.layout.contact_rv_item, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw ViewHolder type, so this cast relies on onCreateViewHolder
        // always creating a ContactViewHolder.
        bindItem((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Caches the row's views so binding does not repeat findViewById. The fields are assigned once
     * per inflated row and reused across rebinds.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundCornerImageView avatar;
        public ImageView sendMsgButton;
        public ImageView phoneButton;
        public TextView nameText;
        public TextView nurseryText;
        public TextView telText;
        public TextView weixinText;
        public TextView emailText;
        public TextView lastTimeText;

        public ContactViewHolder(View view){
            super(view);
            avatar = (RoundCornerImageView)view.findViewById(R.id.iv_avatar);
            sendMsgButton = (ImageView) view.findViewById(R.id.iv_send_msg);
            phoneButton = (ImageView) view.findViewById(R.id.iv_phone);
            nameText = (TextView)view.findViewById(R.id.tv_child_name);
            nurseryText = (TextView)view.findViewById(R.id.tv_parents);
            telText = (TextView)view.findViewById(R.id.tv_tel);
            weixinText = (TextView)view.findViewById(R.id.tv_weixin);
            emailText = (TextView)view.findViewById(R.id.tv_email);
            lastTimeText = (TextView)view.findViewById(R.id.tv_last_time);
        }
    }
}
