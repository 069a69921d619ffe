/*
 * Carries a list of IndexBean entries together with an assessid and a taskid for the whole list,
 * and every member is a bare field with a getter and setter. The int fields read 0 until set and
 * data reads null. IndexBean is a non-static inner class, so each instance needs an enclosing
 * AssessIndexListBean to be created.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AssessIndexListBean {

    private List<IndexBean> data;
    private int assessid;
    private int taskid;

    public List<IndexBean> getData() {
        return data;
    }

    public void setData(List<IndexBean> data) {
        this.data = data;
    }

    public int getAssessid() {
        return assessid;
    }

    public void setAssessid(int assessid) {
        this.assessid = assessid;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public class IndexBean {

        private int id;
        /**
         * Inside IndexBean this field shadows the outer class's assessid, so getAssessid on an
         * entry returns the entry's own value, and nothing here keeps it equal to the list-level
         * one.
         */
        private int assessid;
        private int zb_pf_ld;
        private int zb_end;
        private int str_manage;
        private String zb_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAssessid() {
            return assessid;
        }

        public void setAssessid(int assessid) {
            this.assessid = assessid;
        }

        public int getZb_pf_ld() {
            return zb_pf_ld;
        }

        public void setZb_pf_ld(int zb_pf_ld) {
            this.zb_pf_ld = zb_pf_ld;
        }

        public int getZb_end() {
            return zb_end;
        }

        public void setZb_end(int zb_end) {
            this.zb_end = zb_end;
        }

        public int getStr_manage() {
            return str_manage;
        }

        public void setStr_manage(int str_manage) {
            this.str_manage = str_manage;
        }

        public String getZb_name() {
            return zb_name;
        }

        public void setZb_name(String zb_name) {
            this.zb_name = zb_name;
        }
    }
}
