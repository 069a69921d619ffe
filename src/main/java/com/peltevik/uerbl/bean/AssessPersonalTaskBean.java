/*
 * Wraps a list of PersonalTask records whose fields, dates and times included, are all Strings
 * kept exactly as set, with no parsing or validation. PersonalTask is a static nested class, so
 * instances can be built without an outer AssessPersonalTaskBean. The wrapper only stores and
 * returns the list reference.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AssessPersonalTaskBean {

    private List<PersonalTask> data;

    public List<PersonalTask> getData() {
        return data;
    }

    public void setData(List<PersonalTask> data) {
        this.data = data;
    }

    public static class PersonalTask {

        private String id;
        private String mywork_name;
        /**
         * add_time and mywork_date are plain Strings, so any date handling has to parse them where
         * they are used, and unset values are null.
         */
        private String add_time;
        private String introduction;
        private String class_name;
        private String mywork_date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMywork_name() {
            return mywork_name;
        }

        public void setMywork_name(String mywork_name) {
            this.mywork_name = mywork_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getMywork_date() {
            return mywork_date;
        }

        public void setMywork_date(String mywork_date) {
            this.mywork_date = mywork_date;
        }
    }
}
