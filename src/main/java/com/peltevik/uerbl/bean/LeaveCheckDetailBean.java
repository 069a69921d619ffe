/*
 * Holds one leave request's details as read-only strings, including its type colour and the
 * applicant's name.
 */
package com.peltevik.uerbl.bean;

/**
 * A staff leave request in full, for approval (LeaveDetialActivity, type 98). Times are unix
 * seconds; sick_status "1" once reported back.
 */
public class LeaveCheckDetailBean {
    private String type_name;
    private String type_bgcolor;
    private String applicant_name;
    private String sick_status;
    /**
     * apply_status and sick_status are separate strings, so one can change without the other.
     */
    private String apply_status;
    /**
     * The times are strings holding seconds, so they must be parsed and multiplied by 1000 before
     * use as Java milliseconds.
     */
    private String start_time;
    private String end_time;
    private String leave_content;

    public String getType_name() {
        return type_name;
    }

    public String getType_bgcolor() {
        return type_bgcolor;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public String getSick_status() {
        return sick_status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLeave_content() {
        return leave_content;
    }
}
