/*
 * Carries the categories a personal task can use, each an id and a name, both read-only strings.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * Answer of the personal task category list.
 */
public class AssessTaskCategoryBean {

    private List<TaskCategory> data;

    public List<TaskCategory> getData() {
        return data;
    }

    /**
     * One category a personal task can be filed under.
     */
    public static class TaskCategory {
        private String id;
        /**
         * class_name is the category's name and pairs with id.
         */
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
