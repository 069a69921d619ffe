/*
 * Lists the leave kinds as id and name text pairs under data. The list stays null until filled.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The kinds of leave one can ask for (AddLeaveActivity's type picker).
 */
public class LeaveTypeListBean {
    private List<LeaveType> data;

    public List<LeaveType> getData() {
        return data;
    }

    /** One kind of leave. */
    public static class LeaveType {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
