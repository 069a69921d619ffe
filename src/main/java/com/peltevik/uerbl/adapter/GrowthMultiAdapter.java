/*
 * Shows a feed of posts in a RecyclerView, one row per DynamicBean, in three layouts: text only,
 * picture grid, or video thumbnail. getItemViewType picks the layout from the item's picture list
 * and video path, and onCreateViewHolder inflates the matching holder. onBindViewHolder first
 * resets the holder, then fills the shared header, likes, comments and delete parts, and then the
 * picture or video parts. Likes, comments, deletes and "enter" taps are not handled here; they are
 * passed to optional listeners set by the caller, while comment details, photos and videos open
 * activities directly.
 */
package com.peltevik.uerbl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.ChildPhotoDetail;
import com.peltevik.uerbl.activity.publish.DynamicDetailActivity;
import com.peltevik.uerbl.activity.publish.ParentSchoolDetailActivity;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.util.DateUtils;
import com.peltevik.uerbl.util.ViewUtils;
import com.peltevik.uerbl.widget.CommentInputDialog;
import com.peltevik.uerbl.widget.CommentListView;
import com.peltevik.uerbl.widget.NoScrollGridView;
import com.peltevik.uerbl.widget.PraiseListView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GrowthMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied; positions index straight into it, so the caller's changes
     * show once the adapter is notified.
     */
    private List<DynamicListBean.DynamicBean> items;
    private OnFavouriteListener favouriteListener;
    private OnCommentListener commentListener;
    private OnDeleteListener deleteListener;
    private OnEnterListener enterListener;
    private Context context;

    /**
     * The ordinals of these constants are the view-type ints shared by getItemViewType and
     * onCreateViewHolder (0 text, 1 image, 2 video). Both sides use ordinal(), so the two stay in
     * step.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TEXT,
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_VEDIO
    }
    public GrowthMultiAdapter(Context context,List<DynamicListBean.DynamicBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // No picture list gives TEXT (0). With pictures, an empty video path gives IMAGE (1). Any
        // other video path gives VEDIO (2). For example, a post with three pictures and video path
        // "" becomes an image row.
        return items.get(position).getPic_list() == null ? ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() : (items.get(position).getVideo_path().equals("") ?  ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() : ITEM_TYPE.ITEM_TYPE_VEDIO.ordinal());
    }

    /**
     * 点赞按钮点击监听接口，用于向外界通知本条说说被点赞的情况，谁点的，点/取消，哪条说说
     */
    public void setFavouriteListener(OnFavouriteListener onItemFavourite){
        this.favouriteListener = onItemFavourite;
    }

    /**
     * 留言回复。这里需要注意的是，回复有“对人回复”和“对孩子的说说回复”
     */
    public void setCommentListener(OnCommentListener onItemComment){
        this.commentListener = onItemComment;
    }
    /**
     * 删除一个说说
     */
    public void setDeleteListener(OnDeleteListener onItemDelete){
        this.deleteListener = onItemDelete;
    }

    /**
     * 查看回复
     */
    public void setEnterListener(OnEnterListener onItemEnter){
        this.enterListener = onItemEnter;
    }


    /**
     * 点赞按钮点击监听接口，用于向外界通知本条说说被点赞的情况，谁点的，点/取消，哪条说说
     */
    public interface OnFavouriteListener{
        void onFavourite(DynamicListBean.DynamicBean growthBean,boolean isFavourite,int position);
    }
    /**
     * 留言回复。这里需要注意的是，回复有“对人回复”和“对孩子的说说回复”
     */
    public interface OnCommentListener{
        void onComment(DynamicListBean.DynamicBean growthBean, int position, String comment, boolean isHostComment, DynamicListBean.DynamicBean.Comment toComment);
    }
    /**
     * 删除说说
     */
    public interface OnDeleteListener{
        void onDelete(DynamicListBean.DynamicBean growthBean, long addTime, int type);
    }
    /**
     * 查看回复
     */
    public interface OnEnterListener{
        void onEnter(int position,DynamicListBean.DynamicBean growthBean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recycled holders still show the previous post's name, text, avatar, date and picture
        // adapter; clearing them first keeps stale content from appearing.
        resetViewHolder(holder);
        final DynamicListBean.DynamicBean growth = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns BaseGrowthViewHolder or one
        // of its subclasses.
        final BaseGrowthViewHolder cHolder = (BaseGrowthViewHolder)holder;
        //赞收藏功能按钮
        cHolder.favouriteToggle.setBackgroundResource(growth.getIs_likes() == 1 ?  R.drawable.icon_favourite_s :  R.drawable.icon_favourite_n);
        //分割线先隐藏
        cHolder.commentLine.setVisibility(View.GONE);
        //回复列表数据处理
        if(growth.isHasComments()){
            // The comment count and list are handed to CommentListView, which handles its own
            // "more" entry; tapping it opens the post's detail page with the whole item as the
            // "growth" extra.
            cHolder.commentList.setCommentNum(growth.getComment_nums());
            cHolder.commentList.setDatas(growth.getComment_list());
            cHolder.commentList.setOnCommentMoreListener(new CommentListView.OnCommentMoreListener() {

                @Override
                public void onMoreClick(View view) {
                    Intent i = new Intent(context, DynamicDetailActivity.class);
                    i.putExtra("growth",growth);
                    context.startActivity(i);
                }
            });
            cHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position_son) {
                    if(commentListener != null){
                        // A long press on one comment is reported as a reply to that comment. The
                        // content is null, isHostComment is true, and toComment is the comment at
                        // position_son.
                        commentListener.onComment(growth,position,null,true,growth.getComment_list().get(position_son));
                    }
                }
            });

            // The divider is shown when the post has comments or likes. Each else branch hides it
            // only when the other list is empty too, so one non-empty list keeps it visible.
            cHolder.commentList.setVisibility(View.VISIBLE);
            cHolder.commentLine.setVisibility(View.VISIBLE);
        }else{
            cHolder.commentList.setVisibility(View.GONE);
            if(!growth.isHasLikes()){
                cHolder.commentLine.setVisibility(View.GONE);
            }
        }
        //点赞列表数据处理
        if(growth.isHasLikes()){
            cHolder.praiseList.setDatas(growth.getLikes_list());
            cHolder.praiseList.setVisibility(View.VISIBLE);
            cHolder.commentLine.setVisibility(View.VISIBLE);
        }else{
            cHolder.praiseList.setVisibility(View.GONE);
            if(!growth.isHasComments()){
                cHolder.commentLine.setVisibility(View.GONE);
            }
        }

        cHolder.commentDialog.setOnSendListener(new CommentInputDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                // Sending from the dialog is reported as a comment on the post itself: the typed
                // text, isHostComment false, and no target comment. The dialog is then closed.
                commentListener.onComment(growth,position,content,false,null);
                cHolder.commentDialog.dismiss();
            }
        });
        cHolder.commentIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each holder owns one dialog, created in its constructor; its send listener is
                // replaced on every bind, so it always reports the post currently bound.
                cHolder.commentDialog.show();
            }
        });
        // The checked state follows is_likes, set while no listener is attached, so a tap reports
        // the state it leads to.
        cHolder.favouriteToggle.setOnCheckedChangeListener(null);
        cHolder.favouriteToggle.setChecked(growth.getIs_likes() == 1);
        cHolder.favouriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(favouriteListener != null){
                    // isChecked is the state the tap leads to. position is the adapter index
                    // captured when this row was bound.
                    favouriteListener.onFavourite(growth,isChecked,position);
                }
            }
        });
        cHolder.parentsName.setText(growth.getUsername());
        // A missing caption, an empty one, or the literal text "null" hides the message view.
        // setText below still runs in every case.
        if(growth.getCaption() == null || growth.getCaption().equals("")  || growth.getCaption().equals("null")){
            cHolder.lastMsg.setVisibility(View.GONE);
        }else {
            cHolder.lastMsg.setVisibility(View.VISIBLE);
        }
        cHolder.lastMsg.setText(growth.getCaption());

        // Server paths are relative, so they are appended to the media host. Only the avatar has a
        // placeholder while loading.
        Picasso.with(context).load("http://media.example"+ growth.getAvatar()).placeholder(R.drawable.default_avatar).into(cHolder.avatar);
        Picasso.with(context).load("http://media.example"+ growth.getClass_pic_path()).into(cHolder.classPic);
        // addtime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // large second counts don't overflow int.
        cHolder.dateText.setText(DateUtils.formatMillis(growth.getAddtime() * 1000L,"yyyy-MM-dd HH:mm"));

        // 1 shows the delete label and 0 hides it. Any other value leaves the label as it was last
        // set, which for a new holder is visible.
        switch (growth.getIs_delete()) {
            case 0:
                cHolder.deleteText.setVisibility(View.GONE);
                break;
            case 1:
                cHolder.deleteText.setVisibility(View.VISIBLE);
                cHolder.deleteText.setText(R.string.delete);
                break;
        }
        //删除事件
        cHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener != null){
                    // The item's addtime and typeid are passed as the addTime and type arguments.
                    deleteListener.onDelete(growth,growth.getAddtime(),growth.getTypeid());
                }
            }
        });
        //图片事件
        ArrayList<String> picList = new ArrayList<String>();
        // Collects at most nine non-null picture paths, skipping null entries. A post with 12
        // pictures yields a 9-entry list.
        if(growth.getPic_list() != null){
            for (PicBean item : growth.getPic_list()){
                if (item != null && item.getPic_path() != null){
                    picList.add(item.getPic_path());
                }

                if(picList.size() == 9){
                    break;
                }
            }
        }

        if(holder instanceof ImagesViewHolder){
            final ImagesViewHolder imgsHolder = (ImagesViewHolder) holder;
            // resetViewHolder always sets picAdapter to null first, so this builds a fresh adapter
            // on every bind. It gets the capped path list plus the full picture count, e.g. 9 and
            // 12. An image row's picture list is non-null by getItemViewType.
            if(imgsHolder.picAdapter == null){
                imgsHolder.picAdapter = new CommentPicAdapter(context,picList,growth.getPic_list().size());
                imgsHolder.picGrid.setAdapter(imgsHolder.picAdapter);
            }
            // One to four pictures use 2 columns, e.g. a 2x2 grid for four. Five to nine pictures
            // use 3 columns.
            if (picList.size() <= 4){
                imgsHolder.picGrid.setNumColumns(2);
            }else {
                imgsHolder.picGrid.setNumColumns(3);
            }
            imgsHolder.enterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(enterListener != null){
                        enterListener.onEnter(position,growth);

                    }
                }
            });
            imgsHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gvPostion, long id) {
                    final Intent intent = new Intent(context,ChildPhotoDetail.class);
                    // The full picture list goes to the viewer through a static field, not the
                    // intent; only the tapped cell's index travels as the "position" extra.
                    ChildPhotoDetail.photoList = growth.getPic_list();
                    intent.putExtra("position",gvPostion);
                    context.startActivity(intent);
                }
            });
        }

        if(holder instanceof VideoViewHolder){
            final VideoViewHolder vHolder = (VideoViewHolder) holder;

            // The frame and the thumbnail get the same size arguments.
            ViewUtils.setViewSize(context,vHolder.videoFrame,0.7125f,0.3975f);
            ViewUtils.setViewSize(context,vHolder.videoImage,0.7125f,0.3975f);
            // The first picture, if the post has any, serves as the video's thumbnail.
            if(growth.getPic_list() != null && growth.getPic_list().size() != 0){
                Picasso.with(context).load("http://media.example"+ growth.getPic_list().get(0).getPic_path())
                        .into(vHolder.videoImage);
            }
            vHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mediaIntent = new Intent(context,ParentSchoolDetailActivity.class);
                    // The play tap opens ParentSchoolDetailActivity with the full video URL, the
                    // caption as content, and a fixed title.
                    mediaIntent.putExtra("url", "http://media.example"+ growth.getVideo_path());
                    mediaIntent.putExtra("content",growth.getCaption());
                    mediaIntent.putExtra("title","记事视频");
                    context.startActivity(mediaIntent);
                }
            });
        }
    }

    protected void resetViewHolder(RecyclerView.ViewHolder holder){
        BaseGrowthViewHolder cHolder = (BaseGrowthViewHolder) holder;
        cHolder.parentsName.setText(null);
        cHolder.lastMsg.setText(null);
        cHolder.avatar.setImageDrawable(null);
        cHolder.dateText.setText(null);
        if(holder instanceof ImagesViewHolder) {
            ImagesViewHolder imgsHolder = (ImagesViewHolder) holder;
            // Nulling picAdapter makes onBindViewHolder build a new grid adapter for the incoming
            // post instead of keeping the old pictures.
            imgsHolder.picAdapter = null;
            imgsHolder.picGrid.setAdapter(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only IMAGE and TEXT are tested; any other view type gets the video layout.
        return viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() ?
                new ImagesViewHolder(LayoutInflater.from(context).inflate(R.layout.common_imgs_lv_item,parent,false)):
                viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() ?
                new BaseGrowthViewHolder(LayoutInflater.from(context).inflate(R.layout.common_text_lv_item,parent,false)):new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.common_video_lv_item,parent,false));
    }
    /**
     * 纯文本item类别
     */
    public static class BaseGrowthViewHolder extends RecyclerView.ViewHolder{
        TextView parentsName;
        TextView lastMsg;
        ImageView classPic;
        CircleImageView avatar;
        TextView dateText;
        TextView deleteText;

        PraiseListView praiseList;
        CommentListView commentList;
        ImageView commentIcon;
        ToggleButton favouriteToggle;
        View commentLine;
        CommentInputDialog commentDialog;
        public BaseGrowthViewHolder(View convertView) {
            super(convertView);
            parentsName = (TextView) convertView.findViewById(R.id.parents_name);
            lastMsg = (TextView) convertView.findViewById(R.id.notice_lastmsg);
            classPic = (ImageView) convertView.findViewById(R.id.iv_class);
            avatar = (CircleImageView) convertView.findViewById(R.id.parents_avatar);
            dateText = (TextView) convertView.findViewById(R.id.notice_date);
            deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            // New holders start with the delete label visible; onBindViewHolder then applies
            // is_delete.
            deleteText.setVisibility(View.VISIBLE);
            commentDialog = new CommentInputDialog(itemView.getContext());
            praiseList = (PraiseListView) itemView.findViewById(R.id.praiseListView);
            commentList = (CommentListView) itemView.findViewById(R.id.commentList);
            commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment);
            favouriteToggle = (ToggleButton) convertView.findViewById(R.id.iv_favourite);
            commentLine = itemView.findViewById(R.id.line_comment);
        }
    }
    /**
     *图片item类别
     */
    public static class ImagesViewHolder extends BaseGrowthViewHolder {
        TextView enterText;
        NoScrollGridView picGrid;
        /**
         * Null until the first bind; onBindViewHolder creates it and attaches it to picGrid.
         */
        CommentPicAdapter picAdapter;
        public ImagesViewHolder(View convertView) {
            super(convertView);
            enterText = (TextView) convertView.findViewById(R.id.tv_enter);
            picGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_pic);
        }
    }
    /**
     *视频item类别
     */
    public static class VideoViewHolder extends BaseGrowthViewHolder {
        FrameLayout videoFrame;
        ImageView videoImage;
        ImageView playIcon;
        public VideoViewHolder(View convertView) {
            super(convertView);
            videoFrame = (FrameLayout) convertView.findViewById(R.id.fl_video);
            videoImage =(ImageView) convertView.findViewById(R.id.iv_video);
            playIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
        }
    }




}
