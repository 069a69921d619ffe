/*
 * Groups two attendance lists, yes_atten of AttendPerson and no_atten of UnAttendPerson, with
 * three String values: yes_atten_counts, no_atten_counts and days. Nothing ties the count strings
 * to the sizes of the lists, and each is set on its own.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AttendDetailBean {
    private String yes_atten_counts;
    private String no_atten_counts;
    private String days;

    public String getYes_atten_counts() {
        return yes_atten_counts;
    }

    public void setYes_atten_counts(String yes_atten_counts) {
        this.yes_atten_counts = yes_atten_counts;
    }

    public String getNo_atten_counts() {
        return no_atten_counts;
    }

    public void setNo_atten_counts(String no_atten_counts) {
        this.no_atten_counts = no_atten_counts;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Declared after the accessors above, which makes no difference in Java. Both lists are null
     * until set.
     */
    private List<AttendPerson> yes_atten;
    private List<UnAttendPerson> no_atten;

    public List<AttendPerson> getYes_atten() {
        return yes_atten;
    }

    public void setYes_atten(List<AttendPerson> yes_atten) {
        this.yes_atten = yes_atten;
    }

    public List<UnAttendPerson> getNo_atten() {
        return no_atten;
    }

    public void setNo_atten(List<UnAttendPerson> no_atten) {
        this.no_atten = no_atten;
    }
}
