/*
 * Carries a list of CheckBean rows. After parsing, only teacherscore can change, through its
 * setter.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * Answer of an indicator's scoring list: one row per teacher with the score given so far.
 */
public class AssessCheckListBean {

    /**
     * There is no setter, so only reflective parsing such as Gson's can fill this list, and it
     * stays null until then.
     */
    private List<CheckBean> data;

    public List<CheckBean> getData() {
        return data;
    }

    /**
     * One teacher to score; teacherscore is edited in place before it is submitted.
     */
    public static class CheckBean {
        private int id;
        private String teachername;
        /**
         * The score is kept as a String, so it is stored as entered and not as a number.
         */
        private String teacherscore;

        public int getId() {
            return id;
        }

        public String getTeachername() {
            return teachername;
        }

        public String getTeacherscore() {
            return teacherscore;
        }

        public void setTeacherscore(String teacherscore) {
            this.teacherscore = teacherscore;
        }
    }
}
