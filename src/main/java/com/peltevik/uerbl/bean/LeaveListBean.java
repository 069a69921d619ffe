/*
 * Wraps a month's leave requests as a list of Leave entries under data. All values stay strings
 * and only getters exist, so entries are read-only to the rest of the code.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The head's own leave requests of a month (MyLeaveFragment).
 */
public class LeaveListBean {
    /**
     * Stays null unless filled, because nothing here substitutes an empty list.
     */
    private List<Leave> data;

    public List<Leave> getData() {
        return data;
    }

    /** One request: its type (name, colour), status "1".."4", who asked and when (unix seconds). */
    public static class Leave {
        private String id;
        private String type_name;
        private String type_bgcolor;
        private String apply_status;
        /**
         * Spelled without the underscore that LeaveDetailBean uses (dean_name), so the two beans
         * do not share this field name.
         */
        private String deanname;
        private String apply_time;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getType_bgcolor() {
            return type_bgcolor;
        }

        public String getApply_status() {
            return apply_status;
        }

        public String getDeanname() {
            return deanname;
        }

        public String getApply_time() {
            return apply_time;
        }
    }
}
