/*
 * Wraps a single TaskDetail instead of a list, because the detail answer describes one task.
 */
package com.peltevik.uerbl.bean;

/**
 * Answer of the personal task detail: the task's name, content, category and picture path.
 */
public class AssessTaskDetailBean {

    private TaskDetail data;

    public TaskDetail getData() {
        return data;
    }

    /**
     * One personal task; mywork_path is relative to the app host, "" when there is no picture.
     */
    public static class TaskDetail {
        /**
         * All fields are read-only strings that only parsing fills.
         */
        private String mywork_name;
        private String content;
        private String class_name;
        /**
         * class_id is a String like TaskCategory's id, so the two can be compared with equals.
         */
        private String class_id;
        private String mywork_path;

        public String getMywork_name() {
            return mywork_name;
        }

        public String getContent() {
            return content;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getMywork_path() {
            return mywork_path;
        }
    }
}
