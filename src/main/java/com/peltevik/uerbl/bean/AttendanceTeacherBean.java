/*
 * Carries teacher attendance figures as eight String fields, alongside the no_atten list of
 * UnAttendPerson and the yes_atten list of AttendPerson, all through plain accessors. It has every
 * field of AttendDetailBean plus teacher_counts, p_c_r_counts, atten_counts, week_atten_counts and
 * month_atten_counts. It is still a separate class, so a change to one is not reflected in the
 * other.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AttendanceTeacherBean {

    /**
     * All counts are Strings and null until set. They are not derived from the lists below, so
     * no_atten_counts need not match the size of no_atten.
     */
    private String teacher_counts;
    private String p_c_r_counts;
    private String atten_counts;
    private String week_atten_counts;
    private String month_atten_counts;
    private String no_atten_counts;
    private String yes_atten_counts;
    private String days;
    /**
     * Both lists are stored by reference and are null until set, so a caller iterating them must
     * check for null first.
     */
    private List<UnAttendPerson> no_atten;
    private List<AttendPerson> yes_atten;

    public String getTeacher_counts() {
        return teacher_counts;
    }

    public void setTeacher_counts(String teacher_counts) {
        this.teacher_counts = teacher_counts;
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

    public String getNo_atten_counts() {
        return no_atten_counts;
    }

    public void setNo_atten_counts(String no_atten_counts) {
        this.no_atten_counts = no_atten_counts;
    }

    public String getYes_atten_counts() {
        return yes_atten_counts;
    }

    public void setYes_atten_counts(String yes_atten_counts) {
        this.yes_atten_counts = yes_atten_counts;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<UnAttendPerson> getNo_atten() {
        return no_atten;
    }

    public void setNo_atten(List<UnAttendPerson> no_atten) {
        this.no_atten = no_atten;
    }

    public List<AttendPerson> getYes_atten() {
        return yes_atten;
    }

    public void setYes_atten(List<AttendPerson> yes_atten) {
        this.yes_atten = yes_atten;
    }

}
