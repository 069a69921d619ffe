/*
 * Read-only record of one clock-in.
 */
package com.peltevik.uerbl.bean;

/**
 * One person who clocked in on the day asked: name, clock-in time in unix seconds and status.
 */
public class AttendPerson {
    private String name;
    /**
     * time is in seconds, so it must be multiplied by 1000 to get the milliseconds Java's date
     * classes expect.
     */
    private long time;
    private String status;

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
