/*
 * Carries only the person's name; it is read-only and null if absent.
 */
package com.peltevik.uerbl.bean;

/**
 * One person who did not clock in on the day asked.
 */
public class UnAttendPerson {
    private String name;

    public String getName() {
        return name;
    }
}
