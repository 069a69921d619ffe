/*
 * Holds the article types as id and class_name text pairs, in the same status-plus-data shape as
 * WebsiteBean. Check status before reading data, which stays null until filled.
 */
package com.peltevik.uerbl.bean;

import java.util.List;

/**
 * The website's article types (one tab each); status "1" on success.
 */
public class WebsiteTypeBean {
    private String status;
    private List<TypeBean> data;

    public String getStatus() {
        return status;
    }

    public List<TypeBean> getData() {
        return data;
    }

    /** One article type. */
    public static class TypeBean {
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
