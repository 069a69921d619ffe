/*
 * Holds the teachers offered for a daily assessment, each an id and a name.
 * AssessTeacherViewBinder shows the name in a row and returns both values.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * Answer of the daily assessment's teacher list (front or back teachers).
 */
public class TeacherBean {

    private List<Teacher> data;

    public List<Teacher> getData() {
        return data;
    }

    /**
     * One teacher to pick.
     */
    public static class Teacher {
        private String id;
        private String teachername;

        public String getId() {
            return id;
        }

        public String getTeachername() {
            return teachername;
        }
    }
}
