/*
 * Holds the class list. Every ClassBean field has a setter, so id, name and checked can all be
 * changed in place.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The nursery's classes; checked marks a class picked for a post's range.
 */
public class DynamicClassBean {
    private List<ClassBean> data;

    public List<ClassBean> getData() {
        return data;
    }

    /**
     * ClassBean is an inner class, so each instance belongs to a DynamicClassBean and cannot be
     * created without one.
     */
    public class ClassBean {
        private int id;
        private String classname;
        /**
         * checked starts false for every class until setChecked is called.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
