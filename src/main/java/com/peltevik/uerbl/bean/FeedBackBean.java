/*
 * Carries a page of feedback rows. Each row holds the parent, class, text, avatar and time as
 * read-only values.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * A page of the parents' feedback (FeedBackActivity).
 */
public class FeedBackBean {
    /**
     * There is no setter, so only reflective parsing can fill this list.
     */
    private List<FeedBean> data;

    public List<FeedBean> getData() {
        return data;
    }

    /** One feedback: the parent, the class, when (unix seconds) and what was said. */
    public static class FeedBean {
        private int id;
        private String username;
        private String content;
        private String avatar;
        /**
         * fbtime is in seconds, so it must be multiplied by 1000 before use as Java milliseconds.
         */
        private long fbtime;
        private String classname;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getFbtime() {
            return fbtime;
        }

        public String getClassname() {
            return classname;
        }
    }
}
