/*
 * Holds a list of AttendanceBean rows plus six String totals for the whole list, all through plain
 * getters and setters with no computation. Three names, child_counts, p_c_r_counts and
 * atten_counts, exist both on the outer object and on each row. The outer totals and the per-row
 * values are therefore separate fields, and no code here keeps them consistent. AttendanceBean is
 * a non-static inner class and needs an outer instance to be created.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AttendanceListBean {

    private List<AttendanceBean> data;
    /**
     * Counts are Strings, so summing or comparing them needs parsing first. For example, compared
     * as text, "10" sorts before "9" because '1' comes before '9'.
     */
    private String child_counts;
    private String p_c_r_counts;
    private String atten_counts;
    private String week_atten_counts;
    private String month_atten_counts;
    private String days;

    public List<AttendanceBean> getData() {
        return data;
    }

    public void setData(List<AttendanceBean> data) {
        this.data = data;
    }

    public String getChild_counts() {
        return child_counts;
    }

    public void setChild_counts(String child_counts) {
        this.child_counts = child_counts;
    }

    public String getP_c_r_counts() {
        return p_c_r_counts;
    }

    public void setP_c_r_counts(String p_c_r_counts) {
        this.p_c_r_counts = p_c_r_counts;
    }

    public String getAtten_counts() {
        return atten_counts;
    }

    public void setAtten_counts(String atten_counts) {
        this.atten_counts = atten_counts;
    }

    public String getWeek_atten_counts() {
        return week_atten_counts;
    }

    public void setWeek_atten_counts(String week_atten_counts) {
        this.week_atten_counts = week_atten_counts;
    }

    public String getMonth_atten_counts() {
        return month_atten_counts;
    }

    public void setMonth_atten_counts(String month_atten_counts) {
        this.month_atten_counts = month_atten_counts;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public class AttendanceBean {

        private int id;
        private String classname;
        /**
         * Inside AttendanceBean this shadows the outer child_counts, so getChild_counts on a row
         * returns the row's value, not the list total.
         */
        private String child_counts;
        private String p_c_r_counts;
        private String atten_counts;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getChild_counts() {
            return child_counts;
        }

        public void setChild_counts(String child_counts) {
            this.child_counts = child_counts;
        }

        public String getP_c_r_counts() {
            return p_c_r_counts;
        }

        public void setP_c_r_counts(String p_c_r_counts) {
            this.p_c_r_counts = p_c_r_counts;
        }

        public String getAtten_counts() {
            return atten_counts;
        }

        public void setAtten_counts(String atten_counts) {
            this.atten_counts = atten_counts;
        }
    }
}
