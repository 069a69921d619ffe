/*
 * Wraps a list of AssessTeacher records. AssessTeacher is a static nested class with String fields
 * plus a double t_t_score, reached only through plain accessors.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

public class AssessTeatherListBean {

    /**
     * Null until setData is called, and the list reference is stored and returned as is.
     */
    private List<AssessTeacher> data;

    public List<AssessTeacher> getData() {
        return data;
    }

    public void setData(List<AssessTeacher> data) {
        this.data = data;
    }

    public static class AssessTeacher {

        private String id;
        private String teachername;
        private String jobname;
        /**
         * A primitive double, so it holds 0.0 until set and is never null, unlike the String
         * fields beside it such as url.
         */
        private double t_t_score;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getJobname() {
            return jobname;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }

        public double getT_t_score() {
            return t_t_score;
        }

        public void setT_t_score(double t_t_score) {
            this.t_t_score = t_t_score;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
