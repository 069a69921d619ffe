/*
 * Holds a list of AttachBean records, each an id plus fj_ prefixed values, reached only through
 * plain getters and setters with no checks or logic. The outer object is only a container, and
 * data stays null until setData is called. AttachBean is a non-static inner class, so an instance
 * can only be created through an existing AssessAttachBean.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AssessAttachBean {

    /**
     * setData stores the given list reference and getData returns that same list, so changes a
     * caller makes through either side are seen by the other.
     */
    private List<AttachBean> data;

    public List<AttachBean> getData() {
        return data;
    }

    public void setData(List<AttachBean> data) {
        this.data = data;
    }

    public class AttachBean {

        private int id;
        private int fj_taskid;
        private int fj_zbid;
        private int fj_uid;
        /**
         * Held as a long; like the int fields, it reads 0 until set.
         */
        private long fj_time;
        private String fj_name;
        private String fj_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFj_taskid() {
            return fj_taskid;
        }

        public void setFj_taskid(int fj_taskid) {
            this.fj_taskid = fj_taskid;
        }

        public int getFj_zbid() {
            return fj_zbid;
        }

        public void setFj_zbid(int fj_zbid) {
            this.fj_zbid = fj_zbid;
        }

        public int getFj_uid() {
            return fj_uid;
        }

        public void setFj_uid(int fj_uid) {
            this.fj_uid = fj_uid;
        }

        public long getFj_time() {
            return fj_time;
        }

        public void setFj_time(long fj_time) {
            this.fj_time = fj_time;
        }

        public String getFj_name() {
            return fj_name;
        }

        public void setFj_name(String fj_name) {
            this.fj_name = fj_name;
        }

        public String getFj_url() {
            return fj_url;
        }

        public void setFj_url(String fj_url) {
            this.fj_url = fj_url;
        }
    }
}
