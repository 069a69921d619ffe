/*
 * Wraps a list of Rckh records, a static nested class whose seven fields are all Strings stored
 * and returned unchanged, so a Rckh can be created without an outer RckhBean. No field is parsed
 * or checked, so any arithmetic or comparison on daily_score or daily_nurseryid needs parsing
 * first.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class RckhBean {

    private List<Rckh> data;

    public List<Rckh> getData() {
        return data;
    }

    public void setData(List<Rckh> data) {
        this.data = data;
    }

    public static class Rckh {

        private String id;
        private String daily_name;
        private String daily_type;
        private String daily_class;
        /**
         * A String, so an unset score is null rather than 0. Callers reading it as a number must
         * handle both null and text that does not parse.
         */
        private String daily_score;
        private String daily_category;
        private String daily_nurseryid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDaily_name() {
            return daily_name;
        }

        public void setDaily_name(String daily_name) {
            this.daily_name = daily_name;
        }

        public String getDaily_type() {
            return daily_type;
        }

        public void setDaily_type(String daily_type) {
            this.daily_type = daily_type;
        }

        public String getDaily_class() {
            return daily_class;
        }

        public void setDaily_class(String daily_class) {
            this.daily_class = daily_class;
        }

        public String getDaily_score() {
            return daily_score;
        }

        public void setDaily_score(String daily_score) {
            this.daily_score = daily_score;
        }

        public String getDaily_category() {
            return daily_category;
        }

        public void setDaily_category(String daily_category) {
            this.daily_category = daily_category;
        }

        public String getDaily_nurseryid() {
            return daily_nurseryid;
        }

        public void setDaily_nurseryid(String daily_nurseryid) {
            this.daily_nurseryid = daily_nurseryid;
        }
    }
}
