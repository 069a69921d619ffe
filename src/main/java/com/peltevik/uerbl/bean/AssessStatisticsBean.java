/*
 * Wraps a list of Assessment records, a static nested class whose fields are stored and returned
 * unchanged through getters and setters. Only t_t_score is numeric. Every other field,
 * assess_counts_pj included, is a String that callers must parse if they need a number.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AssessStatisticsBean {

    /**
     * Null until setData is called, and the caller's list reference is kept as given.
     */
    private List<Assessment> data;

    public List<Assessment> getData() {
        return data;
    }

    public void setData(List<Assessment> data) {
        this.data = data;
    }

    public static class Assessment {

        private String id;
        private String ass_name;
        private String posts;
        private String posts_name;
        //考核总分
        private double t_t_score;
        private String assess_counts_pj;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAss_name() {
            return ass_name;
        }

        public void setAss_name(String ass_name) {
            this.ass_name = ass_name;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public String getPosts_name() {
            return posts_name;
        }

        public void setPosts_name(String posts_name) {
            this.posts_name = posts_name;
        }

        /**
         * A double that reads 0.0 until set, so an unset score cannot be told apart from a real
         * score of zero.
         */
        public double getT_t_score() {
            return t_t_score;
        }

        public void setT_t_score(double t_t_score) {
            this.t_t_score = t_t_score;
        }

        public String getAssess_counts_pj() {
            return assess_counts_pj;
        }

        public void setAssess_counts_pj(String assess_counts_pj) {
            this.assess_counts_pj = assess_counts_pj;
        }
    }
}
