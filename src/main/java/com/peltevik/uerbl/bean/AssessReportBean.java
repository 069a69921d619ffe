/*
 * Carries the rows of the assessment report list. Every field is a read-only string, so a row
 * changes only by parsing again.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * Answer of the assessment report list.
 */
public class AssessReportBean {

    private List<Report> data;

    public List<Report> getData() {
        return data;
    }

    /**
     * One report; url is the page, picture or office file the report opens.
     */
    public static class Report {
        /**
         * The id is a string here, while some other beans in this package use int ids.
         */
        private String id;
        private String ass_name;
        private String posts_name;
        /**
         * Start and end times are kept as the strings received; this class does no parsing of
         * them.
         */
        private String start_time;
        private String end_time;
        private String url;

        public String getId() {
            return id;
        }

        public String getAss_name() {
            return ass_name;
        }

        public String getPosts_name() {
            return posts_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getUrl() {
            return url;
        }
    }
}
