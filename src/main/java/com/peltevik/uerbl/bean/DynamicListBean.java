/*
 * Carries a page of posts as DynamicBean objects, each with nested Comment and Like lists. Most
 * post fields are read-only. The ones with setters can change after parsing: the like flag, the
 * comment count, the comment and like lists, and the two has-flags. DynamicBean, Comment and Like
 * are inner classes, so each instance is tied to its enclosing object and is created as outer.new
 * Inner().
 */
package com.peltevik.uerbl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the nursery's posts (the feed); data is null at the end.
 */
public class DynamicListBean {
    private List<DynamicBean> data;

    public List<DynamicBean> getData() {
        return data;
    }

    /** One post: text, pictures or a video, with its likes and first comments. */
    public class DynamicBean implements Serializable {
        private int id;
        private String username;
        private String avatar;
        private String caption;
        private String class_pic_path;
        /**
         * addtime is a long timestamp, and no conversion happens here.
         */
        private long addtime;
        private int typeid;
        /**
         * is_likes is an int flag with a setter, so it can be flipped in place without reloading
         * the page.
         */
        private int is_likes;
        private int is_delete;
        /**
         * comment_nums is kept apart from comment_list, so the count and the list can differ, and
         * each must be updated on its own.
         */
        private int comment_nums;
        private List<Comment> comment_list;
        private List<Like> likes_list;
        private List<PicBean> pic_list;
        private String video_path;
        /**
         * The two boolean flags are false unless set.
         */
        private boolean hasComments;
        private boolean hasLikes;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCaption() {
            return caption;
        }

        public String getClass_pic_path() {
            return class_pic_path;
        }

        public long getAddtime() {
            return addtime;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getComment_nums() {
            return comment_nums;
        }

        public void setComment_nums(int comment_nums) {
            this.comment_nums = comment_nums;
        }

        /**
         * getComment_list returns the stored list itself, so any changes a caller makes to it show
         * up in the post.
         */
        public List<Comment> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<Comment> comment_list) {
            this.comment_list = comment_list;
        }

        public List<Like> getLikes_list() {
            return likes_list;
        }

        public void setLikes_list(List<Like> likes_list) {
            this.likes_list = likes_list;
        }

        public List<PicBean> getPic_list() {
            return pic_list;
        }

        public String getVideo_path() {
            return video_path;
        }

        public boolean isHasComments() {
            return hasComments;
        }

        public void setHasComments(boolean hasComments) {
            this.hasComments = hasComments;
        }

        public boolean isHasLikes() {
            return hasLikes;
        }

        public void setHasLikes(boolean hasLikes) {
            this.hasLikes = hasLikes;
        }

        /** A comment on the post. */
        public class Comment implements Serializable {
            private int id;
            /**
             * commentid has a setter but no getter, so this class only writes it.
             */
            private int commentid;
            private String content;
            private String username;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCommentid(int commentid) {
                this.commentid = commentid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /** A like of the post. */
        public class Like implements Serializable {
            /**
             * userid and username are all that a Like holds.
             */
            private int userid;
            private String username;

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
