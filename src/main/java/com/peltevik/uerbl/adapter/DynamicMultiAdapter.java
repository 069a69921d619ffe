/*
 * Shows a feed of DynamicBean posts in a RecyclerView, with one row type for text, one for a
 * picture grid and one for a video. getItemViewType picks the type from pic_list and video_path,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder first clears
 * the recycled holder with resetHolder, then fills the parts every row shares (header, likes,
 * comments, comment dialog), then the parts that only image or video rows have. Likes, comments
 * and "enter" taps go to three optional listeners set through setters, and a tap does nothing when
 * its listener is absent.
 */
package com.peltevik.uerbl.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.home.ChildPhotoDetail;
import com.peltevik.uerbl.activity.publish.ParentSchoolDetailActivity;
import com.peltevik.uerbl.bean.DynamicListBean;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.util.DateUtils;
import com.peltevik.uerbl.util.SystemUtils;
import com.peltevik.uerbl.util.ViewUtils;
import com.peltevik.uerbl.widget.CommentListView;
import com.peltevik.uerbl.widget.NoScrollGridView;
import com.peltevik.uerbl.widget.PraiseListView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DynamicMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list given to the constructor is kept as this reference, and every count, type and bind
     * reads from it.
     */
    private ArrayList<DynamicListBean.DynamicBean> items;
    private OnItemFavouriteListener favouriteListener;
    private OnItemCommentListener commentListener;
    private OnItemEnterListener enterListener;


    public DynamicMultiAdapter(Context context, ArrayList<DynamicListBean.DynamicBean> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_TEXT,
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_VEDIO,
        ITEM_TYPE_AUDIO
    }

    /**
     * A null pic_list gives a text row. Otherwise a non-empty video_path gives a video row, and
     * any other post gives an image row. For example, a post with pictures and an empty video_path
     * becomes ITEM_TYPE_IMAGE.
     */
    @Override
    public int getItemViewType(int position) {

        /*根据是否包含图片和视频判断格式*/

        return (items.get(position).getPic_list() == null) ?
                ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() :
                (!(items.get(position).getVideo_path().equals(""))) ?
                        ITEM_TYPE.ITEM_TYPE_VEDIO.ordinal() :
                        ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
    }

    public void setOnItemFavouriteListener(OnItemFavouriteListener onItemFavourite) {

        this.favouriteListener = onItemFavourite;

    }
    public void setOnItemCommentListener(OnItemCommentListener onItemComment) {

        this.commentListener = onItemComment;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders are reused across positions, so the old name, caption, avatar, date and grid
        // adapter or thumbnail are cleared before new data is bound.
        resetHolder(holder);

        final DynamicListBean.DynamicBean growth = items.get(position);
        // Every holder that onCreateViewHolder returns extends ItemViewHolder, so this cast holds
        // for all three row types.
        final ItemViewHolder cHolder = (ItemViewHolder) holder;
        cHolder.nameText.setText(growth.getUsername());

        // The caption is hidden when it is null, empty or the literal text "null", which keeps
        // blank captions from taking up space.
        if (growth.getCaption() == null || growth.getCaption().equals("") || growth.getCaption().equals("null")) {
            cHolder.captionText.setVisibility(View.GONE);
        } else {
            cHolder.captionText.setVisibility(View.VISIBLE);
        }

        cHolder.favouriteToggle.setBackgroundResource(growth.getIs_likes() == 1 ? R.drawable.icon_favourite_s : R.drawable.icon_favourite_n);

        // The divider starts hidden and is shown again below if the post has comments or likes.
        cHolder.commentLine.setVisibility(View.GONE);

        if (growth.isHasComments()) {

            cHolder.commentList.setDatas(growth.getComment_list());
            cHolder.commentList.setVisibility(View.VISIBLE);

            cHolder.commentLine.setVisibility(View.VISIBLE);
            cHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int pos) {

                    if (commentListener != null) {

                        // A long press sends null content, isLongClick true and the pressed
                        // comment, and position is the one captured at bind time.
                        commentListener.onItemComment(growth, position, null, true, growth.getComment_list().get(pos));
                    }
                }
            });
        } else {

            cHolder.commentList.setVisibility(View.GONE);

        }
        // Each bind replaces the dismiss listener, and dismissing clears the input so a draft does
        // not carry over to another post.
        cHolder.commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                cHolder.commentInput.setText(null);

            }
        });
        if (growth.isHasLikes()) {
            cHolder.praiseList.setDatas(growth.getLikes_list());
            cHolder.praiseList.setVisibility(View.VISIBLE);
            cHolder.commentLine.setVisibility(View.VISIBLE);

        } else {
            cHolder.praiseList.setVisibility(View.GONE);
        }

        cHolder.captionText.setText(growth.getCaption());
        // Avatar and class picture paths are added to a fixed media host, and only the avatar gets
        // a placeholder while it loads.
        Picasso.with(context).load("http://media.example" + growth.getAvatar()).placeholder(R.drawable.default_avatar).into(cHolder.avatarImage);
        Picasso.with(context).load("http://media.example" + growth.getClass_pic_path()).into(cHolder.classImage);
        // addtime holds seconds, and the multiply uses a long literal because a value such as
        // 1500000000 times 1000 would overflow an int.
        cHolder.dateText.setText(DateUtils.formatMillis(growth.getAddtime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        // Send reports the typed text with isLongClick false and no comment, then always dismisses
        // the dialog, which also clears the input.
        cHolder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String commentContent = cHolder.commentInput.getText().toString();
                if (commentListener != null) {

                    commentListener.onItemComment(growth, position, commentContent, false, null);

                }
                cHolder.commentDialog.dismiss();
            }
        });
        // The delete label is made visible in the holder constructor but is hidden on every bind.
        cHolder.deleteText.setVisibility(View.GONE);//处理删除文字
        cHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


                if (favouriteListener != null) {

                    favouriteListener.onItemFavourite(growth, isChecked, position);

                }


            }
        });

        // Collects at most nine picture paths and skips null beans or paths without counting them.
        // For example, twelve valid pictures give nine paths and then the loop stops.
        ArrayList<String> picList = new ArrayList<>();

        if (growth.getPic_list() != null) {
            for (PicBean bean : growth.getPic_list()) {

                if (bean != null && bean.getPic_path() != null) {

                    picList.add(bean.getPic_path());

                }

                if (picList.size() == 9) {

                    break;

                }
            }

        }
        /*判断格式*/

        if (holder instanceof DynamicMultiAdapter.ImagesViewHolder) {
            DynamicMultiAdapter.ImagesViewHolder imgsHolder = (DynamicMultiAdapter.ImagesViewHolder) holder;
            // resetHolder always sets imageAdapter to null, so a fresh adapter is built on every
            // bind. It gets the trimmed path list along with the full pic_list size.
            if (imgsHolder.imageAdapter == null) {
                imgsHolder.imageAdapter = new CommentPicAdapter(context, picList, growth.getPic_list().size());
                imgsHolder.picGrid.setAdapter(imgsHolder.imageAdapter);

            }
            // Four or fewer pictures use two columns (four make a 2x2 block), and five to nine use
            // three.
            if (picList.size() <= 4) {
                imgsHolder.picGrid.setNumColumns(2);

            } else {
                imgsHolder.picGrid.setNumColumns(3);

            }

            imgsHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int gvPostion, long id) {

                    Intent intent = new Intent(context, ChildPhotoDetail.class);
                    // The photo list goes to the detail screen through a static field, not an
                    // extra, and it is the full pic_list. The extra carries only the tapped grid
                    // index.
                    ChildPhotoDetail.photoList = growth.getPic_list();
                    intent.putExtra("position", gvPostion);
                    context.startActivity(intent);

                }
            });
            imgsHolder.enterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (enterListener != null) {
                        // The enter label forwards the bind-time position and post to the enter
                        // listener.
                        enterListener.onItemEnter(position, growth);
                    }

                }
            });

        }





        /*视频设定*/

        if (holder instanceof DynamicMultiAdapter.VideoViewHolder) {

            DynamicMultiAdapter.VideoViewHolder vHolder = (DynamicMultiAdapter.VideoViewHolder) holder;
            // The frame and the thumbnail get the same sizing factors, so the preview fills its
            // container.
            ViewUtils.setViewSize(context, vHolder.videoLayout, 0.7125F, 0.3975F);
            ViewUtils.setViewSize(context, vHolder.videoImage, 0.7125F, 0.3975F);
            // The video thumbnail is the first picture of the post, loaded only when pic_list has
            // at least one entry.
            if (growth.getPic_list() != null && growth.getPic_list().size() != 0) {
                Picasso.with(context).load("http://media.example" + growth.getPic_list().get(0).getPic_path()).into(vHolder.videoImage);
            }

            vHolder.videoPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The play icon opens the detail activity with the full video URL, the caption
                    // as content and a fixed title.
                    Intent mediaIntent = new Intent(context, ParentSchoolDetailActivity.class);
                    mediaIntent.putExtra("url", "http://media.example" + growth.getVideo_path());
                    mediaIntent.putExtra("content", growth.getCaption());
                    mediaIntent.putExtra("title", "记事视频");
                    context.startActivity(mediaIntent);
                }
            });

        }

    }

    /**
     * Clears the fields shared by all rows, then the part specific to the row type. Setting the
     * grid adapter to null makes onBindViewHolder build a new one.
     */
    protected void resetHolder(RecyclerView.ViewHolder holder) {
        DynamicMultiAdapter.ItemViewHolder cHolder = (DynamicMultiAdapter.ItemViewHolder) holder;
        cHolder.nameText.setText(null);
        cHolder.captionText.setText(null);
        cHolder.avatarImage.setImageDrawable(null);
        cHolder.dateText.setText(null);
        if (holder instanceof DynamicMultiAdapter.ImagesViewHolder) {
            DynamicMultiAdapter.ImagesViewHolder imgsHolder = (DynamicMultiAdapter.ImagesViewHolder) holder;
            imgsHolder.imageAdapter = null;
            imgsHolder.picGrid.setAdapter(null);
        } else if (holder instanceof DynamicMultiAdapter.VideoViewHolder) {
            DynamicMultiAdapter.VideoViewHolder vHolder = (DynamicMultiAdapter.VideoViewHolder) holder;
            vHolder.videoImage.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than image or text gets the video layout and holder.
        return
                /*图片格式*/
                viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() ?
                        new DynamicMultiAdapter.ImagesViewHolder(LayoutInflater.from(context).inflate(R.layout.common_imgs_lv_item, parent, false)) :
                        viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal() ?
                                new DynamicMultiAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.common_text_lv_item, parent, false)) :
                                new DynamicMultiAdapter.VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.common_video_lv_item, parent, false));

    }
    /**
     * Gets the post, the new checked state of the like toggle and its position, once per change
     * made by the user.
     */
    public interface OnItemFavouriteListener {

        public void onItemFavourite(DynamicListBean.DynamicBean growth, boolean isChecked, int position);

    }

    /**
     * Called in two forms: send, with the typed text, isLongClick false and a null comment; and
     * long press, with null text, isLongClick true and the pressed comment.
     */
    public interface OnItemCommentListener {

        public void onItemComment(DynamicListBean.DynamicBean growth, int position, String commentContent, boolean isLongClick, DynamicListBean.DynamicBean.Comment comment);


    }

    /**
     * Called when the enter label of an image row is tapped.
     */
    public interface OnItemEnterListener {

        public void onItemEnter(int position, DynamicListBean.DynamicBean growth);


    }

    public void setOnItemEnterListener(OnItemEnterListener onItemEnter) {

        this.enterListener = onItemEnter;

    }

    /**
     * Adds the picture grid and its adapter to the shared row fields, and the adapter is rebuilt
     * on each bind.
     */
    public static class ImagesViewHolder extends ItemViewHolder {

        CommentPicAdapter imageAdapter;
        NoScrollGridView picGrid;
        TextView enterText;

        public ImagesViewHolder(View convertView) {
            super(convertView);
            enterText = ((TextView) convertView.findViewById(R.id.tv_enter));
            picGrid = (NoScrollGridView) (convertView.findViewById(R.id.gv_pic));
        }
    }

    /**
     * Adds the video frame, thumbnail and play icon to the shared row fields.
     */
    public static class VideoViewHolder extends ItemViewHolder {

        FrameLayout videoLayout;
        ImageView videoImage;
        ImageView videoPlayIcon;

        public VideoViewHolder(View convertView) {
            super(convertView);
            videoLayout = (FrameLayout) convertView.findViewById(R.id.fl_video);
            videoImage = (ImageView) convertView.findViewById(R.id.iv_video);
            videoPlayIcon = (ImageView) convertView.findViewById(R.id.iv_video_play);
        }
    }

    /**
     * Holds the views every row type uses, plus a comment dialog owned by this holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, captionText, dateText;
        CircleImageView avatarImage;
        ImageView classImage, commentIcon;
        ToggleButton favouriteToggle;
        EditText commentInput;
        Button sendButton;
        Dialog commentDialog;
        TextView deleteText;
        PraiseListView praiseList;
        CommentListView commentList;
        View commentLine;

        public ItemViewHolder(View convertView) {
            super(convertView);
            nameText = ((TextView) convertView.findViewById(R.id.parents_name));
            captionText = ((TextView) convertView.findViewById(R.id.notice_lastmsg));
            classImage = ((ImageView) convertView.findViewById(R.id.iv_class));
            commentIcon = ((ImageView) convertView.findViewById(R.id.iv_comment));
            avatarImage = (CircleImageView) convertView.findViewById(R.id.parents_avatar);
            dateText = ((TextView) convertView.findViewById(R.id.notice_date));
            favouriteToggle = (ToggleButton) convertView.findViewById(R.id.iv_favourite);
            deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            deleteText.setVisibility(View.VISIBLE);
            // The dialog is built once per holder. createCommentDialog also sets commentInput and
            // sendButton, so those come from the dialog layout and not from the row.
            commentDialog = createCommentDialog(itemView.getContext());
            praiseList = (PraiseListView) itemView.findViewById(R.id.praiseListView);
            commentList = (CommentListView) itemView.findViewById(R.id.commentList);
            commentLine = itemView.findViewById(R.id.line_comment);


        }

        /**
         * 创建评论dialog
         */
        private Dialog createCommentDialog(Context context) {
            Dialog dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_bar, null);
            commentInput = (EditText) view.findViewById(R.id.et_comment);
            sendButton = (Button) view.findViewById(R.id.btn_send);
            dialog.setContentView(view);
            // The window service supplies the display width, so the dialog bar spans the whole
            // screen.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowparams = window.getAttributes();
            // The bar is anchored to the bottom, is 55dp high and has a transparent background.
            // The changed attributes take effect only once they are written back below.
            window.setGravity(Gravity.BOTTOM);

            Rect rect = new Rect();
            View decorView = window.getDecorView();// 获取区域的view
            decorView.getWindowVisibleDisplayFrame(rect);
            windowparams.height = SystemUtils.dpToPx(context, 55);
            windowparams.width = wm.getDefaultDisplay().getWidth();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(windowparams);
            return dialog;
        }
    }
}
