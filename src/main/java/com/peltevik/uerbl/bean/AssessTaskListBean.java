/*
 * Carries the rows of the assessment task list; each row names a task and its assessment and says
 * whether it is still open.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * Answer of the assessment task list: one row per task; null data means no more tasks.
 */
public class AssessTaskListBean {

    private List<AssessTaskBean> data;

    public List<AssessTaskBean> getData() {
        return data;
    }

    /**
     * One task; status 0 means the task is open.
     */
    public static class AssessTaskBean {
        private int id;
        private int assessid;
        /**
         * status is the only field with a setter, so a row's open state can be changed in place
         * without reloading.
         */
        private int status;
        private String task_name;

        public int getId() {
            return id;
        }

        public int getAssessid() {
            return assessid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTask_name() {
            return task_name;
        }
    }
}
