/*
 * Carries the month's leave requests as LeaveCheck rows whose values are all read-only strings.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The staff's leave requests of a month, for the head to approve (LeaveCheckFragment).
 */
public class LeaveCheckListBean {
    private List<LeaveCheck> data;

    public List<LeaveCheck> getData() {
        return data;
    }

    /** One request: its type (name, colour), status "1".."4", who asked and when (unix seconds). */
    public static class LeaveCheck {
        private String id;
        private String type_name;
        /**
         * type_bgcolor is the colour that goes with type_name, kept as it was received.
         */
        private String type_bgcolor;
        /**
         * apply_status is a string, so a check against a status must compare with "1" through "4"
         * and not with numbers.
         */
        private String apply_status;
        private String applicant_name;
        /**
         * apply_time is a string of seconds and must be converted before formatting.
         */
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

        public String getApplicant_name() {
            return applicant_name;
        }

        public String getApply_time() {
            return apply_time;
        }
    }
}
